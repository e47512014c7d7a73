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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubcar.Car;

@RunWith(RobolectricTestRunner.class)
public class BleKeyTest {

    /** Waits as TestApp.await does, letting the app's timers run on (100 ms of looper time a poll). */
    private static void run(String what, BooleanSupplier done) {
        TestApp.await(what, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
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
}
