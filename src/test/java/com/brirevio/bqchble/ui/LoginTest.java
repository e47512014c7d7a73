package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.awaitToast;
import static com.brirevio.bqchble.TestApp.logIn;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerAccount;
import static com.brirevio.bqchble.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.util.sp.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logInStoresTheUserAndTokenAndOpensMain() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "abc123");
        logIn(phone, "abc123");
        assertEquals(phone, UserManager.getInstance().getUser());
        assertTrue(UserManager.getInstance().getToken().length() >= 70);
        assertTrue(UserManager.getInstance().getIsLogin());
        assertFalse(UserManager.getInstance().getAppRsaPrivateKey().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phoneNum, phone);
        type(login, R.id.et_pasd, "abc124");
        login.findViewById(R.id.bt_login).performClick();
        awaitToast("账号或密码错误");
        assertFalse(UserManager.getInstance().getIsLogin());
    }
}
