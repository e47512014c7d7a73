/*
 * Robolectric tests of binding a car to the logged-in account. A VIN reaches MyCarActivity in one
 * of two ways: from a QR code fed to the camera as a preview frame, or typed in after the scan
 * screen's manual-entry link. The helpers then enter the operation code twice on the app's
 * number-pad dialog and walk MyCarActivity2 through its start and countdown steps. After that, the
 * tests check what the stub backend and UserManager hold, or which dialog or toast a backend
 * refusal produces. Retries reuse the same MyCarActivity2 through its dialog's affirm button.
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
import static com.brirevio.bqchble.TestApp.registerOwner;
import static com.brirevio.bqchble.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.camera.CameraManager;
import com.brirevio.bqchble.util.sp.UserManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stubserver.Backend;
import stubserver.Vehicles;

@RunWith(RobolectricTestRunner.class)
public class BindCarTest {
    /**
     * This prefix has 13 characters; each test appends four more to make the 17 a VIN needs, e.g.
     * VIN_PREFIX + "1234".
     */
    private static final String VIN_PREFIX = "LBV0000000000";

    @Test
    public void scannedVinIsBoundAfterTheCountdownStep() throws Exception {
        String phone = newPhone(), vin = VIN_PREFIX + "1234";
        registerAccount(phone, "abc123");
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is on so that, once the car is bound, the main screen starts the BLE scan
        // checked at the end of the test.
        shadowOf(bluetooth).setEnabled(true);
        MainActivity main = logIn(phone, "abc123");
        vibrateOnly();
        click(main.findViewById(R.id.bt_back)); // no car yet: the "绑定车辆" prompt
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm));
        CaptureActivity capture = awaitStarted(main, CaptureActivity.class);
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // The test fires every callback registered on the fake surface holder by hand, so the scan
        // screen goes ahead with the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) { // the preview surface comes up
            callback.surfaceCreated(holder);
        }
        // The private camera field is read by reflection; its shadow then hands frames to the
        // preview callback.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera"); // its frames go to the callback CameraManager set
        shadowOf(camera).invokePreviewCallback(frameWithQrCode("HELLO"));
        // A QR code that is not a VIN only shows up as a toast, and the scan screen stays open.
        awaitToast("HELLO");
        assertFalse(capture.isFinishing());
        // A VIN code leaves the scan screen for MyCarActivity, with the VIN filled in.
        shadowOf(camera).invokePreviewCallback(frameWithQrCode(vin));
        MyCarActivity myCar = awaitStarted(capture, MyCarActivity.class);
        assertEquals(vin, ((TextView) myCar.findViewById(R.id.tv_vin)).getText().toString());

        Activity step = toCountdown(myCar, "2468");
        // The test waits for MyCarActivity2 to finish before it reads the backend and UserManager.
        await("binding", step::isFinishing);
        Vehicles.Vehicle car = backend().vehicles.cars.get(vin);
        assertEquals(backend().accounts.get(phone).aid, car.ownerAid);
        assertEquals(vin, UserManager.getInstance().getVehicleVin());
        assertEquals("2468", UserManager.getInstance().getPin());
        assertEquals(car.btPairingCode, UserManager.getInstance().getBtPairingCode());
        assertEquals(car.btVirtualKey, UserManager.getInstance().getBtVirtualKey());
        assertEquals(car.tboxRsaPublicKey, UserManager.getInstance().getTboxRsaPublicKey());
        assertFalse(shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().isEmpty()); // the main screen looks for the car
    }

    @Test
    public void typedVinWithoutAppKeyGetsTheCertificate() throws Exception {
        String phone = newPhone(), vin = VIN_PREFIX + "2345";
        registerAccount(phone, "abc123");
        logIn(phone, "abc123");
        // With the app private key emptied, the bind must end with a new non-empty key and with a
        // certificate that differs from the login's, equal to the backend's certificate for this
        // account and device.
        UserManager.getInstance().saveAppRsaPrivateKey("");
        String loginCert = UserManager.getInstance().getCert();
        vibrateOnly();
        // The scan screen is built directly rather than reached from the main screen's prompt.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        click(capture.findViewById(R.id.text_inputPin)); // 手动输入
        MyCarActivity myCar = awaitStarted(capture, MyCarActivity.class);
        type(myCar, R.id.tv_vin, vin);
        Activity step = toCountdown(myCar, "1357");
        await("binding", step::isFinishing);
        Backend.Account account = backend().accounts.get(phone);
        assertEquals(account.aid, backend().vehicles.cars.get(vin).ownerAid);
        assertFalse(UserManager.getInstance().getAppRsaPrivateKey().isEmpty());
        assertNotEquals(loginCert, UserManager.getInstance().getCert());
        assertEquals(backend().vehicles.certs.get(account.aid + "/" + account.equipId), UserManager.getInstance().getCert());
        assertEquals(vin, UserManager.getInstance().getVehicleVin());
    }

    @Test
    public void bindingChecksAndRefusalsShowTheirMessages() throws Exception {
        String phone = newPhone(), vin = VIN_PREFIX + "3456";
        registerAccount(phone, "abc123");
        logIn(phone, "abc123");
        MyCarActivity myCar = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        // This VIN has 16 characters, one short, so the length check fires before anything else.
        type(myCar, R.id.tv_vin, VIN_PREFIX + "345");
        click(myCar.findViewById(R.id.bt_affirm));
        awaitToast("车辆VIN码必须为17位");
        type(myCar, R.id.tv_vin, VIN_PREFIX + "34I6"); // I is no VIN letter
        enterCode(myCar, R.id.et_setPin, "1234");
        // This code differs from 1234 in its last two digits, so the mismatch toast comes before
        // any bind request.
        enterCode(myCar, R.id.et_affirmPin, "1243");
        click(myCar.findViewById(R.id.bt_affirm));
        awaitToast("两次输入的操作码不一致");
        Activity step = toCountdown(myCar, "1234");
        awaitDialog("绑车失败，可能的原因是：①当前车型不支持智能网联服务；②输入的VIN码错误；③该车辆已被其他账号绑定。如有疑问，请与您当地的经销商联系");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel)); // 取消绑定
        // Cancelling from the failure dialog closes the step screen.
        assertTrue(step.isFinishing());

        myCar = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        type(myCar, R.id.tv_vin, vin);
        // This is the backend's record for the valid VIN; its refusal code drives the next
        // dialogs.
        Vehicles.Vehicle car = backend().vehicles.car(vin);
        // With a non-zero bindRefusal the stub refuses the bind; each of the three codes used here
        // has its own dialog text, and each retry reuses the same step screen.
        car.bindRefusal = 5003;
        step = toCountdown(myCar, "1234");
        awaitDialog("蓝牙安全数据不存在");
        car.bindRefusal = 20116;
        retry();
        awaitDialog("绑车失败，系统未在指定时间内检测到点火、熄火操作。如有疑问，请与您当地的经销商联系");
        car.bindRefusal = 20004;
        retry();
        awaitDialog("车辆绑定失败");
        // With no refusal code but another account owning the car, the retry fails as already
        // bound.
        car.bindRefusal = 0;
        Backend.Account other = backend().createAccount(newPhone(), "x");
        backend().vehicles.bind(other, vin);
        retry();
        awaitDialog("车辆绑定失败，该车辆已被绑定");
        // Freeing the car while this account owns another VIN leads to the one-car-per-account
        // toast, which closes the step and leaves no VIN stored.
        car.ownerAid = 0;
        backend().vehicles.bind(backend().accounts.get(phone), VIN_PREFIX + "4567");
        retry();
        awaitToast("操作失败，该账号已绑定过车辆");
        assertTrue(step.isFinishing());
        assertEquals("", UserManager.getInstance().getVehicleVin());
    }

    /** The phone on vibrate, as the scan screen's beep needs a media player Robolectric cannot open here. */
    private static void vibrateOnly() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    /** Enters the codes, then goes through the two steps of MyCarActivity2 and taps "done"; returns that screen. */
    static Activity toCountdown(MyCarActivity myCar, String pin) {
        enterCode(myCar, R.id.et_setPin, pin);
        enterCode(myCar, R.id.et_affirmPin, pin);
        click(myCar.findViewById(R.id.bt_affirm));
        MyCarActivity2 step = awaitStarted(myCar, MyCarActivity2.class);
        await("first step", () -> step.findViewById(R.id.btStart) != null);
        click(step.findViewById(R.id.btStart));
        await("countdown step", () -> step.findViewById(R.id.btOver) != null);
        click(step.findViewById(R.id.btOver));
        return step;
    }

    /** Taps the code field and, on the number pad it opens, deletes what it shows and taps the code. */
    static void enterCode(Activity screen, int field, String code) {
        click(screen.findViewById(field));
        ViewGroup pad = ShadowDialog.getLatestDialog().findViewById(R.id.view_keyboard);
        // Presses delete once per character the field shows, e.g. three times for "123", so the
        // new code replaces the old one rather than extending it.
        for (int i = ((TextView) screen.findViewById(field)).length(); i > 0; i--) key(pad, "删除");
        for (char digit : code.toCharArray()) key(pad, String.valueOf(digit));
    }

    /**
     * Walks the pad as rows of key views and clicks every key whose label equals the text; each
     * child is cast to TextView, so every key must be a text view.
     */
    static void key(ViewGroup pad, String key) {
        for (int r = 0; r < pad.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) pad.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                if (((TextView) row.getChildAt(k)).getText().toString().equals(key)) row.getChildAt(k).performClick();
            }
        }
    }

    static void awaitDialog(String message) {
        await("dialog " + message, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the latest dialog counts, it must be showing, and its message must match
            // exactly.
            TextView msg = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_msg);
            return msg != null && message.equals(msg.getText().toString());
        });
    }

    private static void retry() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm)); // 重试
    }

    /** An NV21 preview frame of the camera's 640x480 size showing a QR code of text. */
    private static byte[] frameWithQrCode(String text) throws Exception {
        // Encodes the text as a 300x300 matrix, where a true entry is a dark module.
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds a full-size luminance plane followed by interleaved chroma at half that size:
        // 640*480 + 640*480/2 = 460800 bytes.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Every byte starts white; the code is then drawn only into the first 640*480 bytes, the
        // luminance plane.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Dark modules become 0, with the code centred: (640 - 300) / 2 = 170 columns and
                // (480 - 300) / 2 = 90 rows of margin.
                if (code.get(x, y)) frame[(y + 90) * 640 + x + 170] = 0;
            }
        }
        return frame;
    }
}
