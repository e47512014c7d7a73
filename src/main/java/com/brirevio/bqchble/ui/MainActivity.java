/*
 * Hosts the app's main screen, which swaps four tab fragments in one container, and reacts to BLE
 * connection events that LeProxy broadcasts locally. At start-up it registers push tags and an
 * alias, binds BleService and hands its binder to LeProxy, and registers a local receiver;
 * onDestroy undoes the receiver, advertiser, handler and binding. A connect event starts a GATT
 * server advertisement and records the device in shared CodeConfig flags. A disconnect event
 * checks the stored vehicle status strings and may vibrate, broadcast and post a notification.
 * Error and timeout events use the Handler to clear the selection later, and a services-discovered
 * event queues a one-byte write.
 */
package com.brirevio.bqchble.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ble.api.DataUtil;
import com.ble.ble.BleService;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.ble.BlePeripheralCallback;
import com.brirevio.bqchble.ble.BlePeripheralUtils;
import com.brirevio.bqchble.ble.BluetoothGattCharacteristicInfo;
import com.brirevio.bqchble.ble.BluetoothGattDescriptorInfo;
import com.brirevio.bqchble.ble.BluetoothGattServiceInfo;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.ui.fragment.JourneyFragment;
import com.brirevio.bqchble.ui.fragment.MainFragment;
import com.brirevio.bqchble.ui.fragment.MyInfoFragment;
import com.brirevio.bqchble.ui.fragment.StateFragment;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.BluetoothUtil;
import com.brirevio.bqchble.util.CheckVersionUtil;
import com.brirevio.bqchble.util.LeProxy;
import com.brirevio.bqchble.util.NetworkUtil;
import com.brirevio.bqchble.util.OpUtils;
import com.brirevio.bqchble.util.StringUtil;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.log.LogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MainActivity extends BaseActivity {


    /**
     * Tab buttons; they must be non-null before initFragment, initData and onActivityResult call
     * isChecked or setChecked on them.
     */
    RadioButton bt_main;
    RadioButton bt_myInfo;
    RadioButton bt_journey;
    RadioButton bt_state;

    /**
     * Cached tab fragments; each is replaced by the instance found under its tag when one exists,
     * so a re-created activity reuses restored fragments rather than adding copies.
     */
    private MyInfoFragment myInfoFragment;
    private MainFragment mainFragment;
    private StateFragment stateFragment;
    private JourneyFragment journeyFragment;
    /**
     * The fragment now shown; changeFragment hides it and then points it at the new one.
     */
    private Fragment currentFragment;

    /**
     * currentTime is when a back press last showed the quit toast, and quitTime is the window in
     * milliseconds. Example: a press at 10000 shows the toast, a press at 11500 gives 1500, which
     * is not over 2000, so the app exits; a press at 12500 instead gives 2500 and shows the toast
     * again.
     */
    private long currentTime = 0;
    private long quitTime = 2000;

        @Override
        public void initView() {
            // Kept in a field because notifi posts through it later.
            mNManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The push tag set holds just the user id; the 1 and 2 passed to setTags and setAlias
            // are sequence numbers that tell the two requests apart in the push library's
            // callbacks.
            Set<String> tag = new HashSet<>();
            tag.add(UserManager.getInstance().getUser());
            JPushInterface.setTags(this,1,tag);
            // The alias joins the user id and the device IMEI, so the same user on two phones gets
            // two aliases.
            String pushAlias = UserManager.getInstance().getUser()+ BqchBleApplication.getIMEI();
            Log.w(TAG, "设备别名--->" + pushAlias);
            JPushInterface.setAlias(getApplicationContext(), 2, pushAlias);
            JPushInterface.resumePush(getApplicationContext());

            // Sets mBluetoothAdapter; on a device without BLE or without an adapter it stays null.
            checkBLEFeature();

            // ishakeShow starts false here, is set true on each disconnect and false again on each
            // connect.
            CodeConfig.ishakeShow = false;
            Intent bleService = new Intent(this, BleService.class);
            // BIND_AUTO_CREATE creates BleService if it is not running; the binder reaches LeProxy
            // in mConnection.onServiceConnected, and onDestroy unbinds.
            bindService(bleService, mConnection, Context.BIND_AUTO_CREATE);
            // Registered with LocalBroadcastManager, so only broadcasts sent in-process through
            // that manager reach mLocalReceiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());

            CheckVersionUtil.check(this,false);

        }

        @Override
        public void initData() {
            // Runs first so currentFragment is set before changeFragment below hides it.
            initFragment();
            // Any non-empty "flag" extra opens the journey tab instead of the main one; its value
            // is not read further here.
            flag = getIntent().getStringExtra("flag");
            if (!TextUtils.isEmpty(flag)) {
                // Prefers an instance restored under its tag, so only one JourneyFragment is ever
                // added to the container.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("JourneyFragment");
                if (fragment != null) {
                    journeyFragment = (JourneyFragment) fragment;
                }
                if (journeyFragment == null) {
                    journeyFragment = new JourneyFragment();
                }
                changeFragment(currentFragment, journeyFragment, "JourneyFragment");
                bt_journey.setChecked(true);
                bt_main.setChecked(false);
            }
        }

        /**
         * Adds MainFragment under its tag on a fresh start, or shows the instance the fragment
         * manager restored after re-creation, and makes it currentFragment.
         */
        public void initFragment() {
            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            currentFragment = fragmentManager.findFragmentByTag("MainFragment");

            if (currentFragment == null) {
                mainFragment = new MainFragment();
                currentFragment = mainFragment;

                transaction.add(R.id.frame_main, currentFragment, "MainFragment");
            } else {
                mainFragment = (MainFragment) currentFragment;

                transaction.show(currentFragment);
            }
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved, at the cost of that change possibly not being restored.
            transaction.commitAllowingStateLoss();
            if (!bt_main.isChecked()) {
                bt_main.setChecked(true);
            }
        }

        /**
         * Hides the current fragment and shows the given one, adding it first if needed.
         */
        public void changeFragment(Fragment fragment, Fragment nextFragment, String tag) {
            // Returning early here leaves the transaction uncommitted and currentFragment
            // unchanged when the tab is already shown.
            if (currentFragment == nextFragment) {
                return;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

            // The first visit adds the fragment with its tag, which is what lets later
            // findFragmentByTag lookups in onClick and initData find it; later visits only toggle
            // visibility.
            if (!nextFragment.isAdded()) {
                fragmentTransaction.hide(currentFragment)
                        .add(R.id.frame_main, nextFragment, tag)
                        .show(nextFragment)
                        .commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(currentFragment)
                        .show(nextFragment)
                        .commitAllowingStateLoss();
            }

            // The commit runs asynchronously, but the field is updated at once so the next call
            // hides the right fragment.
            currentFragment = nextFragment;
        }

    /**
     * Each tab resolves its fragment in the same order: the instance found by tag, then the cached
     * field, then a new one.
     */
    public void onClick(View view) {
        Fragment fragment;
        switch (view.getId()) {
            case R.id.bt_main:
                fragment = getSupportFragmentManager().findFragmentByTag("MainFragment");
                if (fragment != null) {
                    mainFragment = (MainFragment) fragment;
                }
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                }
                changeFragment(currentFragment, mainFragment, "MainFragment");
                break;
            case R.id.bt_myInfo:
                fragment = getSupportFragmentManager().findFragmentByTag("MyInfoFragment");
                if (fragment != null) {
                    myInfoFragment = (MyInfoFragment) fragment;
                }
                if (myInfoFragment == null) {
                    myInfoFragment = new MyInfoFragment();
                }
                changeFragment(currentFragment, myInfoFragment, "MyInfoFragment");
                break;
            case R.id.bt_state:
                fragment = getSupportFragmentManager().findFragmentByTag("StateFragment");
                if (fragment != null) {
                    stateFragment = (StateFragment) fragment;
                }
                if (stateFragment == null) {
                    stateFragment = new StateFragment();
                }
                changeFragment(currentFragment, stateFragment, "StateFragment");
                break;
            case R.id.bt_journey:
                fragment = getSupportFragmentManager().findFragmentByTag("JourneyFragment");
                if (fragment != null) {
                    journeyFragment = (JourneyFragment) fragment;
                }
                if (journeyFragment == null) {
                    journeyFragment = new JourneyFragment();
                }
                changeFragment(currentFragment, journeyFragment, "JourneyFragment");
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled, and returning true consumes it so the
        // default finish never runs on back.
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - currentTime > quitTime) {
                Toast.makeText(getApplicationContext(), R.string.quit, Toast.LENGTH_SHORT).show();
                currentTime = System.currentTimeMillis();
            } else {
                // Disconnects the selected device before closing every activity.
                LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
                AcUtils.exitAllActivity();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to every attached fragment; null entries and detached
        // fragments are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && !fragment.isDetached()) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("requestCode" + requestCode + "    " + "resultCode==>> " + resultCode);


        // Request code 288 switches to the main tab and checks its button; all other codes are
        // only logged. Unlike onClick, no tag lookup is done here.
        if (requestCode == 288) {
            if (mainFragment == null) {
                mainFragment = new MainFragment();
            }
            changeFragment(currentFragment, mainFragment, "MainFragment");
            bt_main.setChecked(true);
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the advertiser stops, then pending Handler messages
        // 1 and 2 are removed so no delayed write or reset runs after the activity is gone, and
        // the service is unbound last.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        stopBleAdvertiser();
        handler.removeCallbacksAndMessages(null);
        unbindService(mConnection);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }


    private final static int REQUEST_ENABLE_BT = 2;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Shows a toast and returns early when the device has no BLE feature or no adapter.
     */
    private void checkBLEFeature() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }

        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * UUID_SERVER, UUID_CHARREAD, UUID_WRITE, UUID_CHARWRITE and UUID_DESCRIPTOR build the local
     * GATT server in startBluetoothLeAdvertiser.
     */
    public static final UUID UUID_SERVER = UUID.fromString("00001218-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_SERVER1 = UUID.fromString("00001218-0000-1000-8000-00805F9B34FA");
    public static final UUID UUID_CHARREAD = UUID.fromString("0000C101-0000-1000-8000-00805F9B3401");
    /**
     * The standard Client Characteristic Configuration descriptor UUID, attached to the notify
     * characteristic so a client can enable notifications.
     */
    public static final UUID UUID_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CHARWRITE = UUID.fromString("0000C101-0000-1000-8000-00805F9B3402");
    public static final UUID UUID_WRITE = UUID.fromString("0000C101-0000-1000-8000-00805F9B3403");


    /**
     * UUID_DESCRIPTOR2 and UUID_WRITE2 are passed to LeProxy.send when the Handler writes to the
     * connected device.
     */
    public static final UUID UUID_WRITE2 = UUID.fromString("00001005-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_DESCRIPTOR2 = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");


    public static final UUID UUID_WRITE3 = UUID.fromString("00001003-0000-1000-8000-00805f9b34fb");


    private NotificationManager mNManager;
    private Notification notify1;
    /**
     * Null until the first advertiser start; a new instance is created on every start.
     */
    BlePeripheralUtils blePeripheralUtils;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void startBleAdvertiser() {
        // Runtime check matching the annotation; below Lollipop the advertising API does not
        // exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Advertising starts only when the controller reports support for multiple advertisements.
        if (mBluetoothAdapter.isMultipleAdvertisementSupported()) {
            startBluetoothLeAdvertiser();
        }
    }

    /**
     * Clears the flag first; when no helper was ever created nothing else happens, so this can run
     * on every disconnect, error or timeout.
     */
    public void stopBleAdvertiser() {
        isStartluetoothLeAdvertiser = false;
        if (blePeripheralUtils != null) {
            blePeripheralUtils.stopBluetoothLeAdvertiser();
        }
    }

    /**
     * True only between a completed startBluetoothLeAdvertiser and the next stopBleAdvertiser.
     */
    private boolean isStartluetoothLeAdvertiser = false;

    /**
     * Starts advertising as a BLE peripheral.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startBluetoothLeAdvertiser() {
        // With Bluetooth off no helper is created and the flag stays false.
        if (!mBluetoothAdapter.isEnabled()) {
            return;
        }
        blePeripheralUtils = new BlePeripheralUtils(this);
        blePeripheralUtils.init();
        blePeripheralUtils.setBlePeripheralCallback(callback);
        // The advertising payload is the bytes of a fixed string in the platform default charset.
        byte[] broadcastData = "12111111".getBytes();
        String name = mBluetoothAdapter.getName();
        // Falls back to a fixed name when the adapter reports none.
        if (StringUtil.isEmpty(name)) name = "BqchBle";

        // The advertised service UUID comes from getUUID and is computed once, then cached.
        blePeripheralUtils.startBluetoothLeAdvertiser(name, broadcastData, getUUID());
        // Builds one primary service with three characteristics: a readable one, a writable one,
        // and a notify one carrying the configuration descriptor; all start with no value.
        BluetoothGattCharacteristicInfo characteristicInfo1 = new BluetoothGattCharacteristicInfo(UUID_CHARREAD, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ, null);
        BluetoothGattDescriptorInfo descriptorInfo2 = new BluetoothGattDescriptorInfo(UUID_DESCRIPTOR, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristicInfo characteristicInfo3 = new BluetoothGattCharacteristicInfo(UUID_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE, null);
        BluetoothGattCharacteristicInfo characteristicInfo2 = new BluetoothGattCharacteristicInfo(UUID_CHARWRITE, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE, descriptorInfo2);
        BluetoothGattServiceInfo serviceInfo = new BluetoothGattServiceInfo(UUID_SERVER, BluetoothGattService.SERVICE_TYPE_PRIMARY,
                new BluetoothGattCharacteristicInfo[]{
                        characteristicInfo1,
                        characteristicInfo3,
                        characteristicInfo2});
        blePeripheralUtils.addService(serviceInfo);

        // Set only after the service has been added, so a return above leaves it false.
        isStartluetoothLeAdvertiser = true;
    }

    BlePeripheralCallback callback = new BlePeripheralCallback() {
        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, final int requestId,
                                                 BluetoothGattCharacteristic characteristic,
                                                 boolean preparedWrite, final boolean responseNeeded,
                                                 int offset, final byte[] value) {
        }

        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {

            // Any state other than connected, including connecting or disconnecting, shows status
            // 0 on the main fragment once it exists.
            if (newState != BluetoothProfile.STATE_CONNECTED) {
                if (mainFragment != null) {
                    mainFragment.showBleStatus(0);
                }
            }
        }
    };
    UUID uuid;

    /**
     * Returns the cached UUID after the first call, so later changes to LeProxy's UUID string have
     * no effect until the activity is re-created.
     */
    private UUID getUUID() {
        if (uuid != null) {
            return uuid;
        }
        String s = "" + (int) (Math.random() * 10000);

        while (s.length() < 4)
            s = s + "0";

        if (4 > s.length()) {
            s.substring(0, 4);
        }

        // String.replace swaps the "1218" group of the template for LeProxy's string; for example
        // "ABCD" gives 0000ABCD-0000-1000-8000-00805F9B34FA.
        String uuidStr = "00001218-0000-1000-8000-00805F9B34FA".replace("1218", LeProxy.getInstance().getUuidString());
        Log.e(TAG, "UUID ===" + uuidStr);
        return uuid = UUID.fromString(uuidStr);
    }


    private static final String TAG = "MainActivity";

    /**
     * Service connection object (communication between UI and service needs "connected"
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w(TAG, "onServiceDisconnected()");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // LeProxy needs this binder before any connect, disconnect or send; the main
            // fragment's bankGround runs only if the fragment already exists.
            LeProxy.getInstance().setBleService(service);
            if (mainFragment != null)
                mainFragment.bankGround();
        }
    };

    /**
     * Fetched lazily in the disconnect branch just before an alert needs it.
     */
    private Vibrator vibrator;

    /**
     * Receive connection status broadcasts locally
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read for every action; actions in the filter that have no case below, such as
            // "ACTION_BLE_OPEN", are ignored.
            String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            switch (intent.getAction()) {
                // On connect the advertiser starts and the address becomes SelectedAddresse, which
                // the back-press disconnect and the Handler write use.
                case ".LeProxy.ACTION_GATT_CONNECTED":
                    startBleAdvertiser();
                    linkState = 0;
                    CodeConfig.ishakeShow = false;
                    CodeConfig.isBleIdentification = true;
                    CodeConfig.SelectedAddresse = address;
                    CodeConfig.isModulesFault = false;
                    LogUtil.e(TAG, " 已连接" + address);
                    break;
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    // linkState is 0 after a connect and 1 after a disconnect. It is only read in the
                    // timeout log.
                    linkState = 1;
                    stopBleAdvertiser();
                    CodeConfig.ishakeShow = true;
                    CodeConfig.isModulesFault = false;
                    CodeConfig.isOnceAuthentication = false;
                    // The closed action is sent both system-wide and locally, so both kinds of
                    // receivers learn of it; the local send happens only when a top activity
                    // exists.
                    sendBroadcast(new Intent("action.ble.connect.closed"));
                    Activity topActivity = AcUtils.getTopActivity();
                    if (topActivity == null) {
                        return;
                    }
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("action.ble.connect.closed"));
                    // No door or window alert is raised while the login or settings screen is on
                    // top.
                    if (topActivity.getLocalClassName().equals("ui.LoginActivity") || topActivity.getLocalClassName().equals("ui.SettingActivity")) {
                        return;
                    }
                    // When isFirstAuthentication is false this returns before isAuthentication is
                    // cleared.
                    if (!CodeConfig.isFirstAuthentication) {
                        return;
                    }

                    // Any empty status string or engineStatus 1 skips both alerts and only clears
                    // isAuthentication, which also keeps the substring below from running on an
                    // empty lock status.
                    if (TextUtils.isEmpty(CodeConfig.windowStatus) || CodeConfig.engineStatus == 1 ||
                            TextUtils.isEmpty(CodeConfig.doorLockStatus) || TextUtils.isEmpty(CodeConfig.doorOpenStatus))
                    {
                        CodeConfig.isAuthentication = false;

                        LogUtil.e(TAG, " 已断开" + address);
                        return;
                    }
                    vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    // First alert: engine status not 1, every door-open character "0", and at
                    // least one of a non-zero window string, non-zero characters 4 to 7 of
                    // doorLockStatus, or sunroofStatus not 1. Example: doorLockStatus "00000100"
                    // has "0100" there and triggers it. doorLockStatus must be at least 8
                    // characters long.
                    if (CodeConfig.engineStatus != 1 && CodeConfig.doorOpenStatus.equals("00000000")
                            && (!CodeConfig.windowStatus.equals("0000000000000000")
                            || !CodeConfig.doorLockStatus.substring(4, 8).equals("0000")|| CodeConfig.sunroofStatus != 1)) {
                        if (NetworkUtil.isNetworkConnected(MainActivity.this)) {
                            CodeConfig.description = "门锁、车窗或天窗未关闭，请返回车前关闭";
                        } else {
                            CodeConfig.description = "门锁、车窗或天窗未关闭，请返回车前关闭";
                        }
                        // Vibration, broadcast and notification happen only for an authenticated
                        // session.
                        if (CodeConfig.isAuthentication) {
                            sendBroadcast(new Intent("action.door.unlocked").putExtra("isOpen", 0));
                            vibrator.vibrate(new long[]{200, 300, 200, 300}, -1);
                            // A notification is posted only while the app is in the background and
                            // idle notifications are enabled.
                            if (BqchBleApplication.isBackground) {
                                if (CodeConfig.isIdleNoti) {
                                    if (CodeConfig.description.contains("摇一摇关闭")) {
                                        notifi("门锁、车窗或天窗未关闭，请返回车前关闭");
                                    } else {
                                        notifi(CodeConfig.description);
                                    }
                                }
                            }
                        }
                    } else if (CodeConfig.engineStatus != 1 && !CodeConfig.doorOpenStatus.equals("00000000") &&
                            OpUtils.isValidSate(CodeConfig.doorLockStatus)) {
                        if (CodeConfig.isAuthentication) {
                            CodeConfig.description = "车门或者尾门未关，请返回车前关闭";
                            vibrator.vibrate(new long[]{200, 300, 200, 300}, -1);
                            if (BqchBleApplication.isBackground)
                                notifi(CodeConfig.description);
                            sendBroadcast(new Intent("action.door.unlocked").putExtra("isOpen", 0));
                        }
                    }
                    // Cleared after either alert path, so a later disconnect raises no alert until
                    // authentication is set again.
                    CodeConfig.isAuthentication = false;

                    LogUtil.e(TAG, " 已断开" + address);
                    break;
                // After an error the selection is cleared 500 ms later by Handler message 2, but
                // only while Bluetooth is on; with Bluetooth off the flags are left as they were.
                case ".LeProxy.ACTION_CONNECT_ERROR":
                    stopBleAdvertiser();

                    LogUtil.e(TAG, " 连接异常" + address);
                    if (!BluetoothUtil.isOpenBluetooth(mBluetoothAdapter))
                        return;

                    handler.sendEmptyMessageDelayed(2, 500);
                    break;
                // Same reset as an error but delayed 3000 ms; the log shows linkState to tell
                // whether the last event was a connect or a disconnect.
                case ".LeProxy.ACTION_CONNECT_TIMEOUT":
                    stopBleAdvertiser();
                    LogUtil.e(TAG, " 连接超时---" + linkState + "-----" + address);
                    if (!BluetoothUtil.isOpenBluetooth(mBluetoothAdapter))
                        return;
                    LogUtil.e(TAG, " 连接超时--ACTION_CONNECT_TIMEOUT-2-----" + address);
                    handler.sendEmptyMessageDelayed(2, 3000);
                    break;
                // Handler message 1 writes to the device 150 ms after services are discovered.
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    handler.sendEmptyMessageDelayed(1, 150);
                    LogUtil.e(TAG, " Services discovered: " + address);
                    break;

            }
        }
    };

    /**
     * Lists the actions mLocalReceiver handles plus two that have no case in its switch.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_BLE_OPEN");
        intentFilter.addAction(".LeProxy.ACTION_GATT_CONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_CONNECT_ERROR");
        intentFilter.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
        intentFilter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    private int linkState = 0;


    /**
     * Posts or replaces the single notification with id 1; tapping it opens MainActivity through a
     * PendingIntent with request code 0 and no flags, so repeated calls reuse the same
     * PendingIntent.
     */
    public void notifi(String info) {
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        // The large icon is decoded again on each call.
        LargeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_start);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does nothing, so calling this
            // every time is harmless.
            NotificationChannel channel = new NotificationChannel("my_channel_01", "渠道名字", NotificationManager.IMPORTANCE_LOW);
            mNManager.createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "my_channel_01");
            builder.setContentTitle("蓝牙钥匙")
                    .setContentText(info)
                    .setTicker("收到蓝牙钥匙发来的的消息～")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.small_logo)
                    .setLargeIcon(LargeBitmap)
                    .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            notify1 = builder.build();
            mNManager.notify(1, notify1);
        } else {

            Notification.Builder builder = new Notification.Builder(mContext);
            builder.setContentTitle("蓝牙钥匙")
                    .setContentText(info)
                    .setTicker("收到蓝牙钥匙发来的的消息～")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.small_logo)
                    .setLargeIcon(LargeBitmap)
                    .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            notify1 = builder.build();
            mNManager.notify(1, notify1);
        }


    }

    private Bitmap LargeBitmap = null;


    /**
     * Created on the main thread as a field initializer, so it runs on the main looper; only
     * message codes 1 and 2 are handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Sends the single byte parsed from the hex string to the selected device
                    // through LeProxy.
                    LeProxy.getInstance().send(CodeConfig.SelectedAddresse, UUID_DESCRIPTOR2, UUID_WRITE2, DataUtil.hexToByteArray("83"));
                    break;
                case 2:
                    // Clears the selected device and both authentication flags, then broadcasts
                    // the closed action both globally and locally through the top activity's
                    // context.
                    CodeConfig.SelectedAddresse = "";
                    CodeConfig.isOnceAuthentication = false;
                    CodeConfig.isAuthentication = false;
                    sendBroadcast(new Intent("action.ble.connect.closed"));
                    LocalBroadcastManager.getInstance(AcUtils.getTopActivity()).sendBroadcast(new Intent("action.ble.connect.closed"));
                    break;
            }
        }
    };

    /**
     * Holds the "flag" extra read in initData.
     */
    private String flag;
    ChangeVehicleDialog changeVehicleDialog;
    /**
     * Both dialog buttons only dismiss changeVehicleDialog when it exists.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_affirm:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
            }
        }
    };
}
