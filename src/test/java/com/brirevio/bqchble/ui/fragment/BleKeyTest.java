/*
 * Tests the Bluetooth key against a stub car under Robolectric: linking and authentication,
 * commands over the link, shake-to-close, operation-code checks, fallback to the network, and
 * disconnects. connect() registers an owner, switches Bluetooth on, puts a Car in range, logs in
 * and waits until authentication completes. The tests then act through views, sensors and the car
 * stub and check CodeConfig flags, toasts and car.received, the ordered list of codes the car got.
 * run() keeps the main looper moving so the app's timers fire. freshProcess clears static
 * singletons before and after each test, and dropLink first takes the link down.
 */
package com.brirevio.bqchble.ui.fragment;

import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.logIn;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattServer;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageButton;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.ShakeCloseDialog;
import com.brirevio.bqchble.dialog.ShowNumKeyDialog;
import com.brirevio.bqchble.ui.MainActivity;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.LeProxy;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.nicedialog.SecurityPasswordEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubcar.Car;

@RunWith(RobolectricTestRunner.class)
public class BleKeyTest {

    /** Waits as TestApp.await does, letting the app's timers run on (100 ms of looper time a poll). */
    private static void run(String what, BooleanSupplier done) {
        TestApp.await(what, () -> {
            // Each poll advances the main looper by 100 ms, so delayed tasks posted by the app
            // fire while waiting.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /**
     * The stub car of the current test; it stays null when no link was set up, in which case
     * dropLink skips.
     */
    private Car car;
    private MainActivity main;

    /**
     * A fresh process before and after: LocalBroadcastManager's static instance keeps earlier
     * tests' screens registered, LeProxy's their BLE service, UserManager's their stored state,
     * AcUtils their screen stack and NoDoubleClickUtils their last tap.
     */
    @Before
    public void freshProcess() throws Exception {
        // Setting each singleton's mInstance to null makes the next getInstance build a new one.
        for (Class<?> single : new Class<?>[]{LocalBroadcastManager.class, LeProxy.class, UserManager.class}) {
            Field instance = single.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AcUtils.ACTIVITY_LIST.clear();
        NoDoubleClickUtils.initLastClickTime();
    }

    /** Leaves the app's static link state as a dropped link does, and the process fresh. */
    @After
    public void dropLink() throws Exception {
        // Taking the car out of range and waiting for both flags to clear leaves the static link
        // state as a dropped link does, before the singletons are cleared again.
        if (car == null) return;
        car.outOfRange();
        run("link down", () -> !CodeConfig.isConnectBle && !CodeConfig.isOnceAuthentication);
        freshProcess();
    }

    /** An owner logs in with Bluetooth on next to the car; the key connects and authenticates. */
    private void connect() throws Exception {
        connect(true);
    }

    private void connect(boolean pinOnPhone) throws Exception {
        String phone = newPhone();
        String vin = registerOwner(phone, "abc123", "1234");
        // Declaring BLE support and enabling the adapter lets the app try the Bluetooth link after
        // login.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        car = new Car(backend(), vin).inRange();
        main = logIn(phone, "abc123");
        if (pinOnPhone) UserManager.getInstance().savePin("1234"); // as binding the car on this phone left it
        // Waits until the app is authenticated and the car has received code 1008, which the later
        // checks of car.received take as the list's opening entries.
        run("authentication", () -> CodeConfig.isAuthentication && car.received.contains("1008"));
        NoDoubleClickUtils.initLastClickTime(); // the user's first tap comes later than the app's 500 ms guard
    }

    @Test
    public void keyConnectsAuthenticatesAndKeepsTheLinkAlive() throws Exception {
        connect();
        // After authentication the app holds the car's AES key.
        assertEquals(car.aesKey, CodeConfig.AES_KEY);
        ImageButton state = main.findViewById(R.id.bt_back);
        assertEquals(R.mipmap.home_icon_linkstate_all, shadowOf(state.getDrawable()).getCreatedFromResId());
        run("heartbeat", () -> car.heartbeats > 0);
        // The GATT server is read from private fields by reflection; it must offer the write
        // characteristic on the server service.
        BluetoothGattServer server = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "blePeripheralUtils"), "mBluetoothGattServer");
        assertNotNull(server.getService(MainActivity.UUID_SERVER).getCharacteristic(MainActivity.UUID_WRITE));
    }

    @Test
    public void commandsGoToTheCarOverBluetooth() throws Exception {
        connect();
        // performClick is used here rather than TestApp.click, so only the app's own double-tap
        // guard applies.
        main.findViewById(R.id.bt_unlocked).performClick();
        run("unlocked", () -> "00001111".equals(CodeConfig.doorLockStatus));
        assertEquals("执行成功", TestApp.latestToast());
        NoDoubleClickUtils.initLastClickTime(); // the user's next tap comes later than the app's 500 ms guard
        main.findViewById(R.id.bt_open).performClick();
        run("sunroof open", () -> CodeConfig.sunroofStatus == 2);
        // The first two codes come from connect; the two after them are the codes these two
        // commands send.
        assertEquals(Arrays.asList("1001", "1008", "1011", "1015"), car.received);
        assertEquals("00001111", car.vehicle().status.get("doorLockStatus").getAsString());
    }

    /** Types the operation code on the keypad dialog the app shows, as its number keys do. */
    private static void typePin(String pin) {
        run("operation code keypad", () -> ShadowDialog.getLatestDialog() instanceof ShowNumKeyDialog
                && ShadowDialog.getLatestDialog().isShowing());
        SecurityPasswordEditText field = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pin_et);
        // Digits are fed to the keypad field one at a time, as its number keys do.
        for (char digit : pin.toCharArray()) field.setAddPassWord(String.valueOf(digit));
    }

    @Test
    public void shakingWhileTheShakeDialogShowsClosesTheWindows() throws Exception {
        connect();
        main.findViewById(R.id.bt_dropWindow).performClick();
        run("windows down", () -> "0000000011110000".equals(CodeConfig.windowStatus));
        // Moving the car into this zone while windows are down makes the app show the shake
        // dialog.
        car.zone("04", "03");
        run("shake dialog", () -> ShadowDialog.getLatestDialog() instanceof ShakeCloseDialog && ShadowDialog.getLatestDialog().isShowing());
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // One accelerometer event with 45 on the y axis is what the test expects to register as a
        // shake.
        shadowOf(main.sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 45, 0}).setTimestamp(1).build());
        // The shake raises a confirmation prompt whose affirm sends the close command.
        run("safety prompt", () -> ShadowDialog.getLatestDialog() instanceof ChangeVehicleDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        run("windows closed", () -> "0000000000000000".equals(CodeConfig.windowStatus));
        assertEquals("执行成功", TestApp.latestToast());
        assertEquals(Arrays.asList("1001", "1008", "1013", "1011"), car.received);
    }

