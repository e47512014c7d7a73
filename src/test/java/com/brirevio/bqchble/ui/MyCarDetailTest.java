/*
 * Robolectric tests of the owner's car-detail screen, its unbind flow and the plate screen. Each
 * test starts from an owner registered with a car; registerOwner returns the VIN, and its last
 * argument is the operation code that unbinding asks for. Screens are reached from the 我的 tab
 * through fromMyInfo and open. Input checks are verified by the toast each bad value shows, and
 * saved values by reading the stub backend's accounts and vehicles and the UserManager store.
 * unbindWith drives the confirm dialog and the number pad, typing keys with BindCarTest.key.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.await;
import static com.brirevio.bqchble.TestApp.awaitStarted;
import static com.brirevio.bqchble.TestApp.awaitToast;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.logIn;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerOwner;
import static com.brirevio.bqchble.TestApp.type;
import static com.brirevio.bqchble.ui.BindCarTest.awaitDialog;
import static com.brirevio.bqchble.TestApp.click;
import static com.brirevio.bqchble.ui.BindCarTest.key;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.util.sp.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyCarDetailTest {

    @Test
    public void ownerSavesPlateNameAndEmergencyContactWithTheirChecks() throws Exception {
        String phone = newPhone(), vin = registerOwner(phone, "abc123", "1234");
        MyCarDetailActivity detail = fromMyInfo(phone, R.id.bt_mycar, MyCarDetailActivity.class);
        // "A1234" is refused as a plate. The later "a12345" passes and is saved as "京A12345":
        // upper-cased and prefixed with 京.
        type(detail, R.id.et_plateNum, "A1234");
        click(detail.findViewById(R.id.bt_affirm));
        awaitToast("请输入正确的车牌号");
        type(detail, R.id.et_plateNum, "a12345");
        // A 10-digit phone number is refused.
        type(detail, R.id.et_phoneNum, "1380013800");
        click(detail.findViewById(R.id.bt_affirm));
        awaitToast("请输入正确的手机号码");
        // The emergency number may not be the owner's own.
        type(detail, R.id.et_phoneNum, phone);
        click(detail.findViewById(R.id.bt_affirm));
        awaitToast("紧急联系人电话号码不能是本人号码");
        type(detail, R.id.et_name, "张三");
        type(detail, R.id.et_contact, "李四");
        type(detail, R.id.et_phoneNum, "13800138000");
        click(detail.findViewById(R.id.bt_affirm));
        // The screen finishes once the save succeeds, so waiting for isFinishing waits for the
        // backend round trip.
        await("contact saved", detail::isFinishing);
        Backend.Account account = backend().accounts.get(phone);
        assertEquals("张三", account.defaultName);
        assertEquals("李四", account.emergencyName);
        assertEquals("13800138000", account.emergencyPhone);
        // The plate is stored both on the backend's car and locally, in the same prefixed form.
        assertEquals("京A12345", backend().vehicles.cars.get(vin).licensePlate);
        assertEquals("京A12345", UserManager.getInstance().getLicensePlate());
    }

    @Test
    public void unbindingTakesTheOperationCode() throws Exception {
        String phone = newPhone(), vin = registerOwner(phone, "abc123", "1234");
        MyCarDetailActivity detail = fromMyInfo(phone, R.id.bt_mycar, MyCarDetailActivity.class);
        unbindWith(detail, "9999");
        // A wrong code gives an error dialog, which must be dismissed before the retry.
        awaitDialog("操作码错误");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm));
        unbindWith(detail, "1234");
        await("unbound", detail::isFinishing);
        // Unbinding clears the car's owner (aid 0) and the locally saved VIN and key.
        assertEquals(0, backend().vehicles.cars.get(vin).ownerAid);
        assertEquals("", UserManager.getInstance().getVehicleVin());
        assertEquals("", UserManager.getInstance().getBtVirtualKey());
    }

    @Test
    public void licencePlateIsAddedWithItsChecksShownOnTheMeTabAndThenEdited() throws Exception {
        String phone = newPhone(), vin = registerOwner(phone, "abc123", "1234");
        MainActivity main = logIn(phone, "abc123");
        click(main.findViewById(R.id.bt_myInfo));
        AddPlateNumberActivity plate = open(main, R.id.bt_addPlateNum, AddPlateNumberActivity.class);
        // With no plate yet, the screen is titled 添加车牌; once a plate exists, it reopens as 修改车牌.
        assertEquals("添加车牌", text(plate, R.id.tv_title));
        click(plate.findViewById(R.id.bt_affirm));
        awaitToast("车牌号不能为空");
        // "A1234" is refused and "AB1234" passes, and is saved as "京AB1234".
        type(plate, R.id.et_plateNum, "A1234");
        click(plate.findViewById(R.id.bt_affirm));
        awaitToast("请输入正确的车牌号");
        type(plate, R.id.et_plateNum, "AB1234");
        click(plate.findViewById(R.id.bt_affirm));
        awaitToast("车牌号码添加成功");
        assertEquals("京AB1234", backend().vehicles.cars.get(vin).licensePlate);
        // back on the "我的" tab, which asks for the user's data again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        await("plate shown", () -> "京AB1234".equals(text(main, R.id.tv_plateNum)));
        assertEquals("修改车牌", text(open(main, R.id.bt_addPlateNum, AddPlateNumberActivity.class), R.id.tv_title));
    }

    /** Logs in, opens the "我的" tab and taps the entry that opens the screen. */
    private static <T extends Activity> T fromMyInfo(String phone, int entry, Class<T> screen) {
        MainActivity main = logIn(phone, "abc123");
        click(main.findViewById(R.id.bt_myInfo));
        return open(main, entry, screen);
    }

    private static <T extends Activity> T open(MainActivity main, int entry, Class<T> screen) {
        click(main.findViewById(entry));
        return awaitStarted(main, screen);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** "解绑车辆", confirms, and types the operation code on the pad. */
    private static void unbindWith(MyCarDetailActivity detail, String pin) {
        click(detail.findViewById(R.id.bt_save));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm));
        ViewGroup pad = ShadowDialog.getLatestDialog().findViewById(R.id.view_keyboard);
        // Each digit of the code is pressed on the pad in order, one key per character.
        for (char digit : pin.toCharArray()) key(pad, String.valueOf(digit));
    }
}
