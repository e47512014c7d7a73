/*
 * Robolectric tests of the 我的 tab's avatar, the real-name check of the car's SIM and its balance,
 * run with native graphics so real JPEG files can be written and decoded. setUp resets the app,
 * grants camera and storage permissions, mounts external storage and installs MediaScanner under
 * the media store authority. Photos come from writePhoto, which stands in for the camera or
 * gallery app at the path or Uri the screen asked for. Since Robolectric does not start screens on
 * its own, the tests take the started intent, build the screen from it and hand results back with
 * receiveResult or callOnActivityResult. Outcomes are read from toasts, the stub backend's
 * accounts, vehicles and images, and UserManager.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.await;
import static com.brirevio.bqchble.TestApp.awaitToast;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.logIn;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerOwner;
import static com.brirevio.bqchble.TestApp.type;
import static com.brirevio.bqchble.TestApp.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.StartApp;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.dialog.RealNameAuthDialog;
import com.brirevio.bqchble.util.sp.UserManager;
import com.bumptech.glide.request.GenericRequest;
import com.bumptech.glide.request.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import stubserver.Backend;
import stubserver.Vehicles;

/** The "我的" tab's avatar, real-name check of the car's SIM and its balance (real JPEGs: native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyInfoTest {

    @Before
    public void setUp() throws Exception {
        TestApp.freshApp();
        // Granted up front so the tests reach the camera and gallery intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers MediaScanner so the app's calls to the media store get an answer.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    @Test
    public void photoFromTheCameraBecomesTheAvatarInMyInfoAndOnTheGestureScreen() throws Exception {
        String phone = newPhone();
        registerOwner(phone, "abc123", "1234");
        MainActivity main = myInfo(phone);
        click(main.findViewById(R.id.img_head));
        ShadowActivity.IntentForResult open = forResult(main);
        // The avatar tap starts HeaderImgActivity for a result; the test builds that screen from
        // the same intent.
        HeaderImgActivity header = Robolectric.buildActivity(HeaderImgActivity.class, open.intent).setup().get();
        click(header.findViewById(R.id.bt_next));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_byTakePhoto));
        ShadowActivity.IntentForResult camera = forResult(header);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent names a file Uri as its output, and the test writes the JPEG there as
        // the camera app would.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePhoto(photo);
        // The result carries no data, so the screen must read the photo from the file it named.
        shadowOf(header).receiveResult(camera.intent, Activity.RESULT_OK, null);
        awaitToast("上传头像成功");
        Backend.Account account = backend().accounts.get(phone);
        // The backend keeps uploaded bytes under the key saved as the account's avatar; they must
        // match the file byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend().images.get(account.avatar));

        click(header.findViewById(R.id.bt_back));
        // the tab loads the returned file at once (Glide can't read a local file on JDK 17 here: java.io not opened)
        shadowOf(main).receiveResult(open.intent, shadowOf(header).getResultCode(), shadowOf(header).getResultIntent());
        // img_head's tag is Glide's request; reflection reads its private model to check that the
        // request was for the returned photo file.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(photo, model.get(main.findViewById(R.id.img_head).getTag()));
        // the tab stores the server's avatar on its next showing, and shows it from the image server
        myInfo(phone);
        await("avatar stored", () -> account.avatar.equals(UserManager.getInstance().getAvatar()));
        awaitPicture(myInfo(phone));
        // These saved values make StartApp.launch open the gesture screen (the cast fails if it
        // opens another), whose img_head must also load the avatar.
        UserManager.getInstance().saveRememberPasd(true);
        UserManager.getInstance().saveGesturePsd("[0, 1, 2, 5]");
        UserManager.getInstance().saveLoginWay("2");
        awaitPicture((GestureSetActivity) StartApp.launch());
    }

    @Test
    public void realNameCheckSendsNameIdAndThreePhotosWithItsChecks() throws Exception {
        String phone = newPhone(), vin = registerOwner(phone, "abc123", "1234");
        MainActivity main = myInfo(phone);
        // A new car's SIM starts as 未认证.
        await("status", () -> "未认证".equals(text(main, R.id.tv_auth)));
        click(main.findViewById(R.id.layout_isAuth));
        ActivityController<RealNameAuthActivity> controller =
                Robolectric.buildActivity(RealNameAuthActivity.class, TestApp.nextStarted(main)).setup();
        RealNameAuthActivity auth = controller.get();
        // the submit button's text is dimmed until both fields are right
        TextView submitText = (TextView) ((ViewGroup) auth.findViewById(R.id.layout_btNext)).getChildAt(0);
        // Alpha 125 is the dimmed text. It changes to 255 only once both the name and the ID
        // number pass.
        assertEquals(125, Color.alpha(submitText.getCurrentTextColor()));
        // Each submit shows one toast, in this order: no name, a one-character name, no ID number,
        // a refused ID number. The last toast asks for the three photos.
        submit(auth, "请输入您的姓名");
        type(auth, R.id.et_name, "张");
        submit(auth, "姓名不少于2位");
        type(auth, R.id.et_name, "张三");
        submit(auth, "请输入18位身份证号码");
        type(auth, R.id.et_idcard, "110105194912310021");
        submit(auth, "请输入正确的身份证号码");
        type(auth, R.id.et_idcard, "11010519491231002X");
        assertEquals(255, Color.alpha(submitText.getCurrentTextColor()));
        submit(auth, "请上传三张真实证件照");
        // the first from the camera, while which the screen is recreated
        click(auth.findViewById(R.id.bt_upload1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_byTakePhoto));
        Intent camera = forResult(auth).intent;
        writePhoto(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        auth = controller.recreate().get();
        // The camera result goes straight to the recreated instance with null data, so the screen
        // must find the photo file again after recreation.
        shadowOf(auth).callOnActivityResult(10001, Activity.RESULT_OK, null);
        for (int upload : new int[]{R.id.bt_upload2, R.id.bt_upload3}) {
            click(auth.findViewById(upload));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_byLocal));
            ShadowActivity.IntentForResult pick = forResult(auth);
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The gallery pick returns a file Uri to a JPEG in the cache, named by the upload
            // button's id so the two picks differ.
            File picture = new File(auth.getCacheDir(), upload + ".jpg");
            writePhoto(picture);
            shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        click(auth.findViewById(R.id.layout_btNext));
        Vehicles.Vehicle car = backend().vehicles.cars.get(vin);
        await("auth dialog", () -> ShadowDialog.getLatestDialog() instanceof RealNameAuthDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Submitting marks the car's SIM as status 1 and stores the ID number on the account; the
        // screen finishes once the dialog is dismissed.
        assertEquals(1, car.authStatus);
        assertEquals("11010519491231002X", backend().accounts.get(phone).defaultIdNum);
        ShadowDialog.getLatestDialog().dismiss();
        await("closed", auth::isFinishing);
    }

    @Test
    public void simStatusDecidesWhereTheRealNameRowLeads() throws Exception {
        String phone = newPhone(), vin = registerOwner(phone, "abc123", "1234");
        backend().vehicles.cars.get(vin).authStatus = 2;
        MainActivity main = myInfo(phone);
        // Waits on the static CodeConfig.authStatus, because the row's target depends on it being
        // loaded.
        await("status", () -> com.brirevio.bqchble.config.CodeConfig.authStatus == 2);
        // With status 2, the row opens RealNameFaultActivity, whose btOver leads on to the
        // real-name form.
        RealNameFaultActivity fault = open(main, R.id.layout_isAuth, RealNameFaultActivity.class);
        click(fault.findViewById(R.id.btOver));
        TestApp.awaitStarted(fault, RealNameAuthActivity.class);

        backend().vehicles.cars.get(vin).authStatus = 1;
        MainActivity again = myInfo(phone);
        await("status", () -> "已认证".equals(text(again, R.id.tv_auth)));
        click(again.findViewById(R.id.layout_isAuth));
        // With status 1, the row shows 已认证 and tapping it starts nothing.
        assertNull(TestApp.nextStarted(again));
    }

    @Test
    public void simBalanceShowsStatusAndPackageExpiry() throws Exception {
        String phone = newPhone(), vin = registerOwner(phone, "abc123", "1234");
        Vehicles.Vehicle car = backend().vehicles.cars.get(vin);
        QueryBalanceActivity balance = open(myInfo(phone), R.id.bt_mno, QueryBalanceActivity.class);
        await("balance", () -> "正常".equals(text(balance, R.id.tv_state)));
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy年MM月dd日");
        // The package expiry is simActive plus 365 days: 365 × 24 × 3,600,000 = 31,536,000,000 ms.
        // The L suffix keeps this in long arithmetic, because the product does not fit in an int.
        String expiry = day.format(new java.util.Date(car.simActive + 365L * 24 * 3600_000));
        assertEquals(expiry, text(balance, R.id.tv_act_time));
        assertEquals(expiry, text(balance, R.id.tv_act_time2));
        car.simStatus = 2;
        // The second date becomes simActive plus 30 days (2,592,000,000 ms), while the first date
        // keeps the 365-day value.
        car.entertainmentExpire = car.simActive + 30L * 24 * 3600_000;
        // The screen is built anew, so it queries the changed car instead of reusing the first
        // screen's data.
        QueryBalanceActivity again = Robolectric.buildActivity(QueryBalanceActivity.class).setup().get();
        await("balance", () -> "异常".equals(text(again, R.id.tv_state)));
        assertEquals(expiry, text(again, R.id.tv_act_time));
        assertEquals(day.format(new java.util.Date(car.entertainmentExpire)), text(again, R.id.tv_act_time2));
    }

    /** The media store's file scan, which Android runs on a camera intent's file:// output. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The screen the screen started for a result (taken off the list of started screens, too). */
    private static ShadowActivity.IntentForResult forResult(Activity screen) {
        // Drains the plain started-activity record first, so later nextStarted checks do not see
        // this start.
        shadowOf(screen).getNextStartedActivity();
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** Logs in and opens the "我的" tab. */
    private static MainActivity myInfo(String phone) {
        MainActivity main = logIn(phone, "abc123");
        click(main.findViewById(R.id.bt_myInfo));
        return main;
    }

    private static <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
        click(main.findViewById(row));
        return TestApp.awaitStarted(main, screen);
    }

    private static void submit(Activity screen, String toast) {
        click(screen.findViewById(R.id.layout_btNext));
        // Reads the latest toast at once, without waiting, so the check must show its toast
        // synchronously on the click.
        assertEquals(toast, TestApp.latestToast());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A small JPEG where the camera or the gallery would leave it. */
    private static void writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 16×16 ARGB bitmap compressed as JPEG at quality 90 gives real JPEG bytes that the
            // app can decode and upload.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Waits for the screen's img_head to finish loading its picture. */
    private static void awaitPicture(Activity screen) {
        Request picture = (Request) screen.findViewById(R.id.img_head).getTag();
        // Polls until the request completes or fails, then requires success, so a failed load
        // fails here at once instead of timing out.
        await("picture", () -> picture.isComplete() || picture.isFailed());
        assertTrue(picture.isComplete());
    }
}
