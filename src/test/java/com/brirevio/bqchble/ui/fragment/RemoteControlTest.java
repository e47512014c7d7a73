/*
 * Tests network remote control from the main tabs. Each test registers an owner with a bound car
 * in the test backend, logs in, taps a command button, types the PIN on the keypad dialog and
 * waits for the toast. It then checks the car's state in the backend. ownCar stores the phone in a
 * field that the tests pass to logIn, so it must run first. Refusals are produced by editing the
 * backend's account and car records between commands.
 */
package com.brirevio.bqchble.ui.fragment;

import static com.brirevio.bqchble.TestApp.awaitPolling;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.latestToast;
import static com.brirevio.bqchble.TestApp.logIn;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.ui.MainActivity;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.sp.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Vehicles;

/** Remote control over the network (no Bluetooth link): MainOneFragment and MainTwoFragment. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    @Before
    @After
    public void freshApp() throws Exception {
        // Running as both @Before and @After leaves no app state from one test to the next.
        TestApp.freshApp();
    }

    @Test
    public void lockOverTheNetworkLocksTheCar() throws Exception {
        Vehicles.Vehicle car = ownCar();
        MainActivity main = logIn(phone, "abc123");
        // Some doors start unlocked, so the all-zero value afterwards shows that the command
        // changed the lock state.
        car.status.addProperty("doorLockStatus", "00001111");
        command(main, R.id.bt_locked, "1234", "执行成功");
        assertEquals("00000000", car.status.get("doorLockStatus").getAsString());
    }

    @Test
    public void coolingAndTheShadeOverTheNetwork() throws Exception {
        Vehicles.Vehicle car = ownCar();
        MainActivity main = logIn(phone, "abc123");
        command(main, R.id.bt_refrigeration, "1234", "执行成功");
        assertEquals(1, car.airCondition.get("workStatus").getAsInt());
        assertEquals(3, car.airCondition.get("workModel").getAsInt());
        // Before the shade command the label offers to open the shade; after it, the backend holds
        // 2 and the label flips once the status poll refreshes.
        assertEquals("开遮阳帘", ((TextView) main.findViewById(R.id.tv_shadeScreens)).getText().toString());
        command(main, R.id.bt_shadeScreens, "1234", "执行成功");
        assertEquals(2, car.status.get("sunshadeStatus").getAsInt());
        awaitPolling("the shade shown open", () -> "关遮阳帘".equals(((TextView) main.findViewById(R.id.tv_shadeScreens)).getText().toString()));
    }

    @Test
    public void refusalsShowTheirMessages() throws Exception {
        Vehicles.Vehicle car = ownCar();
        MainActivity main = logIn(phone, "abc123");
        command(main, R.id.bt_unlocked, "4321", "操作码错误");
        // With five wrong PINs on the account, even the right PIN ends in the locked-PIN dialog
        // rather than a toast, hence the null toast.
        backend().accounts.get(phone).wrongPins = 5;
        command(main, R.id.bt_unlocked, "1234", null);
        awaitPolling("the locked PIN dialog", () -> ShadowDialog.getLatestDialog() instanceof ChangeVehicleDialog);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertTrue(msg.getText().toString().startsWith("操作码输入错误次数太多"));
        // The account is reset, then the car is made offline, unbound and finally removed, each
        // step adding to the one before.
        backend().accounts.get(phone).wrongPins = 0;
        car.offline = true;
        command(main, R.id.bt_unlocked, "1234", "车辆不在线");
        car.ownerAid = 0;
        command(main, R.id.bt_unlocked, "1234", "车辆未绑定");
        backend().vehicles.cars.remove(car.vin);
        command(main, R.id.bt_unlocked, "1234", "车辆不存在");
        // Once the car is reported missing, the app clears its stored VIN.
        assertEquals("", UserManager.getInstance().getVehicleVin());
        // None of the refused commands reached the car.
        assertEquals(0, car.commands);
    }

    @Test
    public void aCarThatNeverAnswersTimesOut() throws Exception {
        Vehicles.Vehicle car = ownCar();
        MainActivity main = logIn(phone, "abc123");
        car.asleep = true;
        long start = SystemClock.uptimeMillis();
        command(main, R.id.bt_findVehicle, "1234", "超时未收到车辆回应");
        // An asleep car never answers, so at least the configured network-control timeout must
        // pass on the clock before the timeout toast shows.
        assertTrue(SystemClock.uptimeMillis() - start >= CodeConfig.NET_CONTROL_OUT_TIME);
    }

    /**
     * Set by ownCar and read by each test's logIn call.
     */
    private String phone;

    private Vehicles.Vehicle ownCar() throws Exception {
        phone = newPhone();
        return backend().vehicles.cars.get(registerOwner(phone, "abc123", "1234"));
    }

    /** Taps a command button, enters the PIN on the keypad dialog and waits for the toast (if any). */
    private static void command(MainActivity main, int button, String pin, String toast) {
        // Toasts are reset so latestToast cannot return one left by the previous command, and the
        // click timer is reset so the tap is not dropped as a double click.
        ShadowToast.reset();
        NoDoubleClickUtils.initLastClickTime();
        main.findViewById(button).performClick();
        // Idling lets the keypad dialog be shown before it is read.
        ShadowLooper.idleMainLooper();
        ViewGroup keys = ShadowDialog.getLatestDialog().findViewById(R.id.view_keyboard);
        // Keys are found by their text, so the keypad's row layout does not matter here; a missing
        // key gives null and a NullPointerException.
        for (char c : pin.toCharArray()) key(keys, String.valueOf(c)).performClick();
        // A null toast skips the wait, for commands that end in a dialog instead.
        if (toast != null) awaitPolling("toast " + toast, () -> toast.equals(latestToast()));
    }

    private static View key(ViewGroup keys, String text) {
        for (int i = 0; i < keys.getChildCount(); i++) {
            View v = keys.getChildAt(i);
            // Searches depth first into nested groups and returns the first view whose text equals
            // the digit, or null if there is none.
            View k = v instanceof ViewGroup ? key((ViewGroup) v, text) : v;
            if (k instanceof TextView && text.equals(((TextView) k).getText().toString())) return k;
        }
        return null;
    }
}
