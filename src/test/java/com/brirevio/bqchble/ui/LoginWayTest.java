/*
 * Robolectric tests of the other login ways: a drawn gesture, the fingerprint, and the settings
 * that choose between them. UserManager's login way reads "1" after a fallback to the password,
 * "2" after a gesture is set and "3" after the fingerprint is chosen. Setup helpers log an account
 * in with a remembered password, then store the gesture or the login way as the settings screens
 * would. The tests then start the app through StartApp.launch and either draw on the LockView or
 * drive Robolectric's fingerprint shadow. draw turns point numbers into one touch sequence on the
 * pad and idles the main looper, so its results show.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.click;
import static com.brirevio.bqchble.TestApp.await;
import static com.brirevio.bqchble.TestApp.awaitStarted;
import static com.brirevio.bqchble.TestApp.awaitToast;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.logIn;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerAccount;
import static com.brirevio.bqchble.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.StartApp;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.LockView;
import com.bumptech.glide.request.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.Backend;

/** Login by gesture and by fingerprint, setting the gesture, and choosing the login way. */
@RunWith(RobolectricTestRunner.class)
public class LoginWayTest {

    /** UserManager keeps the store of the JVM's first test: each test starts from, and leaves, a fresh install. */
    @Before
    @After
    public void freshInstall() throws Exception {
        TestApp.freshApp();
    }

    @Test
    public void setGestureFromPasswordSettings() throws Exception {
        MainActivity main = loggedIn(newPhone());
        LoginPasswordActivity settings = fromMyInfo(main, R.id.bt_changePasd, LoginPasswordActivity.class);
        click(settings.findViewById(R.id.tv_sign_set));
        GestureAffirmActivity affirm = awaitStarted(settings, GestureAffirmActivity.class);
        // A wrong login password is refused before the gesture can be set.
        type(affirm, R.id.et_Pasd, "abc124");
        click(affirm.findViewById(R.id.bt_affirm));
        awaitToast("登录密码错误");
        type(affirm, R.id.et_Pasd, "abc123");
        click(affirm.findViewById(R.id.bt_affirm));
        GestureSet2Activity draw = awaitStarted(affirm, GestureSet2Activity.class);
        // Three points are too few; four is the minimum.
        draw(draw, 0, 1, 2);
        awaitToast("请至少连接4个点");
        // A first valid drawing asks for the same gesture again.
        draw(draw, 0, 1, 2, 5);
        assertEquals("再次绘制手势密码进行确认", text(draw, R.id.bt_note));
        // A second drawing that differs fails, leaving login way "1" and no gesture stored.
        draw(draw, 0, 1, 2, 5, 8);
        assertEquals("绘制失败", text(draw, R.id.bt_note));
        assertEquals("1", UserManager.getInstance().getLoginWay());
        assertEquals("", UserManager.getInstance().getGesturePsd());
        // Two equal drawings save the points as their list text and switch the login way to "2".
        draw(draw, 0, 4, 8, 7);
        draw(draw, 0, 4, 8, 7);
        awaitToast("绘制成功");
        assertTrue(draw.isFinishing());
        assertEquals("[0, 4, 8, 7]", UserManager.getInstance().getGesturePsd());
        assertEquals("2", UserManager.getInstance().getLoginWay());
    }

    @Test
    public void gestureLogsInFromTheStartWithTheAvatar() throws Exception {
        String phone = newPhone();
        String token = withGesture(phone);
        Backend.Account account = backend().accounts.get(phone);
        // The avatar path includes the account id; the backend serves the bundled default head
        // image under that path.
        account.avatar = "head/" + account.aid + "/me.png";
        backend().images.put(account.avatar, Files.readAllBytes(Paths.get("src/main/res/mipmap/my_img_defaulthead.png")));
        // The path is also stored on the phone, from which the start screen loads the avatar.
        UserManager.getInstance().saveAvatar(account.avatar);
        GestureSetActivity gesture = (GestureSetActivity) StartApp.launch();
        // The number is shown masked, e.g. 12345678901 becomes 123****8901.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(gesture, R.id.tv_user));
        // The image view's tag holds the Glide request that loads the avatar.
        Request avatar = (Request) gesture.findViewById(R.id.img_head).getTag();
        await("avatar", () -> avatar.isComplete() || avatar.isFailed());
        assertTrue(avatar.isComplete());
        // Drawing the stored gesture 0-1-2-5 logs in anew.
        draw(gesture, 0, 1, 2, 5);
        awaitStarted(gesture, MainActivity.class);
        assertNotEquals(token, UserManager.getInstance().getToken());
    }

    @Test
    public void gestureLoginWipesAKeyTakenBackAndOpensMain() throws Exception {
        String phone = newPhone();
        withGesture(phone);
        // The backend flags the key as taken back while a key is still stored on the phone.
        backend().accounts.get(phone).destroyKey = 1;
        UserManager.getInstance().saveBtVirtualKey("taken back");
        GestureSetActivity gesture = (GestureSetActivity) StartApp.launch();
        draw(gesture, 0, 1, 2, 5);
        awaitStarted(gesture, MainActivity.class);
        assertEquals("", UserManager.getInstance().getBtVirtualKey());
    }

