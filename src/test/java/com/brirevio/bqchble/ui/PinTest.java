/*
 * Drives the app's operation-code screens end to end under Robolectric against a stub backend.
 * Each test registers a fresh phone, logs in and walks from the main screen's "my" tab to a code
 * screen, then checks both the server account and the values stored locally in UserManager. Taps
 * go through click, which resets the double-tap guard and then runs the main looper so that
 * dialogs and newly started screens appear. Keypad dialogs are driven by press and the gesture pad
 * by draw, and both idle the looper first. CodeConfig.PinErrorNum is static, so the two tests that
 * count wrong codes set it back to zero before they start.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.awaitStarted;
import static com.brirevio.bqchble.TestApp.awaitToast;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerAccount;
import static com.brirevio.bqchble.TestApp.registerOwner;
import static com.brirevio.bqchble.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.PinGestureDialog;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.sp.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;
import stubserver.Vehicles;

/** The operation code (set, change, reset), the control gesture and the PIN-checked settings. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

    /**
     * Sets 2468 with the right login password; the screen finishing marks success, after which the
     * code must be on the server account and in the local store.
     */
    @Test
    public void setPinStoresItOnTheServer() throws Exception {
        String phone = newPhone();
        SetPinActivity set = setPinScreen(phone);
        setPin(set, "abc123", "2468", "2468");
        TestApp.await("PIN set", set::isFinishing);
        assertEquals("2468", backend().accounts.get(phone).pin);
        assertEquals("2468", UserManager.getInstance().getPin());
    }

    /**
     * The first attempt fails on the mismatched confirmation. The second has matching codes but
     * the password abc124, while setPinScreen registered abc123, so the server refuses it, the
     * screen stays open and the local code stays empty.
     */
    @Test
    public void setPinNeedsTheCodeTwiceAndTheLoginPassword() throws Exception {
        SetPinActivity set = setPinScreen(newPhone());
        setPin(set, "abc124", "2468", "2469");
        awaitToast("两个PIN码不一致");
        setPin(set, "abc124", "2468", "2468");
        awaitToast("操作失败");
        assertFalse(set.isFinishing());
        assertEquals("", UserManager.getInstance().getPin());
    }

    @Test
    public void changePinThenTheOldOneIsRefused() throws Exception {
        String phone = newPhone();
        PinActivity pins = ownerPinScreen(phone);
        FixPinActivity fix = open(pins, R.id.bt_fix_pin, FixPinActivity.class);
        fixPin(fix, "1357", "2468", "2468");
        TestApp.await("PIN changed", fix::isFinishing);
        assertEquals("2468", backend().accounts.get(phone).pin);
        assertEquals("2468", UserManager.getInstance().getPin());

        // A new FixPinActivity is opened from the same PinActivity, since the first one has
        // finished; it still gives 1357 as the old code, now stale.
        fixPin(open(pins, R.id.bt_fix_pin, FixPinActivity.class), "1357", "1122", "1122");
        awaitToast("操作码错误");
        assertEquals("2468", backend().accounts.get(phone).pin);
    }

    @Test
    public void changePinNeedsTheNewCodeTwiceAndNotTheOldOne() throws Exception {
        String phone = newPhone();
        FixPinActivity fix = open(ownerPinScreen(phone), R.id.bt_fix_pin, FixPinActivity.class);
        fixPin(fix, "1357", "1357", "1358");
        awaitToast("操作码输入不一致");
        // Only the confirmation is edited, because empty codes skip their fields. The fields still
        // hold 1357, 1357 and 1358 from the last call, so deleting the 8 and pressing 7 makes the
        // confirmation 1357: it matches the new code, which equals the old one.
        fixPin(fix, "", "", "<7");
        awaitToast("新旧操作码不能相同");
        assertEquals("1357", backend().accounts.get(phone).pin);
    }

    /**
     * Five wrong confirmations in a row: the server counts the first four, and the fifth sends the
     * user to the reset screen with a toast.
     */
    @Test
    public void tooManyWrongCodesLeadToResetBySms() throws Exception {
        CodeConfig.PinErrorNum = 0; // as at the app's start
        String phone = newPhone();
        GestureAffirmPinActivity affirm = open(ownerPinScreen(phone), R.id.tv_sign_set, GestureAffirmPinActivity.class);
        Backend server = backend();
        Backend.Account account = server.accounts.get(phone);
        // The code is pressed once; every later confirm sends the same wrong 9999 without pressing
        // again.
        press("9999");
        for (int i = 1; i < 5; i++) {
            click(affirm, R.id.bt_affirm);
            // Copies the loop counter into an effectively final local so that the lambda can read
            // it.
            int tries = i;
            // Waits for the server's count, so each tap is judged before the next one is made.
            TestApp.await("wrong code " + i, () -> account.wrongPins == tries);
        }
        click(affirm, R.id.bt_affirm);
        awaitStarted(affirm, ResetPinActivity.class);
        assertEquals("操作码输入错误次数过多，请重置操作码", TestApp.latestToast());

        // Back on the screen the code is now locked (11043): the lock dialog offers the reset.
        click(affirm, R.id.bt_affirm);
        TestApp.await("lock dialog", () -> ShadowDialog.getLatestDialog() instanceof ChangeVehicleDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        // The lock dialog's confirm starts the reset screen again, and the reset goes through this
        // new screen.
        ResetPinActivity reset = awaitStarted(affirm, ResetPinActivity.class);
        click(reset, R.id.bt_getVerifyCode);
        // The SMS code is read from the stub server, where it is stored under the phone with the
        // suffix "/994".
        TestApp.await("SMS code", () -> server.codes.containsKey(phone + "/994"));
        type(reset, R.id.et_verifyCode, server.codes.get(phone + "/994"));
        type(reset, R.id.et_setNewPin, "2468");
        type(reset, R.id.et_affirmPin, "2468");
        click(reset, R.id.bt_affirm);
        awaitToast("操作码重置成功");
        assertEquals("2468", account.pin);
        // A successful reset also clears the server's count of wrong codes.
        assertEquals(0, account.wrongPins);
        assertEquals("2468", UserManager.getInstance().getPin());
    }

    @Test
    public void controlGestureIsSetAfterThePinAndThenUnlocksACommand() throws Exception {
        String phone = newPhone();
        Vehicles.Vehicle car = backend().vehicles.cars.get(registerOwner(phone, "abc123", "1357"));
        MainActivity main = logIn(phone);
        GestureAffirmPinActivity affirm = open(myScreen(main, R.id.bt_pinCodeSet, PinActivity.class),
                R.id.tv_sign_set, GestureAffirmPinActivity.class);
        press("1357");
        click(affirm, R.id.bt_affirm);
        GesturePinSetActivity set = awaitStarted(affirm, GesturePinSetActivity.class);
        View pad = set.findViewById(R.id.lock_view);
        // Three points are too few, so only the toast follows.
        draw(pad, 0, 1, 2);
        assertEquals("请至少连接4个点", TestApp.latestToast());
        draw(pad, 0, 1, 2, 5, 8);
        // This drawing stops at point 5 and so differs from the one before it, so the screen
        // reports failure and stores no gesture.
        draw(pad, 0, 1, 2, 5);
        assertEquals("绘制失败", set.<TextView>findViewById(R.id.bt_note).getText().toString());
        assertEquals("", UserManager.getInstance().getGesturePinPsd());
        // Two matching five-point drawings set the gesture, finish the screen and switch the
        // control way to "2".
        draw(pad, 0, 1, 2, 5, 8);
        draw(pad, 0, 1, 2, 5, 8);
        assertTrue(set.isFinishing());
        assertEquals("2", UserManager.getInstance().getControlWay());

        // Locking the car over the network now asks for the gesture instead of the code.
        click(main, R.id.bt_locked);
        Dialog gesture = ShadowDialog.getLatestDialog();
        assertEquals(PinGestureDialog.class, gesture.getClass());
        // A wrong gesture on the dialog is refused with a toast; the right one sends the lock
        // command, which the stub car counts once.
        draw(gesture.findViewById(R.id.lock_view), 0, 3, 6, 7);
        assertEquals("手势解锁失败", TestApp.latestToast());
        draw(gesture.findViewById(R.id.lock_view), 0, 1, 2, 5, 8);
        TestApp.await("command sent with the PIN", () -> car.commands == 1);
    }

    @Test
    public void settingSwitchesAndControlWayAreEachCheckedWithThePin() throws Exception {
        CodeConfig.PinErrorNum = 0; // as at the app's start
        String phone = newPhone();
        registerOwner(phone, "abc123", "1357");
        // The fingerprint shadow is set up before the settings screen opens: it reports hardware
        // and one enrolled fingerprint for the fingerprint control chosen at the end.
        ShadowFingerprintManager fingerprints = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        SettingActivity settings = myScreen(logIn(phone), R.id.bt_setting, SettingActivity.class);
        Switch keepPin = settings.findViewById(R.id.switch_pin);
        // Turning the switch on asks for the code first. Closing that keypad with back and tapping
        // again opens a new keypad, and the setting stays off.
        keepPin.performClick();
        closePadWithBack();
        keepPin.performClick();
        assertFalse(UserManager.getInstance().getKeepPin());
        // A wrong code leaves both the switch and the stored setting off.
        press("9999");
        awaitToast("操作码错误");
        assertFalse(keepPin.isChecked());
        assertFalse(UserManager.getInstance().getKeepPin());
        keepPin.performClick();
        press("1357");
        TestApp.await("keep PIN on", keepPin::isChecked);
        assertTrue(UserManager.getInstance().getKeepPin());

        // The Bluetooth switch is checked the same way, with the right code given at once.
        Switch keepBlePin = settings.findViewById(R.id.switch_ble);
        keepBlePin.performClick();
        closePadWithBack();
        keepBlePin.performClick();
        assertFalse(UserManager.getInstance().getKeepBlePin());
        press("1357");
        TestApp.await("keep Bluetooth PIN on", keepBlePin::isChecked);
        assertTrue(UserManager.getInstance().getKeepBlePin());

        // Choosing the third option in the control-mode dialog also needs the code; after it the
        // control way is "3" and the label changes.
        click(settings, R.id.bt_car_control_mode);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_control3).performClick();
        press("1357");
        TestApp.await("fingerprint control", () -> "3".equals(UserManager.getInstance().getControlWay()));
        assertEquals("与手机指纹解锁方式一致", settings.<TextView>findViewById(R.id.tv_car_control_mode).getText().toString());
    }

    /** A new account without a code, logged in, on the screen that sets the code. */
    private static SetPinActivity setPinScreen(String phone) throws Exception {
        // registerAccount gives the account only a password, unlike registerOwner, which also sets
        // the code.
        registerAccount(phone, "abc123");
        return open(myScreen(logIn(phone), R.id.bt_pinCodeSet, PinActivity.class),
                R.id.bt_set_pin, SetPinActivity.class);
    }

    /**
     * These fields are typed into directly rather than through the keypad, and then confirmed.
     */
    private static void setPin(SetPinActivity set, String password, String pin, String again) {
        type(set, R.id.et_Pasd, password);
        type(set, R.id.et_setPin, pin);
        type(set, R.id.et_affirmPin, again);
        click(set, R.id.bt_affirm);
    }

    /** An owner with the code 1357, logged in, on the operation-code settings. */
    private static PinActivity ownerPinScreen(String phone) throws Exception {
        registerOwner(phone, "abc123", "1357");
        return myScreen(logIn(phone), R.id.bt_pinCodeSet, PinActivity.class);
    }

    /** Taps each code field given keys and presses them on its pop-up keypad, then confirms. */
    private static void fixPin(FixPinActivity fix, String old, String pin, String again) {
        // Fields and codes are parallel arrays. An empty code leaves its field untouched, so the
        // field keeps what it held before.
        int[] fields = {R.id.et_setOldPin, R.id.et_setNewPin, R.id.et_affirmPin};
        String[] codes = {old, pin, again};
        for (int i = 0; i < 3; i++) {
            if (codes[i].isEmpty()) continue;
            click(fix, fields[i]);
            press(codes[i]);
        }
        click(fix, R.id.bt_affirm);
    }

    /** Presses keys on the keypad dialog shown last: digits, and "<" for its delete key. */
    private static void press(String keys) {
        // Runs pending main-thread work first, so that the keypad opened by the previous tap is
        // the latest dialog.
        ShadowLooper.idleMainLooper();
        ViewGroup pad = ShadowDialog.getLatestDialog().findViewById(R.id.view_keyboard);
        // Each character is matched against every key's text, row by row. A character with no
        // matching key presses nothing, and every key showing the same text would be pressed.
        for (char c : keys.toCharArray()) {
            String text = c == '<' ? "删除" : String.valueOf(c);
            for (int row = 0; row < pad.getChildCount(); row++) {
                ViewGroup line = (ViewGroup) pad.getChildAt(row);
                for (int i = 0; i < line.getChildCount(); i++) {
                    TextView key = (TextView) line.getChildAt(i);
                    if (key.getText().toString().equals(text)) key.performClick();
                }
            }
        }
    }

    /** Closes the keypad dialog shown last as the back key does, not by its own close button. */
    private static void closePadWithBack() {
        // cancel() goes through the dialog's cancel path, as the back key does, unlike dismiss().
        // Idling before lets the dialog show, and idling after lets its listeners run.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
    }

    /** Draws through the points (0-8, left to right, top to bottom) with one finger. */
    private static void draw(View pad, int... points) {
        ShadowLooper.idleMainLooper();
        // Each point sits at the centre of a third of the shorter side. On a 300-pixel square the
        // cell is 100, so point 5 (column 2, row 1) is touched at x 250, y 150.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long down = SystemClock.uptimeMillis();
        // Sends one event more than there are points: a DOWN at the first point, MOVEs, and an UP
        // at the last point, whose index is clamped. For 0, 1, 2 this is DOWN 0, MOVE 1, MOVE 2,
        // UP 2.
        for (int i = 0; i <= points.length; i++) {
            int point = points[Math.min(i, points.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Column is point % 3 and row is point / 3, each offset by half a cell; every event
            // carries the same down time.
            MotionEvent event = MotionEvent.obtain(down, down, action, cell * (point % 3 + 0.5f), cell * (point / 3 + 0.5f), 0);
            pad.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs in with the password abc123; the login tap, too, is no double tap of the last test's. */
    private static MainActivity logIn(String phone) {
        NoDoubleClickUtils.initLastClickTime();
        return TestApp.logIn(phone, "abc123");
    }

    /** Opens a screen from the main screen's "my" tab. */
    private static <T extends Activity> T myScreen(MainActivity main, int id, Class<T> screen) {
        click(main, R.id.bt_myInfo);
        return open(main, id, screen);
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from, id);
        return awaitStarted(from, screen);
    }

    /** Taps a view; a user's taps are more than the app's half-second debounce apart. */
    private static void click(Activity screen, int id) {
        // Resets the double-tap guard so this tap counts even if it comes right after the last
        // one.
        NoDoubleClickUtils.initLastClickTime();
        screen.findViewById(id).performClick();
        // Idling after the tap runs the work it posted, such as showing a dialog or starting a
        // screen.
        ShadowLooper.idleMainLooper();
    }
}
