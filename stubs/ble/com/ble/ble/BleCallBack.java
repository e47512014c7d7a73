package com.ble.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Stand-in for the vendor BLE SDK's BleCallBack, written from LeProxy, which overrides these
 * methods: an abstract class whose methods do nothing until overridden. BleService calls them
 * from its BluetoothGattCallback, with the device address first.
 */
public abstract class BleCallBack {

    public void onConnected(String address) {
    }

    public void onConnectTimeout(String address) {
    }

    /**
     * @param error    the status of the failed connection state change
     * @param newState the BluetoothProfile state reported with it
     */
    public void onConnectionError(String address, int error, int newState) {
    }

    public void onDisconnected(String address) {
    }

    public void onServicesDiscovered(String address) {
    }

    public void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic) {
    }

    public void onCharacteristicRead(String address, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onCharacteristicWrite(String address, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onDescriptorWrite(String address, BluetoothGattDescriptor descriptor, int status) {
    }

    public void onReadRemoteRssi(String address, int rssi, int status) {
    }

    public void onMtuChanged(String address, int mtu, int status) {
    }
}
