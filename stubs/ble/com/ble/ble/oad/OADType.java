package com.ble.ble.oad;

/**
 * Stand-in for the vendor BLE SDK's OAD (firmware update over the air) type. LeProxy only passes
 * it on to OADManager; the app names no value of it.
 */
public enum OADType {
}