    @Test
    public void thirdGestureMissFallsBackToThePassword() throws Exception {
        withGesture(newPhone());
        GestureSetActivity gesture = (GestureSetActivity) StartApp.launch();
        // a forgotten gesture is set anew only after the login password
        click(gesture.findViewById(R.id.bt_forgetPasd));
        awaitStarted(gesture, GestureAffirmActivity.class);
        // 0-1-2-4 differs from the stored 0-1-2-5 in its last point.
        draw(gesture, 0, 1, 2, 4);
        awaitToast("手势密码登录失败");
        draw(gesture, 0, 1, 2, 4);
        assertFalse(gesture.isFinishing());
        // The third miss ends gesture login: the screen closes, the login way falls back to "1"
        // and the gesture is cleared.
        draw(gesture, 0, 1, 2, 4);
        awaitToast("手势密码输入错误次数太多，请使用密码输入");
        assertTrue(gesture.isFinishing());
        assertEquals("1", UserManager.getInstance().getLoginWay());
        assertEquals("", UserManager.getInstance().getGesturePsd());
    }

    @Test
    public void chooseFingerprintLoginInSettings() throws Exception {
        // One enrolled finger and detected hardware let the fingerprint option be offered.
        fingerprints().setDefaultFingerprints(1);
        MainActivity main = loggedIn(newPhone());
        SettingActivity setting = fromMyInfo(main, R.id.bt_setting, SettingActivity.class);
        click(setting.findViewById(R.id.bt_login_mode));
        Dialog choose = ShadowDialog.getLatestDialog();
        // In the login-way dialog tv_control2 is hidden in this state, and tapping tv_control3
        // picks the fingerprint.
        assertEquals(View.GONE, choose.findViewById(R.id.tv_control2).getVisibility());
        click(choose.findViewById(R.id.tv_control3));
        assertEquals("3", UserManager.getInstance().getLoginWay());
        assertEquals("与手机指纹解锁方式一致", text(setting, R.id.tv_login_mode));
    }

    @Test
    public void fingerprintLogsInFromTheStart() throws Exception {
        String token = withFingerprint(newPhone());
        LoginActivity login = (LoginActivity) StartApp.launch();
        // The shadow reports a successful scan to the login screen.
        fingerprints().authenticationSucceeds();
        awaitStarted(login, MainActivity.class);
        assertNotEquals(token, UserManager.getInstance().getToken());
    }

    @Test
    public void thirdFingerprintFailureFallsBackToThePassword() throws Exception {
        withFingerprint(newPhone());
        LoginActivity login = (LoginActivity) StartApp.launch();
        fingerprints().authenticationFails();
        fingerprints().authenticationFails();
        // Two failures leave the remembered password in place; the third clears it and unticks
        // cb_pasd.
        assertEquals("abc123", text(login, R.id.et_pasd));
        fingerprints().authenticationFails();
        awaitToast("指纹密码输入错误次数太多，请使用密码输入");
        assertEquals("", text(login, R.id.et_pasd));
        assertFalse(((CheckBox) login.findViewById(R.id.cb_pasd)).isChecked());
    }

    /** A registered account logged in once with the password "abc123", remembered. */
    private static MainActivity loggedIn(String phone) throws Exception {
        registerAccount(phone, "abc123");
        MainActivity main = logIn(phone, "abc123");
        // With the password remembered, the login screen starts with it filled in, as the
        // fingerprint fallback test checks.
        UserManager.getInstance().saveRememberPasd(true);
        return main;
    }

    /** As setting the gesture leaves it: gesture 0-1-2-5, login way "2"; returns the login's token. */
    private static String withGesture(String phone) throws Exception {
        loggedIn(phone);
        UserManager.getInstance().saveGesturePsd("[0, 1, 2, 5]");
        UserManager.getInstance().saveLoginWay("2");
        return UserManager.getInstance().getToken();
    }

    /** As choosing the fingerprint in the settings leaves it, with a finger enrolled; returns the token. */
    private static String withFingerprint(String phone) throws Exception {
        fingerprints().setDefaultFingerprints(1);
        loggedIn(phone);
        UserManager.getInstance().saveLoginWay("3");
        return UserManager.getInstance().getToken();
    }

    private static ShadowFingerprintManager fingerprints() {
        ShadowFingerprintManager fingerprints = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // Each call also marks the fingerprint hardware as present.
        fingerprints.setIsHardwareDetected(true);
        return fingerprints;
    }

    /** Opens the "我的" tab and taps one of its rows. */
    private static <T extends Activity> T fromMyInfo(MainActivity main, int row, Class<T> screen) {
        click(main.findViewById(R.id.bt_myInfo));
        click(main.findViewById(row));
        return awaitStarted(main, screen);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Draws through the points (0-8, left to right, top to bottom) with one finger, as a user would. */
    private static void draw(Activity screen, int... points) {
        LockView pad = screen.findViewById(R.id.lock_view);
        // The pad is split into a 3x3 grid; point p lies in column p % 3 and row p / 3 and is
        // touched at its cell centre, e.g. point 5 at (2.5, 1.5) cells.
        float cell = pad.getWidth() / 3f;
        long down = SystemClock.uptimeMillis();
        // Sends one event more than there are points: DOWN on the first, MOVE through the rest,
        // and UP repeated on the last; for 0, 1, 2, 5 that is DOWN 0, MOVE 1, 2, 5, UP 5.
        for (int i = 0; i <= points.length; i++) {
            int point = points[Math.min(i, points.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event carries the same down time and event time; only the position changes.
            MotionEvent event = MotionEvent.obtain(down, down, action, cell * (point % 3 + 0.5f), cell * (point / 3 + 0.5f), 0);
            pad.dispatchTouchEvent(event);
            // Returns the event to the pool once the pad has handled it.
            event.recycle();
        }
        // Runs the work the pad posted to the main looper, so its results are visible when draw
        // returns.
        ShadowLooper.idleMainLooper();
    }
}