    @Test
    public void theCarRefusesAMissingOperationCodeAndAKeyItNoLongerHolds() throws Exception {
        // No code is saved on the phone here, so the car refuses the lock command for a missing
        // operation code.
        connect(false);
        main.findViewById(R.id.bt_locked).performClick();
        run("refused command", () -> "执行失败：操作码错误".equals(TestApp.latestToast()));
        // Changing the car's virtual key and ending the link makes the app's next authentication
        // fail.
        car.vehicle().btVirtualKey = "renewed";
        car.endLink();
        run("refused authentication", () -> "鉴权失败:账号或设备已被列入黑名单".equals(TestApp.latestToast()));
        // The final 1001 is the reconnect attempt the car refused.
        assertEquals(Arrays.asList("1001", "1008", "1011", "1001"), car.received);
        assertFalse(CodeConfig.isAuthentication);
    }

    @Test
    public void enteringThePsZoneAsksForTheOperationCodeToAllowTheEngine() throws Exception {
        connect();
        car.zone("03", "01");
        // A wrong code first, then the right one, each after a fresh zone entry, so the keypad
        // appears twice.
        typePin("9999");
        run("refusal", () -> "认证失败：操作码错误".equals(TestApp.latestToast()));
        car.zone("03", "01");
        typePin("1234");
        run("certification", () -> "认证成功".equals(TestApp.latestToast()));
        assertEquals(Arrays.asList("1001", "1008", "1004", "1004"), car.received);
        // After certification the link-state icon changes to the dark green one.
        assertEquals(R.mipmap.home_icon_linkstate_one_darkgreen, shadowOf(((ImageButton) main.findViewById(R.id.bt_back)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void outOfRangeTheKeyFallsBackToTheNetwork() throws Exception {
        connect();
        car.outOfRange();
        // Once the link is down, the unlock asks for the code and goes to the backend instead of
        // the car.
        run("link down", () -> !CodeConfig.isConnectBle && !CodeConfig.isAuthentication);
        main.findViewById(R.id.bt_unlocked).performClick();
        typePin("1234");
        run("unlocked over the network", () -> "执行成功".equals(TestApp.latestToast()));
        assertEquals("00001111", car.vehicle().status.get("doorLockStatus").getAsString());
        // The car received nothing after connect, yet its status changed through the backend.
        assertEquals(Arrays.asList("1001", "1008"), car.received);
    }

    @Test
    public void theCarEndsTheLinkAndIdleNoticesInTheBackgroundDisconnect() throws Exception {
        connect();
        car.endLink();
        run("link ended by the car", () -> !car.isConnected() && !CodeConfig.isConnectBle);
        // The app reconnects on its own, so the car counts a second link.
        run("reconnected", () -> car.links == 2 && CodeConfig.isAuthentication);
        // the user leaves the app: its screens stop, the finished login screen too, as Android would have
        Instrumentation screens = new Instrumentation();
        for (Activity screen : new ArrayList<>(AcUtils.ACTIVITY_LIST)) {
            // Only this app's screens that are the main one or already finishing are paused and
            // stopped, leaving the app in the background.
            if (screen.getApplication() == main.getApplication() && (screen == main || screen.isFinishing())) {
                screens.callActivityOnPause(screen);
                screens.callActivityOnStop(screen);
            }
        }
        // Three idle reports are sent before the test expects the app to disconnect in the
        // background and post the power-saving notification.
        car.idle();
        car.idle();
        car.idle();
        run("idle disconnect", () -> !car.isConnected() && !CodeConfig.isConnectBle);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("为了省电，已经断开蓝牙连接。如果要使用蓝牙钥匙，请重新打开APP",
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
