package com.ble.ble.oad;

/**
 * Stand-in for the vendor BLE SDK's OAD (firmware update over the air) proxy. LeProxy.getOADProxy
 * returns it and nothing in the app calls that, so it has no members.
 */
public abstract class OADProxy {
}
