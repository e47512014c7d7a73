package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.await;
import static com.brirevio.bqchble.TestApp.awaitStarted;
import static com.brirevio.bqchble.TestApp.awaitToast;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerOwner;
import static com.brirevio.bqchble.TestApp.type;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.carOf;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.click;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.map;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.openJourney;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.phoneAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.ui.fragment.JourneyFragment;
import com.brirevio.bqchble.util.MapUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetRailTest {

    /** The screen finished: its result goes back to the screen that started it, as Android would. */
    static void finished(Activity screen, Activity caller) {
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
    }

    static List<Circle> circles(JourneyFragment journey) {
        return ReflectionHelpers.getField(map(journey), "mCircles");
    }

    @Test
    public void setAFenceOnTheMapSaveItAndShowItOnTheJourneyMap() throws Exception {
        String phone = newPhone();
        String vin = registerOwner(phone, "abc123", "1234");
        JourneyFragment journey = openJourney(vin, phone, 31.230416, 121.473701);
        Activity main = journey.getActivity();
        click(journey.getView().findViewById(R.id.bt_rfence));
        assertEquals("电子围栏未设置，请先添加", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        click(journey.getView().findViewById(R.id.bt_save));
        SetRailActivity rail = awaitStarted(main, SetRailActivity.class);
        click(rail.findViewById(R.id.bt_rail));
        awaitToast("请先设置围栏半径");
        type(rail, R.id.et_radii, "0");
        click(rail.findViewById(R.id.bt_rail));
        awaitToast("围栏半径不能为0");
        type(rail, R.id.et_radii, "2000");
        click(rail.findViewById(R.id.bt_rail));
        awaitToast("围栏半径不能大于1999km");
        type(rail, R.id.et_radii, "5");
        click(rail.findViewById(R.id.bt_rail));
        SetRailMapActivity centre = awaitStarted(rail, SetRailMapActivity.class);
        // The screen is left and come back to after the phone has moved: its new position counts.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(centre);
        phoneAt(31.240416, 121.483701);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(centre);

        // A tap on the map centre (the phone's position) makes the fence's centre.
        LatLng phoneAt = MapUtil.gpsToGaode(RuntimeEnvironment.getApplication(), 31.240416, 121.483701);
        TextureMapView mapView = centre.findViewById(R.id.mapView);
        TextView address = centre.findViewById(R.id.tv_location);
        await("centre address", () -> {
            click(mapView);
            String[] at = address.getText().toString().split(",");
            return at.length == 2 && Math.abs(Double.parseDouble(at[0]) - phoneAt.latitude) < 1e-5;
        });
        Circle drawn = ((List<Circle>) ReflectionHelpers.getField(mapView.getMap(), "mCircles")).get(0);
        assertEquals(5000, drawn.getRadius(), 0);
        click(centre.findViewById(R.id.bt_save));
        finished(centre, rail);
        assertEquals("已设置", ((TextView) rail.findViewById(R.id.tv_car_control_mode)).getText().toString());

        click(rail.findViewById(R.id.switch_ble2));
        click(rail.findViewById(R.id.layout_save));
        awaitToast("围栏添加成功");
        JsonObject fence = carOf(vin).fences.get(0);
        assertEquals(5000, fence.get("radius").getAsInt());
        assertEquals(drawn.getCenter().latitude, fence.get("centerLat").getAsDouble(), 1e-9);
        assertTrue(!fence.has("startTimeString"));

        // Back on the journey map the fence reloads and the fence button shows and hides it.
        finished(rail, main);
        ShadowLooper.idleMainLooper();
        await("fence list", () -> {
            click(journey.getView().findViewById(R.id.bt_rfence));
            return !circles(journey).isEmpty();
        });
        assertEquals(5000, circles(journey).get(0).getRadius(), 0);
        assertEquals(drawn.getCenter().latitude, circles(journey).get(0).getCenter().latitude, 1e-9);
        click(journey.getView().findViewById(R.id.bt_rfence));
        assertTrue(circles(journey).isEmpty());
    }
}
