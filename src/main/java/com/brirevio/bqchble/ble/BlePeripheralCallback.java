package com.brirevio.bqchble.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 手机作为 BLE 外围设备时 GATT 服务端的回调，由 BlePeripheralUtils 转发。
 */
public interface BlePeripheralCallback {

    /**
     * 中心设备（车）写入特征值
     */
    void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                      BluetoothGattCharacteristic characteristic,
                                      boolean preparedWrite, boolean responseNeeded,
                                      int offset, byte[] value);

    /**
     * 中心设备连接状态变化
     */
    void onConnectionStateChange(BluetoothDevice device, int status, int newState);
}
