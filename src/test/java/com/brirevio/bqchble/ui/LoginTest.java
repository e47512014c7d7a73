/*
 * Robolectric tests of password login on LoginActivity against the stub backend. They cover a
 * successful login, a wrong password, the input checks, and the SMS-code check that either a login
 * from a new device id or a third wrong password brings up. tapLogin types the password and clicks
 * with the double-click guard reset. confirmSmsCode affirms the risk dialog and reads the code the
 * backend stored under its key. freshApp runs before and after each test, so logins never carry
 * over.
 */
package com.brirevio.bqchble.ui;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.dialog.CustomProgressDialog;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.sp.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    @After
    public void freshApp() throws Exception {
        TestApp.freshApp();
    }

    @Test
    public void logInStoresTheUserAndTokenAndOpensMain() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "abc123");
        logIn(phone, "abc123");
        assertEquals(phone, UserManager.getInstance().getUser());
        // The token's value comes from the backend, so only its length of 70 characters or more is
        // checked.
        assertTrue(UserManager.getInstance().getToken().length() >= 70);
        assertTrue(UserManager.getInstance().getIsLogin());
        // Login also leaves an app private key in the store.
        assertFalse(UserManager.getInstance().getAppRsaPrivateKey().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "abc123");
        tapLogin(loginScreen(phone), "abc124");
        awaitToast("账号或密码错误");
        assertFalse(UserManager.getInstance().getIsLogin());
    }

    @Test
    public void loginChecksItsInputs() {
        // These 11 digits are not accepted as a phone number, so the number check fires first.
        LoginActivity login = loginScreen("12345678901");
        tapLogin(login, "abc123");
        awaitToast("请输入正确的手机号码");
        // A valid number lets the password checks run: a space first, then letters without digits.
        type(login, R.id.et_phoneNum, newPhone());
        tapLogin(login, "abc 12");
        awaitToast("密码不能包含空格");
        tapLogin(login, "abcdef");
        awaitToast("密码必须同时包含字母和数字");
    }

    @Test
    public void loginFromAnotherPhoneGoesThroughWithTheSmsCode() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "abc123");
        logIn(phone, "abc123");
        // A new ANDROID_ID makes this login come from a device the account has not used.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "another-phone");
        LoginActivity login = loginScreen(phone);
        tapLogin(login, "abc123");
        // The risk dialog appears, and its code is read from the backend under the phone followed
        // by /999.
        String code = confirmSmsCode(phone + "/999");
        // the code can be asked for again once its 60 s are over
        View getCode = login.findViewById(R.id.bt_getVerifyCode);
        // The send button stays disabled for 60 s; advancing the main looper by that much makes it
        // clickable again.
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isClickable());
        type(login, R.id.et_verifyCode, code);
        tapLogin(login, "abc123");
        awaitStarted(login, MainActivity.class);
        // The backend now lists the new device id for this account.
        assertTrue(backend().accounts.get(phone).equips.containsKey("another-phone"));
    }

    @Test
    public void thirdWrongPasswordAsksForTheSmsCode() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "abc123");
        Backend.Account account = backend().accounts.get(phone);
        LoginActivity login = loginScreen(phone);
        // The first two misses are counted one at a time, each awaited before the next tap, so the
        // tap that follows is surely the third.
        for (int i = 1; i <= 2; i++) {
            tapLogin(login, "abc124");
            int wrong = i;
            await("wrong password " + i, () -> account.wrongPasswords == wrong);
        }
        // The third miss brings up the risk dialog instead of a plain refusal.
        tapLogin(login, "abc124");
        String code = confirmSmsCode(phone + "/997");
        // From here on, a login without the code is refused.
        tapLogin(login, "abc123");
        awaitToast("请输入验证码");
        // Picks a code sure to differ from the real one: 1111 when the real code is 0000, else
        // 0000.
        type(login, R.id.et_verifyCode, code.equals("0000") ? "1111" : "0000");
        tapLogin(login, "abc123");
        awaitToast("验证码错误");
        type(login, R.id.et_verifyCode, code);
        tapLogin(login, "abc123");
        awaitStarted(login, MainActivity.class);
    }

    private static LoginActivity loginScreen(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phoneNum, phone);
        return login;
    }

    /** Types the password and taps login, half a second or more after the last tap. */
    private static void tapLogin(LoginActivity login, String password) {
        type(login, R.id.et_pasd, password);
        NoDoubleClickUtils.initLastClickTime();
        login.findViewById(R.id.bt_login).performClick();
    }

    /** Confirms the risk-check dialog and returns the SMS code it has sent (phone/specificCode). */
    private static String confirmSmsCode(String key) throws Exception {
        Dialog[] dialog = new Dialog[1];
        // Captures the latest dialog inside the lambda and waits until it is the risk dialog and
        // is showing.
        await("risk dialog", () -> (dialog[0] = ShadowDialog.getLatestDialog()) instanceof ChangeVehicleDialog2 && dialog[0].isShowing());
        dialog[0].findViewById(R.id.tv_affirm).performClick();
        Backend backend = backend();
        // Waits until the code is stored and the progress dialog has closed, so the send has
        // finished before the caller goes on.
        await("SMS code " + key, () -> backend.codes.containsKey(key)
                && ShadowDialog.getLatestDialog() instanceof CustomProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        return backend.codes.get(key);
    }
}
