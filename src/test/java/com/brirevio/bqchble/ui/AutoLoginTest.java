/*
 * Robolectric tests of the auto-login path. Each test registers an account, logs in through the
 * login screen with the auto-login box ticked, then rebuilds SplashActivity as a launcher start
 * and advances the main looper so the splash routes on. What the stub backend holds at that moment
 * decides where the restart must land: an unchanged account or a key handed to another phone
 * without a certificate leads to MainActivity, while a changed credential leads to LoginActivity.
 * TestApp.freshApp runs before and after every test, so stored user data from one test never
 * reaches the next.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.awaitStarted;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerAccount;
import static com.brirevio.bqchble.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.StartApp;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.SecurityUtils;
import com.brirevio.bqchble.util.sp.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.Backend;

/** Auto-login at start (SplashActivity) after a login with 自动登录 ticked. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    /**
     * Both annotations put the reset on each side of a test, so a test neither inherits nor leaves
     * behind the stored login state that auto-login reads.
     */
    @Before
    @After
    public void freshApp() throws Exception {
        TestApp.freshApp();
    }

    @Test
    public void nextStartLogsInAndOpensMain() throws Exception {
        String phone = newPhone();
        logInWithAutoLogin(phone);
        // Kept to compare with the token after the restart.
        String token = UserManager.getInstance().getToken();
        awaitStarted(restart(), MainActivity.class);
        // A different token shows the restart logged in anew instead of reusing the stored token.
        assertNotEquals(token, UserManager.getInstance().getToken());
        // The stub backend maps each issued token to its phone, so the new token must belong to
        // this account.
        assertEquals(phone, backend().tokens.get(UserManager.getInstance().getToken()));
    }

    @Test
    public void passwordChangedElsewhereSendsTheNextStartToLogin() throws Exception {
        String phone = newPhone();
        logInWithAutoLogin(phone);
        // Replaces the stored credential with the hash of another password, so the saved login no
        // longer matches it.
        backend().accounts.get(phone).credential = SecurityUtils.md5("abc456");
        LoginActivity login = awaitStarted(restart(), LoginActivity.class);
        // The login screen opens with the phone number already filled in.
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_phoneNum)).getText().toString());
    }

    @Test
    public void aNewKeyTheServerRefusesStillLetsTheNextStartOpenMain() throws Exception {
        String phone = newPhone();
        logInWithAutoLogin(phone);
        Backend.Account account = backend().accounts.get(phone);
        // Binds a car, so the account has a vehicle when the app restarts.
        backend().vehicles.bind(account, "LBV00000000000001");
        account.keyEquip = "another-phone"; // the key went to another phone,
        backend().vehicles.certs.remove(account.aid + "/" + account.equipId); // and this one has no certificate
        // Even with the key marked for another phone and the certificate gone, the restart still
        // reaches MainActivity.
        awaitStarted(restart(), MainActivity.class);
    }

    /** From the app's first start to the login screen, where the user logs in with 自动登录 ticked. */
    private static void logInWithAutoLogin(String phone) throws Exception {
        registerAccount(phone, "abc123");
        LoginActivity login = (LoginActivity) StartApp.launch();
        type(login, R.id.et_phoneNum, phone);
        type(login, R.id.et_pasd, "abc123");
        login.findViewById(R.id.cb_login).performClick();
        // Resets the double-click guard, so the login tap that follows the check-box tap is not
        // dropped.
        NoDoubleClickUtils.initLastClickTime();
        login.findViewById(R.id.bt_login).performClick();
        awaitStarted(login, MainActivity.class);
    }

    /** The app started again from the launcher: the splash routes on after 3150 ms. */
    private static SplashActivity restart() {
        // An ACTION_MAIN intent with the launcher category matches a start from the launcher;
        // setup() takes the activity through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Advancing the main looper by 3150 ms runs the splash's delayed work; without this step
        // the splash would not route on and awaitStarted would find no next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3150));
        return splash;
    }
}
