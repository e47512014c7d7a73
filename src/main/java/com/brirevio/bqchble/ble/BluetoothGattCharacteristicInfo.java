/*
 * Holds the uuid, property flags, permission flags and optional descriptor that addService turns
 * into one BluetoothGattCharacteristic; a null descriptorInfo gives a characteristic with no
 * descriptor.
 */
package com.brirevio.bqchble.ble;

import java.util.UUID;

/**
 * GATT 特征值的参数，descriptorInfo 可以为 null
 */
public class BluetoothGattCharacteristicInfo {
    public UUID uuid;
    public int properties;
    public int permissions;
    public BluetoothGattDescriptorInfo descriptorInfo;

    public BluetoothGattCharacteristicInfo(UUID uuid, int properties, int permissions, BluetoothGattDescriptorInfo descriptorInfo) {
        this.uuid = uuid;
        this.properties = properties;
        this.permissions = permissions;
        this.descriptorInfo = descriptorInfo;
    }
}
