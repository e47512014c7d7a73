package com.ble.ble.oad;

/**
 * Stand-in for the vendor BLE SDK's OAD (firmware update over the air) listener. LeProxy only
 * passes it on to OADManager; nothing in the app implements it.
 */
public interface OADListener {
}
