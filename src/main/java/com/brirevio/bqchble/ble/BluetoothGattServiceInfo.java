/*
 * Describes one GATT service for addService: its uuid, its type and its array of characteristics,
 * which must not be null because addService iterates it directly.
 */
package com.brirevio.bqchble.ble;

import java.util.UUID;

/**
 * GATT 服务的参数（服务类型如 BluetoothGattService.SERVICE_TYPE_PRIMARY）
 */
public class BluetoothGattServiceInfo {
    public UUID uuid;
    public int serviceType;
    public BluetoothGattCharacteristicInfo[] characteristicInfos;

    public BluetoothGattServiceInfo(UUID uuid, int serviceType, BluetoothGattCharacteristicInfo[] characteristicInfos) {
        this.uuid = uuid;
        this.serviceType = serviceType;
        this.characteristicInfos = characteristicInfos;
    }
}
