package com.brirevio.bqchble.ui.fragment;

import static com.brirevio.bqchble.TestApp.await;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.logIn;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerOwner;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.http.presenterimp.FindMyCarDataImp;
import com.brirevio.bqchble.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Vehicles;

/** Vehicle status: StateFragment shows what the stand-in holds for the bound car. */
@RunWith(RobolectricTestRunner.class)
public class StateTest {

    @Before
    @After
    public void freshApp() throws Exception {
        TestApp.freshApp();
    }

    @Test
    public void stateTabShowsTheCarsStatus() throws Exception {
        String phone = newPhone();
        Vehicles.Vehicle car = backend().vehicles.cars.get(registerOwner(phone, "abc123", "1234"));
        MainActivity main = logIn(phone, "abc123");
        car.status.addProperty("oilMass", 37);
        car.status.addProperty("driveMileage", 12345.6);
        car.status.addProperty("voltage", 9.5);
        car.status.addProperty("gear", 4);
        // One car-data fetch runs at a time across the app: let the main tab's finish first.
        await("the main tab's fetch", () -> !FindMyCarDataImp.isGetDate);
        main.findViewById(R.id.bt_state).performClick();
        await("the car's status", () -> "37%".equals(text(main, R.id.tv_oil)));
        assertEquals("12345km", text(main, R.id.tv_totalDistance));
        assertEquals("9.5V", text(main, R.id.tv_voltage));
        assertEquals("D挡", text(main, R.id.tv_gear));
    }

    /** The text on the status tab (the main tab has views of the same ids). */
    private static String text(MainActivity main, int id) {
        View state = main.getSupportFragmentManager().findFragmentByTag("StateFragment").getView();
        return ((TextView) state.findViewById(id)).getText().toString();
    }
}
