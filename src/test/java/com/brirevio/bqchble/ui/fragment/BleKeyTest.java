package com.brirevio.bqchble.ui.fragment;

import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.logIn;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerOwner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.widget.ImageButton;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.ui.MainActivity;
import com.brirevio.bqchble.util.sp.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubcar.Car;

@RunWith(RobolectricTestRunner.class)
public class BleKeyTest {

    /** Waits as TestApp.await does, letting the app's timers run on (100 ms of looper time a poll). */
    private static void run(String what, BooleanSupplier done) {
        TestApp.await(what, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            System.out.println("T " + TestApp.latestToast() + " auth=" + CodeConfig.isAuthentication + " sel=" + CodeConfig.SelectedAddresse + " lock=" + CodeConfig.doorLockStatus);
            return done.getAsBoolean();
        });
    }

    private Car car;
    private MainActivity main;

    /** An owner logs in with Bluetooth on next to the car; the key connects and authenticates. */
    private void connect() throws Exception {
        String phone = newPhone();
        String vin = registerOwner(phone, "abc123", "123456");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        car = new Car(backend(), vin).inRange();
        main = logIn(phone, "abc123");
        UserManager.getInstance().savePin("123456"); // as binding the car on this phone left it
        run("authentication", () -> CodeConfig.isAuthentication && car.received.contains("1008"));
    }

    @Test
    public void keyConnectsAuthenticatesAndKeepsTheLinkAlive() throws Exception {
        connect();
        assertEquals(car.aesKey, CodeConfig.AES_KEY);
        ImageButton state = main.findViewById(R.id.bt_back);
        assertEquals(R.mipmap.home_icon_linkstate_all, shadowOf(state.getDrawable()).getCreatedFromResId());
        run("heartbeat", () -> car.heartbeats > 0);
    }

    @Test
    public void commandsGoToTheCarOverBluetooth() throws Exception {
        connect();
        main.findViewById(R.id.bt_unlocked).performClick();
        run("unlocked", () -> "00001111".equals(CodeConfig.doorLockStatus));
        assertEquals("执行成功", TestApp.latestToast());
        long spaced = System.currentTimeMillis() + 600; // the app ignores a second tap within 500 ms
        TestApp.await("tap spacing", () -> System.currentTimeMillis() > spaced);
        main.findViewById(R.id.bt_open).performClick();
        run("sunroof open", () -> CodeConfig.sunroofStatus == 2);
        assertEquals(Arrays.asList("1001", "1008", "1011", "1015"), car.received);
        assertEquals("00001111", car.vehicle().status.get("doorLockStatus").getAsString());
    }
}
