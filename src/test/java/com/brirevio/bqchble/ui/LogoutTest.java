/*
 * Robolectric tests that log in against the stub backend, go 我的 → 设置, confirm one settings row and
 * check what the app and backend keep afterwards. Both tests use confirmInSettings, which taps
 * through the tabs, confirms the row's dialog and returns once LoginActivity starts. freshApp runs
 * before and after every test, so the UserManager singleton read here holds only that test's
 * values.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.awaitStarted;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.logIn;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerAccount;
import static com.brirevio.bqchble.TestApp.registerOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.sp.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings (我的 → 设置): 退出登录 and 重置蓝牙钥匙, both back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    @After
    public void freshApp() throws Exception {
        TestApp.freshApp();
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "abc123");
        confirmInSettings(logIn(phone, "abc123"), R.id.bt_quit);
        UserManager user = UserManager.getInstance();
        // Logout must blank the saved user and password and clear the login flag. The backend's
        // token map must then have no token for this phone, so the session also ends on the
        // server.
        assertEquals("", user.getUser());
        assertEquals("", user.getPassword());
        assertFalse(user.getIsLogin());
        assertFalse(backend().tokens.containsValue(phone));
    }

    @Test
    public void resetBleKeyClearsTheKeyAndOpensLogin() throws Exception {
        String phone = newPhone();
        registerOwner(phone, "abc123", "123456");
        MainActivity main = logIn(phone, "abc123");
        // This guards the later empty-key checks: the owner must have a key before the reset.
        assertFalse(UserManager.getInstance().getBtVirtualKey().isEmpty());
        confirmInSettings(main, R.id.bt_set_fence);
        UserManager user = UserManager.getInstance();
        // The reset clears the key and the app's private key but keeps the user, unlike logout.
        assertEquals("", user.getBtVirtualKey());
        assertEquals("", user.getAppRsaPrivateKey());
        assertEquals(phone, user.getUser());
        // The double-click guard is reset so the login tap is not dropped as a repeat of the taps
        // before it.
        NoDoubleClickUtils.initLastClickTime();
        logIn(phone, "abc123");
        // Logging in again gives the owner a key once more.
        assertFalse(user.getBtVirtualKey().isEmpty());
    }

    /** 我的 → 设置, taps the row and confirms its dialog; waits for the login screen. */
    private static void confirmInSettings(MainActivity main, int row) {
        main.findViewById(R.id.bt_myInfo).performClick();
        // Runs the tab switch posted to the main looper, so bt_setting is on screen before it is
        // tapped.
        ShadowLooper.idleMainLooper();
        NoDoubleClickUtils.initLastClickTime();
        main.findViewById(R.id.bt_setting).performClick();
        SettingActivity setting = awaitStarted(main, SettingActivity.class);
        NoDoubleClickUtils.initLastClickTime();
        setting.findViewById(row).performClick();
        // The latest dialog is the confirm dialog that the row just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        awaitStarted(setting, LoginActivity.class);
    }
}
