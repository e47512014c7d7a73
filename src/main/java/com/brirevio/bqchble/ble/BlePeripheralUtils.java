/*
 * Runs the phone as a BLE peripheral. init fetches the adapter and advertiser and opens a GATT
 * server, addService publishes services built from the Info holder classes, and
 * startBluetoothLeAdvertiser advertises so that a central can find the phone and connect. init
 * must run first: before it, startBluetoothLeAdvertiser and addService return early, and they also
 * do so when init found no manager or adapter. The GATT server callback answers write requests and
 * forwards them, and connection changes, to the BlePeripheralCallback passed to
 * setBlePeripheralCallback. stopBluetoothLeAdvertiser stops the advert and closes the server,
 * after which init must run again before services can be added.
 */
package com.brirevio.bqchble.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.ParcelUuid;
import android.util.Log;

import java.util.UUID;

/**
 * 手机作为 BLE 外围设备：打开 GATT 服务端，并用 BluetoothLeAdvertiser 发广播，
 * 广播里带服务 UUID、设备名和数据，车端据此识别手机。
 */
public class BlePeripheralUtils {
    private static final String TAG = "BlePeripheralUtils";

    private Context mContext;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;
    private BluetoothGattServer mBluetoothGattServer;
    private BlePeripheralCallback mBlePeripheralCallback;

    public BlePeripheralUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 取得蓝牙适配器和广播器，打开 GATT 服务端
     */
    public void init() {
        // getSystemService may return null on devices without Bluetooth, so each step below stops
        // early and leaves the later fields null.
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) {
            return;
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        // getBluetoothLeAdvertiser returns null when Bluetooth is off or the chip cannot
        // advertise; startBluetoothLeAdvertiser checks for that.
        mBluetoothLeAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
        // mGattServerCallback is a field initializer, so it is already built by the time init
        // runs.
        mBluetoothGattServer = mBluetoothManager.openGattServer(mContext, mGattServerCallback);
    }

    public void setBlePeripheralCallback(BlePeripheralCallback callback) {
        this.mBlePeripheralCallback = callback;
    }

    /**
     * 开始广播
     *
     * @param name 设备名（适配器没有名字时用它）
     * @param data 广播数据，放在扫描响应的厂商数据里（厂商 id 0xFFFF）
     * @param uuid 广播的服务 UUID
     */
    public void startBluetoothLeAdvertiser(String name, byte[] data, UUID uuid) {
        // This also covers init never having run or having stopped at a null manager or adapter,
        // since the advertiser is assigned only after both are found.
        if (mBluetoothLeAdvertiser == null) {
            Log.e(TAG, "BluetoothLeAdvertiser is null");
            return;
        }
        // 广播里的名字就是适配器的名字，适配器没有名字时才改成 name
        if (!name.equals(mBluetoothAdapter.getName())) {
            mBluetoothAdapter.setName(name);
        }
        // Low latency and high power make the advert frequent and strong, connectable lets the car
        // open a GATT connection, and timeout 0 means no time limit, so it runs until
        // stopBluetoothLeAdvertiser.
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(true)
                .setTimeout(0)
                .build();
        // 一包广播只有 31 字节：128 位 UUID 放广播包，设备名和数据放扫描响应
        AdvertiseData advertiseData = new AdvertiseData.Builder()
                .addServiceUuid(new ParcelUuid(uuid))
                .build();
        // The scan response also holds only 31 bytes: the name takes 2 plus its length and the
        // manufacturer entry takes 4 plus data, so an 8-character name leaves 31 - 10 - 4 = 17
        // bytes for data; anything larger is reported through onStartFailure.
        AdvertiseData scanResponse = new AdvertiseData.Builder()
                .setIncludeDeviceName(true)
                .addManufacturerData(0xFFFF, data)
                .build();
        // The result arrives later in mAdvertiseCallback, not as a return value, and the same
        // callback object must be handed to stopAdvertising to end this advert.
        mBluetoothLeAdvertiser.startAdvertising(settings, advertiseData, scanResponse, mAdvertiseCallback);
    }

    /**
     * 把服务和它的特征值、描述符加到 GATT 服务端，车端连上后才发现得到、写得进
     */
    public void addService(BluetoothGattServiceInfo serviceInfo) {
        // Without an open server (init not run, open failed, or the server was closed by
        // stopBluetoothLeAdvertiser) the service is dropped silently.
        if (mBluetoothGattServer == null) {
            return;
        }
        BluetoothGattService service = new BluetoothGattService(serviceInfo.uuid, serviceInfo.serviceType);
        // characteristicInfos must be non-null; each entry becomes one characteristic with at most
        // one descriptor.
        for (BluetoothGattCharacteristicInfo info : serviceInfo.characteristicInfos) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(info.uuid, info.properties, info.permissions);
            if (info.descriptorInfo != null) {
                characteristic.addDescriptor(new BluetoothGattDescriptor(info.descriptorInfo.uuid, info.descriptorInfo.permissions));
            }
            service.addCharacteristic(characteristic);
        }
        // Services must be registered here before the car connects, or its service discovery will
        // not find them.
        mBluetoothGattServer.addService(service);
    }

    /**
     * 停止广播并关闭 GATT 服务端
     */
    public void stopBluetoothLeAdvertiser() {
        if (mBluetoothLeAdvertiser != null) {
            // The advertiser reference is kept, so calling stop again or restarting the advert
            // later still works; only the server needs init again.
            mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
        }
        if (mBluetoothGattServer != null) {
            // Nulling the server turns addService and the write responses below into no-ops until
            // init opens a new one.
            mBluetoothGattServer.close();
            mBluetoothGattServer = null;
        }
    }

    private AdvertiseCallback mAdvertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            // Both outcomes are only logged, so callers get no signal of whether advertising
            // started.
            Log.e(TAG, "广播开启成功");
        }

        @Override
        public void onStartFailure(int errorCode) {
            Log.e(TAG, "广播开启失败 errorCode=" + errorCode);
        }
    };

    private BluetoothGattServerCallback mGattServerCallback = new BluetoothGattServerCallback() {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            // Connection changes are forwarded unchanged; with no callback set they are ignored.
            super.onConnectionStateChange(device, status, newState);
            if (mBlePeripheralCallback != null) {
                mBlePeripheralCallback.onConnectionStateChange(device, status, newState);
            }
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                                 BluetoothGattCharacteristic characteristic,
                                                 boolean preparedWrite, boolean responseNeeded,
                                                 int offset, byte[] value) {
            super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
            // 需要回复时先回复成功，再交给调用者处理
            if (responseNeeded && mBluetoothGattServer != null) {
                // The written value and offset are echoed with GATT_SUCCESS before the callback
                // sees the data, so the car is told the write succeeded whatever the callback then
                // does with it.
                mBluetoothGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            }
            // Writes are forwarded even when no response was requested, and also after the server
            // has been closed.
            if (mBlePeripheralCallback != null) {
                mBlePeripheralCallback.onCharacteristicWriteRequest(device, requestId, characteristic,
                        preparedWrite, responseNeeded, offset, value);
            }
        }
    };
}
