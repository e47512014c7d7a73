/*
 * Drives the owner's Bluetooth-key share screen through its views under Robolectric and checks
 * what the stub backend recorded. Each test registers accounts and opens the screen with open().
 * It then fills the screen with type, permission, pickTime or the contact picker, and submit()
 * taps share, affirms the confirm dialog and types the operation code on the keyboard sheet.
 * Results are read back from backend().vehicles.shares, whose last entry is taken as the share
 * just made, or from the latest toast or dialog. The static contacts list feeds the Contacts
 * provider registered before each test.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.util.NoDoubleClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Vehicles;

/** Share a Bluetooth key from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class ShareKeyTest {

    @Test
    public void keyIsSharedWithFullPermissionAndNoTimeLimit() throws Exception {
        String owner = newPhone(), friend = newPhone();
        String vin = registerOwner(owner, "abc123", "1234");
        registerAccount(friend, "abc123");
        // The owner is logged in and the share screen is reached from the "my" tab, so each test
        // starts on a freshly started ShareBluetoothKeyActivity.
        ShareBluetoothKeyActivity share = open(owner);
        type(share, R.id.tv_phone, friend);
        // The tv_control row is the one the test expects to be stored as functionRestriction "0".
        permission(share, R.id.tv_control);
        // Toggling switch_ble is what the test expects to record timeRestriction 0, meaning the
        // share has no start or end.
        click(share.findViewById(R.id.switch_ble));
        submit(share, "1234");
        await("share", () -> share.isFinishing());
        // The newest share is the last one in the list; the test relies on nothing else adding a
        // share between submit and this read.
        Vehicles.Share s = backend().vehicles.shares.get(backend().vehicles.shares.size() - 1);
        assertEquals(backend().accounts.get(friend).aid, s.targetAid);
        assertEquals(vin, s.vin);
        assertEquals("0", s.functionRestriction);
        assertEquals(0, s.timeRestriction);
    }

    @Test
    public void shareChecksItsInputAndSharesADrivingKeyForATimeToAContact() throws Exception {
        String owner = newPhone(), friend = newPhone();
        registerOwner(owner, "abc123", "1234");
        registerAccount(friend, "abc123");
        ShareBluetoothKeyActivity share = open(owner);
        // An 11-digit number that the screen still rejects, so the phone check is more than a
        // length test; assertToast taps share and reads the toast it raises.
        type(share, R.id.tv_phone, "12345678901");
        assertToast(share, "请输入正确的手机号码");
        // The contact's number carries a +86 prefix and spaces, split 3-4-rest, e.g. 13800001111
        // becomes "+86 138 0000 1111"; the assertion below expects the screen to reduce it to the
        // bare number.
        contacts.add(new String[]{"小王", "+86 " + friend.substring(0, 3) + " " + friend.substring(3, 7) + " " + friend.substring(7)});
        // With both permissions granted, the phone-book button launches the pick intent directly,
        // which the next line reads from the shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        click(share.findViewById(R.id.bt_phone_book));
        Intent pick = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Contacts.query ignores the Uri and selection, so whatever the screen queries for this
        // result, it reads from the rows in contacts.
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        assertEquals(friend, ((TextView) share.findViewById(R.id.tv_phone)).getText().toString());
        // With a valid phone now set, the next missing input the share tap reports is the key
        // permission.
        assertToast(share, "请选择钥匙权限");
        // tv_control2 is the row the test expects to be stored as functionRestriction "1" with a
        // time limit.
        permission(share, R.id.tv_control2);
        // Start one year ahead and end at the current year gives an end before the start, which
        // the share tap must refuse.
        pickTime(share, R.id.bt_startTime, 1);
        pickTime(share, R.id.bt_endTime, 0);
        assertToast(share, "截止时间应晚于起始时间");
        // End two years ahead leaves about one year between start and end, which the check at the
        // end of the test relies on.
        pickTime(share, R.id.bt_endTime, 2);
        submit(share, "1234");
        await("share", () -> share.isFinishing());
        Vehicles.Share s = backend().vehicles.shares.get(backend().vehicles.shares.size() - 1);
        assertEquals(backend().accounts.get(friend).aid, s.targetAid);
        assertEquals("1", s.functionRestriction);
        assertEquals(1, s.timeRestriction);
        // 360L * 24 * 3600_000 is 31,104,000,000 ms, a bound just under a year so the check does
        // not depend on the picked day or a leap year.
        assertTrue(s.end - s.start > 360L * 24 * 3600_000);
    }

    @Test
    public void shareIsRefusedForUnknownPhoneKeyHolderWrongAndLockedCode() throws Exception {
        String owner = newPhone(), holder = newPhone(), other = newPhone();
        registerOwner(owner, "abc123", "1234");
        // The holder is registered as an owner too, so it already has a Bluetooth key and sharing
        // to it must be refused.
        registerOwner(holder, "abc123", "1234");
        ShareBluetoothKeyActivity share = open(owner);
        // Permission and time mode are set once here, so the later submits differ only in the
        // phone number and the operation code.
        permission(share, R.id.tv_control);
        click(share.findViewById(R.id.switch_ble));
        type(share, R.id.tv_phone, other);
        submit(share, "1234");
        awaitDialog("分享失败，该手机号码未注册");
        type(share, R.id.tv_phone, holder);
        submit(share, "1234");
        awaitDialog("分享失败，该用户已拥有蓝牙钥匙");
        // A wrong code produces a toast rather than a dialog, so awaitToast is used here.
        submit(share, "4321");
        awaitToast("操作码错误");
        // Raising the owner's wrong-code count on the backend makes even the correct code hit the
        // locked-out answer.
        backend().accounts.get(owner).wrongPins = 5;
        submit(share, "1234");
        awaitDialog("操作码输入错误次数太多，已被禁用。请重置操作码后继续使用。");
        int aid = backend().accounts.get(owner).aid;
        // None of the four refused attempts may have left a share owned by this owner.
        assertEquals(0, backend().vehicles.shares.stream().filter(x -> x.ownerAid == aid).count());
    }

    // ---- helpers ----

    /** The share screen of the owner logged in, from the "my" tab. */
    private static ShareBluetoothKeyActivity open(String owner) {
        // Resets the double-tap guard so the taps below are not dropped as too close to a tap from
        // an earlier test.
        NoDoubleClickUtils.initLastClickTime();
        MainActivity main = TestApp.logIn(owner, "abc123");
        click(main.findViewById(R.id.bt_myInfo));
        click(main.findViewById(R.id.bt_ble));
        return awaitStarted(main, ShareBluetoothKeyActivity.class);
    }

    /** Picks a row of the permission chooser. */
    private static void permission(Activity share, int row) {
        // Opens the permission chooser, then taps the given row inside the dialog it shows.
        click(share.findViewById(R.id.bt_car_control_mode));
        click(ShadowDialog.getLatestDialog().findViewById(row));
    }

    /** Share, the confirm dialog's affirm, then the operation code on the keyboard sheet. */
    private static void submit(Activity share, String pin) {
        // The confirm dialog and then the keyboard sheet each become the latest dialog in turn, so
        // the steps must run in this order.
        click(share.findViewById(R.id.bt_share_key));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm));
        enterPin(pin);
    }


    /** The contacts the contact picker's row is read from (display name, number). */
    private static final List<String[]> contacts = new ArrayList<>();

    @Before
    public void contactsProvider() {
        // Registers Contacts under ContactsContract.AUTHORITY, so the app's contact queries in
        // these tests reach the in-memory rows instead of the system provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * A read-only provider: query serves the contacts rows and every write method does nothing and
     * reports no result.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row of contacts is added as given, name first and number second; projection,
            // selection and order are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] row : contacts) cursor.addRow(row);
            return cursor;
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

    private static void assertToast(Activity share, String toast) {
        // Taps share and expects its validation toast to be the latest one, so only the first
        // failing check is seen per call.
        click(share.findViewById(R.id.bt_share_key));
        assertEquals(toast, TestApp.latestToast());
    }

    private static void awaitDialog(String text) {
        await("dialog " + text, () -> {
            // The latest dialog may not have a tv_msg view, in which case the poll returns false
            // and keeps waiting.
            TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
            return msg != null && text.equals(msg.getText().toString());
        });
    }

    /** Opens the time picker of a row and confirms the time now, years later. */
    private static void pickTime(Activity share, int row, int years) {
        click(share.findViewById(row));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker found depth first is taken to be the year wheel; the chosen years
        // are added to its current value.
        NumberPicker year = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        year.setValue(year.getValue() + years);
        click(find(picker.getWindow().getDecorView(), TextView.class, "确定"));
    }

    static void enterPin(String pin) {
        View keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.view_keyboard);
        // Each digit is typed by tapping the keyboard's TextView whose text is that digit, so the
        // sheet must show one such key per digit.
        for (char digit : pin.toCharArray()) click(find(keyboard, TextView.class, String.valueOf(digit)));
    }

    /** The first view of the type in the tree (with the text, if given), depth first. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // A view matches when it is of the type and, if text is given, its text equals it;
        // otherwise the children are searched in order and null means no match anywhere.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }
}
