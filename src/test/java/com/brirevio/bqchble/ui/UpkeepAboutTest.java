/*
 * Tests booking a maintenance from the car-state tab, the dealer phone list, and the about screen
 * with its version check and pages, all driven through views against the stub backend. Every test
 * begins from TestApp.freshApp(), registers an owner and logs in. The booking test walks the form
 * with pickDealer, pickTime and the type popup, then checks the booking and message the backend
 * stored. The helpers find views, collect view trees depth first and relay the dealer list's
 * result back into the form by hand.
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
import static com.brirevio.bqchble.TestApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brirevio.bqchble.BuildConfig;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.dialog.UpdateDialog;
import com.brirevio.bqchble.util.MobileUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Booking a maintenance from the car state tab, the about screen and its pages. */
@RunWith(RobolectricTestRunner.class)
public class UpkeepAboutTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from TestApp.freshApp(), so state left by an earlier test does not
        // reach the screens opened here.
        TestApp.freshApp();
    }

    @Test
    public void maintenanceIsBookedWithDealerTimeAndType() throws Exception {
        String phone = newPhone(), vin = registerOwner(phone, "abc123", "1234");
        MainActivity main = logIn(phone, "abc123");
        // bt_state switches to the car-state tab that holds the booking button.
        click(main.findViewById(R.id.bt_state));
        // the booking button starts hidden; its click handler still opens the booking
        click(main.findViewById(R.id.bt_save));
        UpkeepActivity upkeep = awaitStarted(main, UpkeepActivity.class);
        click(upkeep.findViewById(R.id.bt_sys_upkeep));
        SysUpkeepActivity form = awaitStarted(upkeep, SysUpkeepActivity.class);

        // Dealer index 1 is read from the backend list because pickDealer taps row 1, and the list
        // shows the dealers in the backend's order.
        JsonObject dealer = backend().vehicles.dealers.get(1);
        pickDealer(form, 1);
        assertEquals(dealer.get("dealerName").getAsString(), text(form, R.id.tv_dealerName));

        Calendar now = Calendar.getInstance();
        // Day 1, hour 0 of the current month is never later than the present, so the form must
        // refuse it.
        pickTime(form, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 1, 0);
        assertEquals("选择时间需要晚于当前时间", TestApp.latestToast());
        // The wheels are given year, month, day and hour, e.g. next year, 12, 5, 9, which the form
        // shows zero-padded as "-12-05 09:00".
        pickTime(form, now.get(Calendar.YEAR) + 1, 12, 5, 9);
        assertEquals((now.get(Calendar.YEAR) + 1) + "-12-05 09:00", text(form, R.id.tv_time));
        click(form.findViewById(R.id.layout_selectType));
        // The type chooser is a popup window, not a dialog, so it is reached through the
        // application's latest popup.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_maintain));
        assertEquals("一般维修", text(form, R.id.tv_type));
        type(form, R.id.et_name, "张三");
        // This 11-digit number is rejected on submit, so the phone check is more than a length
        // test.
        type(form, R.id.et_phoneNum, "12345678901");
        type(form, R.id.et_demand, "异响");
        click(form.findViewById(R.id.layout_submit));
        assertEquals("请输入正确的手机号码", TestApp.latestToast());
        type(form, R.id.et_phoneNum, phone);
        click(form.findViewById(R.id.layout_submit));
        // The form finishes once the booking is accepted; the last stored booking is then taken as
        // this one.
        await("booked", form::isFinishing);
        JsonObject booking = backend().vehicles.bookings.get(backend().vehicles.bookings.size() - 1);
        assertEquals(vin, booking.get("vin").getAsString());
        assertEquals(dealer.get("id").getAsInt(), booking.get("dealerId").getAsInt());
        assertEquals("一般维修", booking.get("maintenanceContent").getAsString());
        assertEquals(phone, booking.get("identifier").getAsString());
        // The backend also queues a message whose text names the chosen maintenance type.
        assertTrue(backend().messages.get(backend().messages.size() - 1).text.contains("一般维修"));
    }

    @Test
    public void phoneBookingListsTheDealersToCall() throws Exception {
        String phone = newPhone();
        registerOwner(phone, "abc123", "1234");
        MainActivity main = logIn(phone, "abc123");
        click(main.findViewById(R.id.bt_state));
        click(main.findViewById(R.id.bt_save));
        UpkeepActivity upkeep = awaitStarted(main, UpkeepActivity.class);
        click(upkeep.findViewById(R.id.bt_phone_appointment));
        PhoneAppointmentActivity dealers = awaitStarted(upkeep, PhoneAppointmentActivity.class);
        ListView rows = awaitDealers(dealers);
        JsonObject dealer = backend().vehicles.dealers.get(0);
        // The row view is built from the adapter and its call button tapped; the started intent
        // must dial the dealer's contact number.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.bt_call));
        assertEquals("tel:" + dealer.get("contact").getAsString(),
                shadowOf(dealers).getNextStartedActivity().getData().toString());
        // a refresh that finds no dealers empties the rows on show too
        List<JsonObject> all = new ArrayList<>(backend().vehicles.dealers);
        backend().vehicles.dealers.clear();
        try {
            // ListView.getCount also counts header and footer views, so the expected count is
            // taken relative to what is shown now.
            int shown = rows.getCount();
            dealers.onPullDownToRefresh(null);
            await("emptied", () -> rows.getCount() == shown - all.size());
        } finally {
            // The dealers are put back even if the wait fails, so the shared backend still holds
            // them afterwards.
            backend().vehicles.dealers.addAll(all);
        }
    }

    @Test
    public void aboutShowsTheVersionChecksItAndOpensItsPages() throws Exception {
        String phone = newPhone();
        registerOwner(phone, "abc123", "1234");
        MainActivity main = logIn(phone, "abc123");
        click(main.findViewById(R.id.bt_myInfo));
        click(main.findViewById(R.id.btUseHelp));
        // The manual is a PrivacyActivity page reached straight from the "my" tab.
        assertPage(awaitStarted(main, PrivacyActivity.class), "用户手册", "userManual");
        click(main.findViewById(R.id.bt_setting));
        SettingActivity setting = awaitStarted(main, SettingActivity.class);
        click(setting.findViewById(R.id.bt_aboutWe));
        AboutWeActivity about = awaitStarted(setting, AboutWeActivity.class);
        assertEquals("版本号" + MobileUtil.getVersion(), text(about, R.id.tv_version));
        // Tapping the version label runs the check; with no newer version the app only toasts.
        click(about.findViewById(R.id.tv_version));
        awaitToast("已是最新版本");
        // a newer version on offer: optional, then forced
        backend().versionCode = BuildConfig.VERSION_CODE + 1;
        backend().versionUrl = "https://gateway.example:9225/app/bqchble.apk";
        // The loop runs once with an optional update (0) and once with a forced one (1).
        for (int force = 0; force <= 1; force++) {
            backend().isForceUpgrade = force;
            click(about.findViewById(R.id.tv_version));
            await("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            // A forced update hides the cancel button.
            assertEquals(force == 1 ? View.GONE : View.VISIBLE, update.findViewById(R.id.btn_update_cancel).getVisibility());
            click(update.findViewById(R.id.btn_update_sure));
            // Tapping update opens the offered URL as the started intent's data.
            assertEquals(backend().versionUrl, shadowOf(about).getNextStartedActivity().getDataString());
            // The optional dialog closes after the tap, the forced one stays open.
            assertEquals(force == 1, update.isShowing());
            // Dismissing here closes the forced dialog, which the tap leaves showing.
            update.dismiss();
        }
        backend().versionUrl = "";
        click(about.findViewById(R.id.bt_privacy));
        assertPage(awaitStarted(about, PrivacyActivity.class), "隐私条款", "privacyPolicy");
        click(about.findViewById(R.id.bt_clause));
        assertPage(awaitStarted(about, PrivacyActivity.class), "用户协议", "userTerms");
        click(about.findViewById(R.id.bt_userCar));
        // The Bluetooth help is an IndexActivity whose back button finishes it.
        IndexActivity guide = awaitStarted(about, IndexActivity.class);
        assertEquals("蓝牙用车帮助", text(guide, R.id.tv_title));
        click(guide.findViewById(R.id.bt_back));
        assertTrue(guide.isFinishing());
    }

    // ---- helpers ----

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ShadowActivity.IntentForResult forResult(Activity screen) {
        // Drops the head of the plain started-activity queue before reading the next
        // started-for-result entry, and returns that entry.
        shadowOf(screen).getNextStartedActivity();
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    private static ListView awaitDealers(PhoneAppointmentActivity dealers) throws Exception {
        ListView rows = dealers.listview_historyTrack.getRefreshableView();
        int count = backend().vehicles.dealers.size();
        // The count is taken from the backend once, so the wait ends when the adapter holds
        // exactly that many dealers.
        await("dealers", () -> rows.getAdapter().getCount() == count);
        return rows;
    }

    /** Opens the dealer list of the form, picks a row and returns to the form. */
    private static void pickDealer(SysUpkeepActivity form, int row) throws Exception {
        click(form.findViewById(R.id.layout_4sName));
        ShadowActivity.IntentForResult list = forResult(form);
        // Robolectric does not start the requested screen, so the dealer list is built by hand
        // with the form's intent.
        PhoneAppointmentActivity dealers = Robolectric.buildActivity(PhoneAppointmentActivity.class, list.intent).setup().get();
        ListView rows = awaitDealers(dealers);
        // Clicking a row must finish the list with a result, which is then handed to the form as
        // if the list had returned.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        assertTrue(dealers.isFinishing());
        shadowOf(form).receiveResult(list.intent, shadowOf(dealers).getResultCode(), shadowOf(dealers).getResultIntent());
    }

    /** Turns the picker's wheels (year, month, day, hour) and taps 确定. */
    private static void pickTime(SysUpkeepActivity form, int... values) {
        click(form.findViewById(R.id.layout_selectTime));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        // The views are collected depth first, so the wheels receive the values in tree order;
        // values needs at least one entry per NumberPicker found.
        collect(picker.getWindow().getDecorView(), views);
        int wheel = 0;
        for (View v : views) {
            if (v instanceof NumberPicker) ((NumberPicker) v).setValue(values[wheel++]);
        }
        for (View v : views) {
            // Every TextView reading 确定 in the picker is tapped.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) click(v);
        }
    }

    private static void collect(View view, List<View> into) {
        // Adds the view before its children, giving a depth-first pre-order list.
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static void assertPage(PrivacyActivity page, String title, String path) {
        assertEquals(title, text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.wv_base);
        // The page must load the catalog URL ending in the given path.
        assertEquals("http://h5.vendor.example:8755/bqchbt-book/catalog/" + path, shadowOf(web).getLastLoadedUrl());
    }
}
