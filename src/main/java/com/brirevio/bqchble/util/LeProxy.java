/*
 * Wraps a bound BleService as a process-wide singleton. It forwards connect, send, read,
 * notification and MTU requests to the service, and turns the service's BleCallBack events into
 * local broadcasts named by the ACTION_ and EXTRA_ strings. setBleService must run before any
 * request; until then the service methods return false, null or an empty list. Connection state is
 * shared through static CodeConfig fields, which the callbacks set and the isConnected methods
 * read. After service discovery a timer task enables notifications and then announces discovery,
 * and characteristic writes drive a pairing exchange that ends in a separate success broadcast.
 */
package com.brirevio.bqchble.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ble.api.DataUtil;
import com.ble.ble.BleCallBack;
import com.ble.ble.BleService;
import com.ble.ble.oad.OADListener;
import com.ble.ble.oad.OADManager;
import com.ble.ble.oad.OADProxy;
import com.ble.ble.oad.OADType;
import com.ble.ble.util.GattUtil;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.log.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class LeProxy {
    private static final String TAG = "LeProxy";
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static LeProxy mInstance;

    /**
     * These exact strings are used unchanged as Intent actions and extra keys, so receivers must
     * register for them as written.
     */
    public static final String ACTION_GATT_CONNECTED = ".LeProxy.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = ".LeProxy.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = ".LeProxy.ACTION_DATA_AVAILABLE";
    public static final String ACTION_CONNECT_ERROR = ".LeProxy.ACTION_CONNECT_ERROR";
    public static final String ACTION_CONNECT_TIMEOUT = ".LeProxy.ACTION_CONNECT_TIMEOUT";
    public static final String ACTION_RSSI_AVAILABLE = ".LeProxy.ACTION_RSSI_AVAILABLE";
    public static final String ACTION_MTU_CHANGED = ".LeProxy.ACTION_MTU_CHANGED";
    public static final String EXTRA_ADDRESS = ".LeProxy.EXTRA_ADDRESS";
    public static final String EXTRA_DATA = ".LeProxy.EXTRA_DATA";
    public static final String EXTRA_UUID = ".LeProxy.EXTRA_UUID";
    public static final String EXTRA_STATUS = ".LeProxy.EXTRA_STATUS";
    public static final String EXTRA_RSSI = ".LeProxy.EXTRA_RSSI";
    public static final String EXTRA_MTU = ".LeProxy.EXTRA_MTU";

    /**
     * Characteristic UUIDs used by ServicesDiscoveredTask and the pairing step; UUID_DESCRIPTOR2
     * is passed wherever a service UUID is expected.
     */
    public static final UUID UUID_WRITE2 = UUID.fromString("00001005-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_DESCRIPTOR2 = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_WRITE3 = UUID.fromString("00001003-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_WRITE4 = UUID.fromString("00001004-0000-1000-8000-00805f9b34fb");
    /**
     * A static flag that the callbacks clear whenever a notification or a successful read arrives;
     * nothing in this class sets it to true.
     */
    public static boolean isSendAck = false;

    /**
     * Null until setBleService runs; each method that talks to the service checks it first.
     */
    private BleService mBleService;
    // 前四位UUID默认是1218
    public String uuidString = null;
    private LeProxy() {
    }

    public static LeProxy getInstance() {
        if(null == mInstance) {
            mInstance = new LeProxy();
        }
        return mInstance;
    }

    /**
     * The binder must be a BleService.LocalBinder, or the cast throws ClassCastException. Passing
     * mBleCallBack here routes every later connection and data event through this class.
     * setEncrypt(false) runs last so that its setDecode call reaches the service that was just
     * assigned.
     */
    public void setBleService(IBinder service) {
        BleService.LocalBinder binder = (BleService.LocalBinder) service;
        mBleService = binder.getService(mBleCallBack);
        mBleService.setConnectTimeout(5000);
        mBleService.initialize();
        setEncrypt(false);
    }

    /**
     * Passed as the encrypt flag on every send and queueSend, and stored here so a value set
     * before binding is still kept.
     */
    private boolean mEncrypt = false;
    public void setEncrypt(boolean encrypt){
        mEncrypt = encrypt;
        if(mBleService != null){
            mBleService.setDecode(encrypt);
        }
    }

    /**
     * Returns null when no service is bound, so callers must check before starting an update.
     */
    public OADProxy getOADProxy(OADListener listener, OADType type) {
        OADProxy oadProxy = null;
        if(mBleService != null){
            oadProxy = OADManager.getOADProxy(mBleService, listener, type);
        }
        return oadProxy;
    }

    /**
     * Connect to the Gatt server of the specified device.
     *
     * @param address the address of the device that will be connected.
     * @param autoReconnect whether reconnect when disconnected.
     * @return true if the connection request is initialized, false otherwise.
     */

    public boolean connect(String address, boolean autoReconnect) {
        // Creates the four-digit uuidString if none exists yet. The value is kept across later
        // connects, because resetUUID only regenerates it when the field is null.
        resetUUID();
        if(mBleService != null){
            return mBleService.connect(address, autoReconnect);
        }
        return false;
    }
    /**
     * Creates the string on first use, so its value is fixed for the process once it has been read
     * here or connect has run.
     */
    public String getUuidString(){
        if (uuidString == null){
            resetUUID();
        }
        return uuidString;
    }

    /**
     * Trace: Math.random()*10000 cast to int gives 0 to 9999, and short results get zeros
     * appended. For example 37 becomes "370" and then "3700", 0 becomes "0000", and 9999 stays
     * "9999"; the substring then keeps exactly four characters.
     */
    private void resetUUID(){

        if (uuidString == null){
            String uuidStr = "" + (int)(Math.random()*10000);
            // 前4位补零
            while(uuidStr.length()<4){
                uuidStr = uuidStr + "0";
            }
            // 取前4位
            if (4 <= uuidStr.length()){
                uuidStr = uuidStr.substring(0,4);
            }
            uuidString = uuidStr;
        }

        // Puts the stored digits in place of the template's "1218" group and only logs the result;
        // "3700" gives "00003700-0000-1000-8000-00805F9B34FA".
        String uuidText = "00001218-0000-1000-8000-00805F9B34FA";
        uuidText = uuidText.replace("1218",uuidString);
        Log.e(TAG, "UUID ===" + uuidText);
    }

    public void disconnect(String address) {
        if(mBleService != null){
            LogUtil.e(TAG,"======蓝牙主动断开======");
            // The handle is looked up before the service disconnect call and is then also
            // disconnected directly; a null handle just skips that second step.
            BluetoothGatt gatt = getBluetoothGatt(address);
            mBleService.disconnect(address);
            if (gatt != null){
                gatt.disconnect();
            }
        }
    }

    public BluetoothGatt getBluetoothGatt(String address) {
        if(mBleService != null){
            return mBleService.getBluetoothGatt(address);
        }
        return null;
    }

    public List<BluetoothDevice> getConnectedDevices() {
        if(mBleService != null){
            return mBleService.getConnectedDevices();
        }
        // Never returns null: with no service it returns a new empty list.
        return new ArrayList<BluetoothDevice>();
    }

    /**
     * Both send and queueSend pass the current mEncrypt flag, so setEncrypt affects every later
     * write.
     */
    public boolean send(String address, byte[] value) {
        if(mBleService != null){
            return mBleService.send(address, value, mEncrypt);
        }
        return false;
    }

    public boolean queueSend(String address, byte[] value) {
        if(mBleService != null){
            return mBleService.queueSend(address, value, mEncrypt);
        }
        return false;
    }

    /**
     * Logs the gatt and the characteristic it found before writing, so a failed lookup shows up in
     * the log.
     */
    public boolean send(String address, UUID serviceUuid,
                        UUID characteristicUuid, byte[] value) {
        if(mBleService != null){
            BluetoothGatt gatt = mBleService.getBluetoothGatt(address);
            BluetoothGattCharacteristic gattCharacteristic = GattUtil.getGattCharacteristic(gatt, serviceUuid, characteristicUuid);

            LogUtil.e(TAG, "send" + "--------gatt=" + gatt + ", characteristic="
                    + gattCharacteristic + "");
            return mBleService.send(gatt, gattCharacteristic, value, mEncrypt);
        }
        return false;
    }

    /**
     * The address is only checked for being empty. The result is the shared
     * CodeConfig.isConnectBle flag, which the callbacks set true on connect and false on error,
     * timeout or disconnect, so it cannot tell one device from another.
     */
    public boolean isConnected(String address) {
        if(mBleService == null || StringUtil.isEmpty(address)){
            return false;
        }
        return CodeConfig.isConnectBle;
    }

    /**
     * Reads the same flag, but first requires CodeConfig.SelectedAddresse to be non-empty;
     * onConnectTimeout and some connection errors reset that address to empty.
     */
    public boolean isConnected() {
        if(mBleService == null || StringUtil.isEmpty(CodeConfig.SelectedAddresse)){
            return false;
        }
        return CodeConfig.isConnectBle;
    }

    public boolean enableNotification(String address, UUID uuidService, UUID uuidCharact) {
        if(mBleService == null){
            return false;
        }
        BluetoothGatt gatt = mBleService.getBluetoothGatt(address);
        BluetoothGattCharacteristic gattCharacteristic = GattUtil.getGattCharacteristic(gatt, uuidService, uuidCharact);
        LogUtil.e(TAG, "gatt=" + gatt + ", characteristic=" + gattCharacteristic);

        // Logs only when the characteristic was found; the result is passed on either way and the
        // service decides the outcome.
        if(null!=gattCharacteristic){
            LogUtil.e(TAG, "serviceuuid=" + gattCharacteristic.getService().getUuid().toString() +
                    ", characteristicuuid=" + gattCharacteristic.getUuid().toString()+"");
        }
        return enableNotification(gatt, gattCharacteristic);
    }

    public boolean enableNotification(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic gattCharacteristic) {
        if(mBleService == null){
            return false;
        }
        return mBleService.setCharacteristicNotification(gatt, gattCharacteristic, true);
    }

    /**
     * The result only says whether the read started. The value arrives later in
     * onCharacteristicRead and goes out as an ACTION_DATA_AVAILABLE broadcast.
     */
    public boolean readCharacteristic(String address, UUID uuidService, UUID uuidCharact) {
        if(mBleService != null){
            BluetoothGatt gatt;
            gatt = mBleService.getBluetoothGatt(address);
            BluetoothGattCharacteristic gattCharacteristic = GattUtil.getGattCharacteristic(gatt, uuidService, uuidCharact);
            return mBleService.read(gatt, gattCharacteristic);
        }
        return false;
    }

    /**
     * The outcome arrives later in onMtuChanged as an ACTION_MTU_CHANGED broadcast carrying the
     * status.
     */
    public boolean requestMtu(String address, int mtu) {
        if(mBleService != null){
            return mBleService.requestMtu(address, mtu);
        }
        return false;
    }


    private final BleCallBack mBleCallBack = new BleCallBack() {
        // Gatt handle captured in onConnected. The error and disconnect paths use it to disconnect
        // and unbond the device, and every teardown path sets it back to null.
        BluetoothGatt mbluetoothGatt;

        public void onConnected(String address) {
            LogUtil.e(TAG, "onConnected() - " + address);
            CodeConfig.isConnectBle = true;
            // Starts periodic RSSI reads every 1000; the readings come back through
            // onReadRemoteRssi.
            mBleService.startReadRssi(address, 1000);
            updateBroadcast(address, ACTION_GATT_CONNECTED);
            mbluetoothGatt  = getBluetoothGatt(address);
        };

        public void onConnectionError(String address, int error, int newState) {
            LogUtil.e(TAG, "onConnectionError() - " + address + " error code: " + error + ", new state: " + newState);
            CodeConfig.isConnectBle = false;
            // 离线
            if(error == 0x80 || error == 0x13 || error ==8 || error==257){
                CodeConfig.SelectedAddresse = "";

            }

            // Teardown order: drop every service connection, disconnect and unbond the last
            // captured device, then close the gatt still registered for this address. Any
            // Throwable is swallowed, so the error broadcast below is always sent.
            try {
                // 蓝牙主动断开
                mBleService.disconnectAll();
                if (mbluetoothGatt != null) {
                    BluetoothDevice device = mbluetoothGatt.getDevice();
                    mbluetoothGatt.disconnect();
                    unpairDevice(device);
                }
                mbluetoothGatt = null;

                BluetoothGatt gatt = getBluetoothGatt(address);
                if(gatt != null){
                    gatt.close();
                }
            } catch (Throwable e) {
                // 忽略任何清除过程中发生的错误
            }
            updateBroadcast(address, ACTION_CONNECT_ERROR);
        };

        public void onConnectTimeout(String address) {
            LogUtil.e(TAG, "onConnectTimeout() - " + address);
            // Unlike the error path, a timeout always clears the selected address and does not
            // remove the bond.
            try {
                CodeConfig.isConnectBle = false;
                mBleService.disconnectAll();
                CodeConfig.SelectedAddresse = "";
                if (mbluetoothGatt != null) {
                    mbluetoothGatt.disconnect();
                }
                mbluetoothGatt = null;
                BluetoothGatt gatt = getBluetoothGatt(address);
                if(gatt != null){
                    gatt.close();
                }
            } catch (Throwable e) {
            }
            updateBroadcast(address, ACTION_CONNECT_TIMEOUT);
        };

        // A disconnect keeps CodeConfig.SelectedAddresse, but like a connection error it removes
        // the bond of the captured device.
        public void onDisconnected(String address) {
            LogUtil.e(TAG, "onDisconnected() - " + address);
            CodeConfig.isConnectBle = false;
            try {
                if (mbluetoothGatt != null) {
                    BluetoothDevice device = mbluetoothGatt.getDevice();
                    mbluetoothGatt.disconnect();
                    unpairDevice(device);
                }
                mbluetoothGatt = null;
                BluetoothGatt gatt = getBluetoothGatt(address);
                if(gatt != null){
                    gatt.close();
                }
            } catch (Throwable e) {
            }
            updateBroadcast(address, ACTION_GATT_DISCONNECTED);
        };

        public void onServicesDiscovered(String address) {
            LogUtil.e(TAG, "onServicesDiscovered() - " + address);
            // Delay 300, period 100: the first run, about 300 ms in, issues the notification
            // requests. The second run, about 100 ms later, broadcasts discovery and stops the
            // timer, so receivers hear of discovery only after those requests were issued.
            ServicesDiscoveredTask task = new ServicesDiscoveredTask(address);
            task.timer = new Timer();
            task.timer.schedule(task,300, 100);

        };

        public void onCharacteristicChanged(String address, BluetoothGattCharacteristic gattCharacteristic) {
            byte[] value = gattCharacteristic.getValue();
            LogUtil.e(TAG, "onCharacteristicChanged() - " + address + " uuid="
                    + gattCharacteristic.getUuid().toString()+"" + "\n len="+((value == null) ? 0 : value.length)+" [" +DataUtil.byteArrayToHex(value)+ "]");
            // Any incoming notification clears isSendAck before the data is broadcast.
            isSendAck = false;
            updateBroadcast(address, gattCharacteristic);
        };

        public void onCharacteristicRead(String address, BluetoothGattCharacteristic gattCharacteristic, int status) {
            // Failed reads are dropped without a broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtil.e(TAG, "onCharacteristicRead() - " + address + " uuid="
                        + gattCharacteristic.getUuid().toString()+"" + "\n len="+gattCharacteristic.getValue().length+" [" +DataUtil.byteArrayToHex(gattCharacteristic.getValue())+ "]");
                isSendAck = false;
                updateBroadcast(address, gattCharacteristic);
            }
        };

        /**
         * 特征写成功的回调
         * @param address 地址
         * @param gattCharacteristic 特征
         * @param status 返回的状态
         */
        public void onCharacteristicWrite(String address, BluetoothGattCharacteristic gattCharacteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtil.e(TAG, "onCharacteristicWrite() - " + address +", "+ gattCharacteristic.getUuid().toString()+"" + "\n len="+gattCharacteristic.getValue().length+" [" +CommonUseUtil.byteArrayToHex(gattCharacteristic.getValue())+ "]");

                // Compares the hex form of the value just written. If that value is "83", this
                // replies with the stored pairing code on UUID_WRITE3, sent to
                // CodeConfig.SelectedAddresse rather than to the callback's address. If the
                // written value equals the pairing code, "action.ble.connect.success" is broadcast
                // through the application context.
                String result =  CommonUseUtil.byteArrayToHex(gattCharacteristic.getValue());
                String pairingCode = UserManager.getInstance().getBtPairingCode();
                if (result.equals("83")){
                    LogUtil.e(TAG,"====83====");
                    LeProxy.this.send(CodeConfig.SelectedAddresse,LeProxy.UUID_DESCRIPTOR2,LeProxy.UUID_WRITE3 , DataUtil.hexToByteArray(pairingCode));
                }
                /**
                 * 蓝牙配对成功
                 */
                if (result.equals(pairingCode)){
                    LogUtil.e(TAG,"====" + pairingCode + "====");
                    LocalBroadcastManager.getInstance(BqchBleApplication.getInstance()).sendBroadcast(new Intent("action.ble.connect.success"));
                }
            }else {
                LogUtil.e(TAG, "onCharacteristicWrite() - "+"status"+status);
            }
        };

        public void onDescriptorWrite(String address, BluetoothGattDescriptor gattDescriptor, int status) {
            // substring(4, 8) takes the short part of the UUID string; for example, UUID_WRITE2
            // gives "1005".
            LogUtil.e(TAG, "onDescriptorWrite() - 0x" + gattDescriptor.getCharacteristic().getUuid().toString().substring(4, 8)+"/0x" +
                    gattDescriptor.getUuid().toString().substring(4, 8)
                    + " -> " +  DataUtil.byteArrayToHex(gattDescriptor.getValue())
                    + ", status=" + status);
        };

        public void onReadRemoteRssi(String address, int rssi, int status){
            // Only successful readings are broadcast; failed ones are dropped silently.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Intent intent = new Intent(ACTION_RSSI_AVAILABLE);
                intent.putExtra(EXTRA_ADDRESS, address);
                intent.putExtra(EXTRA_RSSI, rssi);
                LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
            }

        };

        public void onMtuChanged(String address, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtil.e(TAG, "onMtuChanged() - " + address + ", MTU has been " + mtu + "");
            } else {
                LogUtil.e(TAG, "onMtuChanged() - " + address + ", MTU request failed: " + status + "");
            }

            // Also sent when the request failed, so receivers must check EXTRA_STATUS before
            // trusting EXTRA_MTU.
            Intent intent = new Intent(ACTION_MTU_CHANGED);
            intent.putExtra(EXTRA_ADDRESS, address);
            intent.putExtra(EXTRA_MTU, mtu);
            intent.putExtra(EXTRA_STATUS, status);
            LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
        }
    };

    /**
     * Enables the notifications on the first run, then broadcasts that services were discovered and cancels itself.
     */
    private class ServicesDiscoveredTask extends TimerTask {
        /**
         * Counts runs: zero means the notification step is still due, and any other value ends the
         * task.
         */
        int i = 0;
        String address;
        /**
         * Set by onServicesDiscovered right after construction. cancelTask stops both this task
         * and the timer's thread.
         */
        Timer timer;

        ServicesDiscoveredTask(String address) {
            this.address = address;
        }

        void cancelTask() {
            updateBroadcast(address, ACTION_GATT_SERVICES_DISCOVERED);
            Log.w(TAG, "Cancel ServicesDiscoveredTask: " + this.cancel() + ", i=" + i);
            if (timer != null) {
                timer.cancel();
            }
        }

        @Override
        public void run() {
            if (i != 0) {
                cancelTask();
            } else {
                // On the timer thread this issues the service's own enable call, two explicit
                // notification requests and one read of UUID_WRITE4. The read's value arrives
                // later as ACTION_DATA_AVAILABLE.
                boolean isNotification = mBleService.enableNotification(address);
                boolean isNotification2 = enableNotification(address, LeProxy.UUID_DESCRIPTOR2, LeProxy.UUID_WRITE2);
                boolean isNotification3 = enableNotification(address, LeProxy.UUID_DESCRIPTOR2, LeProxy.UUID_WRITE3);
                boolean isNotification4 = readCharacteristic(address, LeProxy.UUID_DESCRIPTOR2, LeProxy.UUID_WRITE4);
                LogUtil.e(TAG, "Enable 0x1002 notification: " + isNotification + "");
                LogUtil.e(TAG, "Enable 0x1003 notification: " + isNotification3 + "");
                LogUtil.e(TAG, "Enable 0x1004 notification: " + isNotification4 + "");
                LogUtil.e(TAG, "Enable 0x1005 notification: " + isNotification2 + "");
            }
            // The increment runs after either branch, so the second tick takes the cancel branch;
            // any tick that still runs after that stays in the cancel branch too.
            i++;
        }
    }


    /*
	 *     * 清除设备的缓存     */
    private void unpairDevice(BluetoothDevice device) {
        if(device == null){
            return;
        }
        try {
            // removeBond is a hidden BluetoothDevice method, so it is reached by reflection. Any
            // failure, including the method being absent, is logged and ignored.
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.setAccessible(true);
            m.invoke(device, (Object[]) null);
        } catch (Throwable e) {
            Log.e("ble", e.toString());
        }
    }


    /**
     * LocalBroadcastManager delivers only within this app process; this Intent carries just the
     * address.
     */
    private void updateBroadcast(String address, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ADDRESS, address);
        LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
    }

    /**
     * EXTRA_DATA holds the characteristic's current value bytes and EXTRA_UUID the full UUID
     * string, so receivers tell the sources apart by UUID.
     */
    private void updateBroadcast(String address, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
        intent.putExtra(EXTRA_DATA, characteristic.getValue());
        LocalBroadcastManager.getInstance(mBleService).sendBroadcast(intent);
    }
}
