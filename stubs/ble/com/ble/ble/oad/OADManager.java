package com.ble.ble.oad;

import com.ble.ble.BleService;

/**
 * Stand-in for the vendor BLE SDK's OADManager, written from LeProxy.getOADProxy (which nothing in
 * the app calls). Firmware update over the air is not part of this stand-in.
 */
public class OADManager {

    /**
     * Always null: no firmware update is offered.
     */
    public static OADProxy getOADProxy(BleService service, OADListener listener, OADType type) {
        return null;
    }
}
