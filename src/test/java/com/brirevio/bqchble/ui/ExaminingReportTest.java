/*
 * Robolectric tests of the one-key vehicle check. Each test registers an owner with a bound car in
 * the stub backend, logs in, and opens the status tab and its check row to reach
 * ExaminingReportActivity. It then taps the check button and confirms the dialog. The stub's car
 * record decides the outcome: a low voltage yields a stored fault report and one electrical fault
 * on the report screen, while an offline car gets a refusal toast and no report.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.awaitPolling;
import static com.brirevio.bqchble.TestApp.awaitStarted;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.latestToast;
import static com.brirevio.bqchble.TestApp.logIn;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.util.NoDoubleClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Vehicles;

/** Vehicle check: the one-key check from the status tab, its polling and the report. */
@RunWith(RobolectricTestRunner.class)
public class ExaminingReportTest {

    /**
     * Runs before and after each test, so no stored login or car state carries across tests.
     */
    @Before
    @After
    public void freshApp() throws Exception {
        TestApp.freshApp();
    }

    @Test
    public void oneKeyCheckReportsALowBattery() throws Exception {
        String phone = newPhone();
        // registerOwner returns the bound VIN, which is the key into the backend's car map.
        Vehicles.Vehicle car = backend().vehicles.cars.get(registerOwner(phone, "abc123", "1234"));
        // A voltage of 11.0 in the car's status is what the check reports as the one electrical
        // fault below.
        car.status.addProperty("voltage", 11.0);
        ExaminingReportActivity report = openReport(logIn(phone, "abc123"));
        check(report, "检测成功");
        assertNotNull(car.faultReport);
        // The counts appear on the screen after the report arrives by polling, so they are awaited
        // rather than read at once.
        awaitPolling("the report", () -> "故障数1条".equals(text(report, R.id.tv_electrical_num)));
        assertEquals("故障数0条", text(report, R.id.tv_power_num));
    }

    @Test
    public void checkOfAnOfflineCarIsRefused() throws Exception {
        String phone = newPhone();
        Vehicles.Vehicle car = backend().vehicles.cars.get(registerOwner(phone, "abc123", "1234"));
        ExaminingReportActivity report = openReport(logIn(phone, "abc123"));
        // This is set after the report screen is open, so only the check itself meets the offline
        // car.
        car.offline = true;
        check(report, "车辆不在线");
        assertNull(car.faultReport);
    }

    private static ExaminingReportActivity openReport(MainActivity main) {
        main.findViewById(R.id.bt_state).performClick();
        // Lets the tab switch run its posted work before the check row is tapped.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.car_check).performClick();
        return awaitStarted(main, ExaminingReportActivity.class);
    }

    /** "一键检测", confirmed, and the toast it ends with. */
    private static void check(ExaminingReportActivity report, String toast) {
        // Clears earlier toasts, so only a toast from this check can match.
        ShadowToast.reset();
        // Resets the double-click guard, so the tap is not dropped as a repeat.
        NoDoubleClickUtils.initLastClickTime();
        report.findViewById(R.id.bt_save).performClick();
        // Confirms the dialog that the check button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        awaitPolling(toast, () -> toast.equals(latestToast()));
    }

    private static String text(ExaminingReportActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
