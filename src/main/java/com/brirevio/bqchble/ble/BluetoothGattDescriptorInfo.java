/*
 * Holds the uuid and permission flags that addService passes to one BluetoothGattDescriptor.
 */
package com.brirevio.bqchble.ble;

import java.util.UUID;

/**
 * GATT 描述符的参数
 */
public class BluetoothGattDescriptorInfo {
    public UUID uuid;
    public int permissions;

    public BluetoothGattDescriptorInfo(UUID uuid, int permissions) {
        this.uuid = uuid;
        this.permissions = permissions;
    }
}
