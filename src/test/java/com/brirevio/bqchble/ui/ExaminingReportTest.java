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

import android.widget.TextView;

import com.brirevio.bqchble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Vehicles;

/** Vehicle check: the one-key check from the status tab, its polling and the report. */
@RunWith(RobolectricTestRunner.class)
public class ExaminingReportTest {

    @Test
    public void oneKeyCheckReportsALowBattery() throws Exception {
        String phone = newPhone();
        Vehicles.Vehicle car = backend().vehicles.cars.get(registerOwner(phone, "abc123", "1234"));
        car.status.addProperty("voltage", 11.0);
        MainActivity main = logIn(phone, "abc123");
        main.findViewById(R.id.bt_state).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.car_check).performClick();
        ExaminingReportActivity report = awaitStarted(main, ExaminingReportActivity.class);
        report.findViewById(R.id.bt_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        awaitPolling("检测成功", () -> "检测成功".equals(latestToast()));
        assertNotNull(car.faultReport);
        awaitPolling("the report", () -> "故障数1条".equals(text(report, R.id.tv_electrical_num)));
        assertEquals("故障数0条", text(report, R.id.tv_power_num));
    }

    private static String text(ExaminingReportActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
