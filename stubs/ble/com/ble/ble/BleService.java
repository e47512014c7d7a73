package com.ble.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.ble.ble.util.GattUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor BLE SDK's BleService, written from its callers (MainActivity binds it,
 * LeProxy drives it): a bound Service over Android's BluetoothAdapter and BluetoothGatt, one
 * BluetoothGatt per device address. The GATT events reach the BleCallBack handed to
 * LocalBinder.getService, on the thread Android delivers them on; the connect timeout and the RSSI
 * polling run on the main thread. The vendor's payload encryption (setDecode, the encrypt flag of
 * send) is not part of this stand-in: data always goes out as given (the app always passes false).
 */
public class BleService extends Service {
    private static final String TAG = "BleService";

    /** Vendor default channel: service 0x1000, TX 0x1001 (send), RX 0x1002 (enableNotification). */
    private static final UUID UUID_SERVICE = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_TX = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_RX = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");
    /** Client Characteristic Configuration descriptor. */
    private static final UUID UUID_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public class LocalBinder extends Binder {
        /**
         * Returns the service and makes the given callback the receiver of its events.
         */
        public BleService getService(BleCallBack callBack) {
            mBleCallBack = callBack;
            return BleService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BluetoothGatt> mGattMap = new ConcurrentHashMap<>();
    private final Map<String, Boolean> mConnected = new ConcurrentHashMap<>();
    private final Map<String, Runnable> mTimeouts = new ConcurrentHashMap<>();
    private final Map<String, Runnable> mRssiReaders = new ConcurrentHashMap<>();
    private BleCallBack mBleCallBack = new BleCallBack() {
    };
    private BluetoothAdapter mBluetoothAdapter;
    private int mConnectTimeout = 10000;
    private boolean mDecode = false;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        for (BluetoothGatt gatt : mGattMap.values()) {
            gatt.close();
        }
        mGattMap.clear();
        mConnected.clear();
        mTimeouts.clear();
        mRssiReaders.clear();
    }

    /**
     * Looks up the Bluetooth adapter; false when the device has none.
     */
    public boolean initialize() {
        if (mBluetoothAdapter == null) {
            BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                mBluetoothAdapter = manager.getAdapter();
            }
        }
        return mBluetoothAdapter != null;
    }

    /**
     * A connection that has not come up after this many milliseconds is reported through
     * BleCallBack.onConnectTimeout.
     */
    public void setConnectTimeout(int timeout) {
        mConnectTimeout = timeout;
    }

    /** Kept only; the vendor's decoding is not part of this stand-in. */
    public void setDecode(boolean decode) {
        mDecode = decode;
    }

