/*
 * Tests the sign-up screen against the stub backend: one test does a full registration followed by
 * a login, and the other checks, in order, the inputs the screen rejects. Every test starts and
 * ends with TestApp.freshApp. SMS codes are taken from the stub server's code map once the
 * screen's countdown shows that a code was sent. Taps here reset the double-tap guard but do not
 * idle the looper, so results are waited for with await or awaitToast.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.await;
import static com.brirevio.bqchble.TestApp.awaitStarted;
import static com.brirevio.bqchble.TestApp.awaitToast;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerAccount;
import static com.brirevio.bqchble.TestApp.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.sp.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Runs both before and after each test, so that no test sees state left by another.
     */
    @Before
    @After
    public void freshApp() throws Exception {
        TestApp.freshApp();
    }

    @Test
    public void registeredPhoneLogsIn() throws Exception {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.bt_regist);
        RegisterActivity register = awaitStarted(login, RegisterActivity.class);
        String code = sendCode(register, phone);
        // Advancing the main looper by 61 seconds runs out the 60 s countdown, and the label goes
        // back to the retry text.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新获取", ((TextView) register.findViewById(R.id.tv_verifyCode)).getText().toString());
        fill(register, code, "abc123");
        tap(register, R.id.bt_regist);
        await("registered", register::isFinishing);
        // The token the app stores must be one that the stub server issued for this phone.
        assertEquals(phone, backend().tokens.get(UserManager.getInstance().getToken()));
        // The login screen beneath the finished register screen is still alive and logs in with
        // the new account.
        type(login, R.id.et_phoneNum, phone);
        type(login, R.id.et_pasd, "abc123");
        tap(login, R.id.bt_login);
        awaitStarted(login, MainActivity.class);
    }

    @Test
    public void registerChecksItsInputs() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // An 11-digit number that the screen rejects as a phone number.
        type(register, R.id.et_phoneNum, "12345678901");
        tap(register, R.id.bt_getVerifyCode);
        awaitToast("请输入正确的手机号码");
        // No code has been requested yet, so registering is refused even though every field is
        // valid.
        type(register, R.id.et_phoneNum, newPhone());
        fill(register, "1234", "abc123");
        tap(register, R.id.bt_regist);
        awaitToast(" 请先获取验证码");
        String phone = newPhone();
        String code = sendCode(register, phone);
        fill(register, code, "abc 12");
        tap(register, R.id.bt_regist);
        awaitToast("密码不能包含空格");
        fill(register, code, "abcdef");
        tap(register, R.id.bt_regist);
        awaitToast("密码必须同时包含字母和数字");
        // Picks a code sure to differ from the real one: 0000, or 1111 when the real code is 0000.
        fill(register, code.equals("0000") ? "1111" : "0000", "abc123");
        tap(register, R.id.bt_regist);
        awaitToast("验证码错误");
        // Registering the phone directly on the server makes the last, otherwise valid, attempt
        // fail the already-registered check.
        registerAccount(phone, "abc123");
        fill(register, code, "abc123");
        tap(register, R.id.bt_regist);
        awaitToast("该手机号码已注册");
    }

    /** Asks for the SMS code for phone; returns it once the 60 s countdown has started. */
    private static String sendCode(RegisterActivity register, String phone) throws Exception {
        Backend backend = backend();
        type(register, R.id.et_phoneNum, phone);
        tap(register, R.id.bt_getVerifyCode);
        TextView countdown = register.findViewById(R.id.tv_verifyCode);
        // The countdown text shows that the request went through; the code is then read from the
        // stub server under the phone with the suffix "/995".
        await("SMS code", () -> "60s后重试".equals(countdown.getText().toString()));
        return backend.codes.get(phone + "/995");
    }

    /**
     * Sets the code and password and ticks the privacy box directly, which every attempt needs
     * before it is judged on the other fields.
     */
    private static void fill(RegisterActivity register, String code, String password) {
        type(register, R.id.et_verifyCode, code);
        type(register, R.id.et_pasd, password);
        ((CheckBox) register.findViewById(R.id.cb_privacy)).setChecked(true);
    }

    /** Taps the view, half a second or more after the last tap. */
    private static void tap(Activity screen, int id) {
        NoDoubleClickUtils.initLastClickTime();
        screen.findViewById(id).performClick();
    }
}
