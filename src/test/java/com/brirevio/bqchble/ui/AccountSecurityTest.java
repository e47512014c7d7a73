/*
 * Drives the account screens end to end against the test backend, reaching each screen through
 * taps and the intents the previous screen starts. Each test creates its own accounts with numbers
 * from newPhone, so tests share one backend without clashing. SMS codes and account state are read
 * straight from the backend's maps. Checks a screen makes before sending a request are asserted
 * from the latest toast right after the tap; results that depend on a server reply are awaited
 * while the main looper runs.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.click;
import static com.brirevio.bqchble.TestApp.await;
import static com.brirevio.bqchble.TestApp.awaitStarted;
import static com.brirevio.bqchble.TestApp.awaitToast;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerAccount;
import static com.brirevio.bqchble.TestApp.registerOwner;
import static com.brirevio.bqchble.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.sp.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.Backend;
import stubserver.Vehicles;

/** Recover and change the login password, change the phone, cancel the account, login devices. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    /**
     * The login screen's forgotten-password screen starts with an empty phone field, so the number
     * is typed before the reset. Logging in with the new password proves the reset reached the
     * backend.
     */
    @Test
    public void forgottenPasswordIsResetBySmsFromTheLoginScreen() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.bt_forgetPasd));
        FindPasswordActivity find = awaitStarted(login, FindPasswordActivity.class);
        type(find, R.id.et_phone, phone);
        resetPassword(find, phone, "new456");
        logIn(phone, "new456");
    }

    @Test
    public void forgottenPasswordFromPasswordSettingsShowsTheStoredPhoneMasked() throws Exception {
        String phone = newPhone();
        FindPasswordActivity find = awaitStarted(passwordSettings(phone, R.id.bt_find_password), FindPasswordActivity.class);
        // newPhone yields 11 digits, so 13912345678 shows as "139****5678": the first three
        // digits, four stars, then the digits from index 7 on.
        assertEquals("手机号码：" + phone.substring(0, 3) + "****" + phone.substring(7), text(find, R.id.et_phone));
    }

    @Test
    public void findPasswordChecksItsInputAndTheUnknownPhone() throws Exception {
        // Opened directly with type 1 rather than from the login screen, and with a number that
        // was never registered.
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        String phone = newPhone();
        // A seven-digit number fails the format check before any code is requested.
        type(find, R.id.et_phone, "1380013");
        submit(find, "请输入正确的手机号码");
        type(find, R.id.et_phone, phone);
        submit(find, "请先获取验证码");
        click(find.findViewById(R.id.bt_getVerifyCode));
        // "998" is the purpose under which the backend stored this code; awaitCode reads it under
        // phone/purpose.
        String code = awaitCode(find, phone, "998");
        type(find, R.id.et_verifyCode, "12");
        submit(find, "请输入4位验证码");
        type(find, R.id.et_verifyCode, code);
        type(find, R.id.et_setPasd, "abcdefg");
        type(find, R.id.et_affirmPasd, "abcdefg");
        submit(find, "密码必须同时包含字母和数字");
        type(find, R.id.et_setPasd, "abc123");
        submit(find, "两次密码输入不一致");
        type(find, R.id.et_affirmPasd, "abc123");
        // Every local check now passes, so the request goes out and the refusal arrives later as a
        // toast that must be awaited.
        click(find.findViewById(R.id.bt_affirm));
        awaitToast("该手机号码未注册");
    }

    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        String phone = newPhone();
        FixPasswordActivity fix = awaitStarted(passwordSettings(phone, R.id.bt_fix_password), FixPasswordActivity.class);
        // The same old and new password is refused on the screen before any request is sent.
        type(fix, R.id.et_oldPasd, "abc123");
        type(fix, R.id.et_setPasd, "abc123");
        type(fix, R.id.et_affirmPasd, "abc123");
        submit(fix, "新密码不能与旧密码相同");
        // A wrong old password passes the local checks and is refused by the server.
        type(fix, R.id.et_oldPasd, "abc124");
        type(fix, R.id.et_setPasd, "xyz789");
        type(fix, R.id.et_affirmPasd, "xyz789");
        click(fix.findViewById(R.id.bt_affirm));
        awaitToast("登录密码错误");
        // Only the old password changes; the new one typed before is still in both fields.
        type(fix, R.id.et_oldPasd, "abc123");
        click(fix.findViewById(R.id.bt_affirm));
        awaitStarted(fix, LoginActivity.class);

        // A fresh login screen shows that the old password is now refused and the new one
        // accepted.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phoneNum, phone);
        type(login, R.id.et_pasd, "abc123");
        click(login.findViewById(R.id.bt_login));
        awaitToast("账号或密码错误");
        logIn(phone, "xyz789");
    }

    @Test
    public void changedPhoneLogsInWithTheNewNumber() throws Exception {
        String oldPhone = newPhone(), newPhone = newPhone();
        registerAccount(oldPhone, "abc123");
        MainActivity main = logIn(oldPhone, "abc123");
        // A non-default control way stored under the old number, checked again at the end once the
        // number has changed.
        UserManager.getInstance().saveControlWay("2");
        FixOldPhoneActivity fixOld = open(main, R.id.bt_changePhone, FixOldPhoneActivity.class);
        type(fixOld, R.id.et_setPasd, "abc123");
        // The expected text starts with a space, as this screen's toast does.
        submit(fixOld, " 请先获取验证码");
        click(fixOld.findViewById(R.id.bt_getVerifyCode));
        type(fixOld, R.id.et_verifyCode, awaitCode(fixOld, oldPhone, "993"));
        click(fixOld.findViewById(R.id.bt_affirm));

        // The controller is kept, rather than using awaitStarted, so the screen can be destroyed
        // later while its countdown still runs.
        Intent[] next = new Intent[1];
        await("FixNewPhoneActivity", () -> (next[0] = TestApp.nextStarted(fixOld)) != null);
        ActivityController<FixNewPhoneActivity> controller = Robolectric.buildActivity(FixNewPhoneActivity.class, next[0]).setup();
        FixNewPhoneActivity fixNew = controller.get();
        type(fixNew, R.id.et_newPhone, newPhone);
        click(fixNew.findViewById(R.id.bt_getVerifyCode));
        type(fixNew, R.id.et_verifyCode, awaitCode(fixNew, newPhone, "992"));
        click(fixNew.findViewById(R.id.bt_affirm));
        awaitStarted(fixNew, LoginActivity.class);
        // Changing the number logs the user out, leaving no stored user.
        assertEquals("", UserManager.getInstance().getUser());
        // Leaving the screen while its code countdown runs must not crash it.
        controller.pause().stop().destroy();
        // Two seconds of countdown ticks run after destroy; a crash here would fail the test.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        logIn(newPhone, "abc123");
        assertFalse(backend().accounts.containsKey(oldPhone));
        // The settings kept under the old number were reset as well.
        UserManager.getInstance().saveUser(oldPhone);
        assertEquals("1", UserManager.getInstance().getControlWay());
    }

    @Test
    public void cancelledAccountIsRemoved() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "abc123");
        SettingActivity setting = open(logIn(phone, "abc123"), R.id.bt_setting, SettingActivity.class);
        // The password dialog gets the right password and no car is bound, so the backend deletes
        // the account and the app returns to login with the user cleared.
        cancelAccount(setting, "abc123");
        awaitStarted(setting, LoginActivity.class);
        assertFalse(backend().accounts.containsKey(phone));
        assertEquals("", UserManager.getInstance().getUser());
    }

    @Test
    public void cancellationIsRefusedForWrongPasswordBoundCarAndSharedKey() throws Exception {
        String phone = newPhone(), friend = newPhone();
        String vin = registerOwner(phone, "abc123", "123456");
        registerAccount(friend, "abc123");
        SettingActivity setting = open(logIn(phone, "abc123"), R.id.bt_setting, SettingActivity.class);
        // A five-character password and a wrong six-character one draw different toasts.
        cancelAccount(setting, "abc12");
        awaitToast("输入的登录密码错误");
        cancelAccount(setting, "abc124");
        awaitToast("登录密码错误");
        // The right password still fails, because registerOwner bound a car to this account.
        cancelAccount(setting, "abc123");
        awaitToast("账号注销失败，请先解绑车辆");

        // A key shared to the friend is put straight into the backend. The car is still bound, and
        // the toast now names the shared key.
        Backend backend = backend();
        Vehicles.Share share = new Vehicles.Share();
        share.ownerAid = backend.accounts.get(phone).aid;
        share.targetAid = backend.accounts.get(friend).aid;
        share.vin = vin;
        share.functionRestriction = "0";
        backend.vehicles.shares.add(share);
        cancelAccount(setting, "abc123");
        awaitToast("账号注销失败，请先归还分享中的蓝牙钥匙");
        // Every refusal leaves the user logged in.
        assertEquals(phone, UserManager.getInstance().getUser());
    }

    @Test
    public void otherDeviceIsBlacklistedAndCannotLogIn() throws Exception {
        String phone = newPhone();
        registerAccount(phone, "abc123");
        // The first login comes from other-phone, so the backend records that device under its
        // ANDROID_ID.
        useDevice("other-phone");
        logIn(phone, "abc123");
        // this phone, too, has logged in before (a new one is asked for an SMS code)
        com.google.gson.JsonObject known = new com.google.gson.JsonObject();
        known.addProperty("id", 2);
        known.addProperty("equipmentName", "this-phone");
        known.addProperty("imei", "this-phone");
        known.addProperty("status", 1);
        backend().accounts.get(phone).equips.put("this-phone", known);
        // this-phone was entered as already known with status 1, so this login is not asked for an
        // SMS code.
        useDevice("this-phone");
        EquipmentListActivity list = open(logIn(phone, "abc123"), R.id.bt_equipment, EquipmentListActivity.class);
        ListView rows = list.listview_historyTrack.getRefreshableView();
        // Rows load from a request, so the count is awaited. Row 1 is the device in use, and row 0
        // is other-phone, which can be blacklisted.
        await("device list", () -> rows.getAdapter().getCount() == 2);
        assertEquals("当前设备", rowButton(rows, 1).getText().toString());
        blacklistRow(rows, 0, "加入黑名单", "成功加入黑名单");
        // Blacklisting sets the device's status to 2 in the backend; moving it off the list sets
        // it back to 1.
        assertEquals(2, backend().accounts.get(phone).equips.get("other-phone").get("status").getAsInt());

        useDevice("other-phone");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phoneNum, phone);
        type(login, R.id.et_pasd, "abc123");
        click(login.findViewById(R.id.bt_login));
        awaitToast("该设备已被列入黑名单，请使用其他设备登录");

        // Unblacklisting is done from this-phone, with the list already open.
        useDevice("this-phone");
        blacklistRow(rows, 0, "移出黑名单", "成功移出黑名单");
        assertEquals(1, backend().accounts.get(phone).equips.get("other-phone").get("status").getAsInt());
    }

    // ---- helpers ----

    /** The password settings of a new account logged in, after tapping button there. */
    private static LoginPasswordActivity passwordSettings(String phone, int button) throws Exception {
        registerAccount(phone, "abc123");
        // Registers the account, logs in, opens the password settings from the "my" tab and taps
        // the given button there.
        LoginPasswordActivity settings = open(logIn(phone, "abc123"), R.id.bt_changePasd, LoginPasswordActivity.class);
        click(settings.findViewById(button));
        return settings;
    }

    /** TestApp.logIn, a tap apart from the test's previous one. */
    private static MainActivity logIn(String phone, String password) {
        NoDoubleClickUtils.initLastClickTime();
        return TestApp.logIn(phone, password);
    }

    private static void submit(Activity screen, String toast) {
        click(screen.findViewById(R.id.bt_affirm));
        // The toast is read right after the tap without waiting, so submit fits only checks made
        // before any request.
        assertEquals(toast, TestApp.latestToast());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens a screen with a button of the "my" tab of the main screen. */
    private static <T extends Activity> T open(MainActivity main, int button, Class<T> screen) {
        click(main.findViewById(R.id.bt_myInfo));
        click(main.findViewById(button));
        return awaitStarted(main, screen);
    }

    /** The code the screen asked for, once the screen got the reply and counts down. */
    private static String awaitCode(Activity screen, String phone, String purpose) throws Exception {
        // The countdown text appears once the code request's reply has arrived, so the backend
        // holds the code by then.
        await("code countdown", () -> text(screen, R.id.tv_verifyCode).endsWith("s后重试"));
        return backend().codes.get(phone + "/" + purpose);
    }

    private static void resetPassword(FindPasswordActivity find, String phone, String password) throws Exception {
        click(find.findViewById(R.id.bt_getVerifyCode));
        type(find, R.id.et_verifyCode, awaitCode(find, phone, "998"));
        type(find, R.id.et_setPasd, password);
        type(find, R.id.et_affirmPasd, password);
        click(find.findViewById(R.id.bt_affirm));
        awaitStarted(find, LoginActivity.class);
    }

    /** bt_cancel, the warning's confirm, then the login password in the password dialog. */
    private static void cancelAccount(SettingActivity setting, String password) {
        click(setting.findViewById(R.id.bt_cancel));
        // The first dialog is the warning. Its confirm opens the password dialog, which is then
        // the latest dialog; its tv_msg field is an EditText.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.tv_msg)).setText(password);
        click(input.findViewById(R.id.tv_affirm));
    }

    private static void useDevice(String androidId) {
        // The app reads ANDROID_ID as the device identity, so setting it switches which device
        // logs in.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    private static TextView rowButton(ListView rows, int position) {
        // A row built fresh with no recycled view, so its label reflects the adapter's data now.
        return rows.getAdapter().getView(position, null, rows).findViewById(R.id.bt_takeBack);
    }

    private static void blacklistRow(ListView rows, int position, String label, String toast) {
        TextView button = rowButton(rows, position);
        assertEquals(label, button.getText().toString());
        click(button);
        // Every blacklist change is confirmed in a dialog before the request goes out.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm));
        awaitToast(toast);
    }
}