    /**
     * Starts a GATT connection to the device (closing an earlier one to the same address).
     *
     * @return false when there is no adapter or the address is not a Bluetooth address
     */
    public boolean connect(final String address, boolean autoConnect) {
        if (!initialize() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.w(TAG, "connect() - no adapter or bad address: " + address);
            return false;
        }
        BluetoothGatt old = mGattMap.remove(address);
        if (old != null) {
            old.close();
        }
        mConnected.remove(address);
        cancelTimeout(address);

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        BluetoothGatt gatt = device.connectGatt(this, autoConnect, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            return false;
        }
        mGattMap.put(address, gatt);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                mTimeouts.remove(address);
                if (!mConnected.containsKey(address)) {
                    mBleCallBack.onConnectTimeout(address);
                    BluetoothGatt pending = mGattMap.get(address);
                    if (pending != null) {
                        release(address, pending);
                    }
                }
            }
        };
        mTimeouts.put(address, timeout);
        mHandler.postDelayed(timeout, mConnectTimeout);
        return true;
    }

    /**
     * Disconnects the device; BleCallBack.onDisconnected follows when the link is down.
     */
    public void disconnect(String address) {
        // Callers pass the selected address, which is null before any device was chosen.
        if (address == null) return;
        cancelTimeout(address);
        BluetoothGatt gatt = mGattMap.get(address);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void disconnectAll() {
        for (String address : new ArrayList<>(mGattMap.keySet())) {
            disconnect(address);
        }
    }

    public BluetoothGatt getBluetoothGatt(String address) {
        if (address == null) {
            return null;
        }
        return mGattMap.get(address);
    }

    /**
     * The devices whose link is up.
     */
    public List<BluetoothDevice> getConnectedDevices() {
        List<BluetoothDevice> devices = new ArrayList<>();
        for (String address : mConnected.keySet()) {
            BluetoothGatt gatt = mGattMap.get(address);
            if (gatt != null) {
                devices.add(gatt.getDevice());
            }
        }
        return devices;
    }

    /**
     * Writes to the default channel 0x1000/0x1001 of the device.
     */
    public boolean send(String address, byte[] data, boolean encrypt) {
        BluetoothGatt gatt = getBluetoothGatt(address);
        return send(gatt, GattUtil.getGattCharacteristic(gatt, UUID_SERVICE, UUID_TX), data, encrypt);
    }

    /** Same as send: writes go out one by one as the app calls them. */
    public boolean queueSend(String address, byte[] data, boolean encrypt) {
        return send(address, data, encrypt);
    }

    /**
     * Writes the data to the characteristic; false when the gatt or the characteristic is missing
     * or Android refuses the write. BleCallBack.onCharacteristicWrite follows.
     */
    @SuppressWarnings("deprecation")
    public boolean send(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data, boolean encrypt) {
        if (gatt == null || characteristic == null || data == null) {
            return false;
        }
        // The value stays on the characteristic, so onCharacteristicWrite can read it back.
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }

    /**
     * Enables (or disables) notifications of the characteristic: locally, then on the device by
     * writing its Client Characteristic Configuration descriptor.
     */
    @SuppressWarnings("deprecation")
    public boolean setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        if (!gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CCC);
        if (descriptor == null) {
            return true;
        }
        if (!enable) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * Enables notifications of the default channel 0x1000/0x1002 of the device.
     */
    public boolean enableNotification(String address) {
        BluetoothGatt gatt = getBluetoothGatt(address);
        return setCharacteristicNotification(gatt, GattUtil.getGattCharacteristic(gatt, UUID_SERVICE, UUID_RX), true);
    }

    /**
     * Reads the characteristic; BleCallBack.onCharacteristicRead follows.
     */
    public boolean read(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        return gatt.readCharacteristic(characteristic);
    }

    /**
     * Asks the device for a larger MTU; BleCallBack.onMtuChanged follows.
     */
    public boolean requestMtu(String address, int mtu) {
        BluetoothGatt gatt = getBluetoothGatt(address);
        if (gatt == null) {
            return false;
        }
        return gatt.requestMtu(mtu);
    }

    /**
     * Reads the RSSI of the link every interval milliseconds while it is up; each reading reaches
     * BleCallBack.onReadRemoteRssi.
     */
    public void startReadRssi(final String address, final int interval) {
        Runnable old = mRssiReaders.remove(address);
        if (old != null) {
            mHandler.removeCallbacks(old);
        }
        Runnable reader = new Runnable() {
            @Override
            public void run() {
                BluetoothGatt gatt = mGattMap.get(address);
                if (gatt == null || !mConnected.containsKey(address) || mRssiReaders.get(address) != this) {
                    mRssiReaders.remove(address, this);
                    return;
                }
                gatt.readRemoteRssi();
                mHandler.postDelayed(this, interval);
            }
        };
        mRssiReaders.put(address, reader);
        mHandler.post(reader);
    }

    private void cancelTimeout(String address) {
        Runnable timeout = mTimeouts.remove(address);
        if (timeout != null) {
            mHandler.removeCallbacks(timeout);
        }
    }

    /**
     * Drops and closes the device's gatt once its link is down.
     */
    private void release(String address, BluetoothGatt gatt) {
        mConnected.remove(address);
        Runnable reader = mRssiReaders.remove(address);
        if (reader != null) {
            mHandler.removeCallbacks(reader);
        }
        if (mGattMap.remove(address, gatt)) {
            gatt.close();
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            Log.d(TAG, "onConnectionStateChange() - " + address + " status=" + status + " newState=" + newState);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                cancelTimeout(address);
                mBleCallBack.onConnectionError(address, status, newState);
                release(address, gatt);
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                cancelTimeout(address);
                mConnected.put(address, Boolean.TRUE);
                mBleCallBack.onConnected(address);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                cancelTimeout(address);
                // Reported once per link that was up; a repeated or never-connected report only
                // releases the gatt.
                if (mConnected.remove(address) != null) {
                    mBleCallBack.onDisconnected(address);
                }
                release(address, gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            String address = gatt.getDevice().getAddress();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mBleCallBack.onServicesDiscovered(address);
            } else {
                Log.w(TAG, "onServicesDiscovered() - " + address + " status=" + status);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mBleCallBack.onCharacteristicChanged(gatt.getDevice().getAddress(), characteristic);
        }

        // Android 13+ hands the value separately; it is put on the characteristic, where the
        // callback reads it.
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            characteristic.setValue(value);
            onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mBleCallBack.onCharacteristicRead(gatt.getDevice().getAddress(), characteristic, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            characteristic.setValue(value);
            onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mBleCallBack.onCharacteristicWrite(gatt.getDevice().getAddress(), characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mBleCallBack.onDescriptorWrite(gatt.getDevice().getAddress(), descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            mBleCallBack.onReadRemoteRssi(gatt.getDevice().getAddress(), rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mBleCallBack.onMtuChanged(gatt.getDevice().getAddress(), mtu, status);
        }
    };
}
