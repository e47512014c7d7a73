/*
 * Tests the electronic fence: setting a radius and a centre, saving the fence, editing it and
 * switching it off and on, and how the journey map shows it afterwards. A fence is built across
 * three screens. SetRailActivity takes the radius and times, SetRailMapActivity picks the centre,
 * and the journey tab draws saved fences. Screens are started and finished by hand under
 * Robolectric, so finished hands a finished screen's result back to its caller and destroys it.
 * Saved fences are read from, and seeded into, the stub car's fence list as JSON objects.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.await;
import static com.brirevio.bqchble.TestApp.awaitStarted;
import static com.brirevio.bqchble.TestApp.awaitToast;
import static com.brirevio.bqchble.TestApp.type;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.carOf;
import static com.brirevio.bqchble.TestApp.click;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.map;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.newOwner;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.openJourney;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.phoneAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Switch;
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

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetRailTest {

    /** The screen finished: its result goes back to the screen that started it and it is destroyed, as Android would. */
    static void finished(Activity screen, Activity caller) {
        // Waits for the screen to finish, by which point its result code and intent are set.
        await("screen finished", screen::isFinishing);
        // receiveResult delivers the result to the caller in place of the system.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Destroying the screen runs its onDestroy, which finishing alone does not trigger here.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
    }

    static List<Circle> circles(JourneyFragment journey) {
        // Reads the map's private list of circles by reflection; this list is how the fences drawn
        // on the journey map are checked.
        return ReflectionHelpers.getField(map(journey), "mCircles");
    }

    /** On the centre map: taps the map's centre (the phone's position, lat/lng) and goes on ("下一步"). */
    static Circle tapCentreAndGoOn(SetRailMapActivity centre, SetRailActivity rail, double lat, double lng) {
        // The phone's GPS position converted to the map's coordinates, which the address label
        // shows.
        LatLng phoneAt = MapUtil.gpsToGaode(RuntimeEnvironment.getApplication(), lat, lng);
        TextureMapView mapView = centre.findViewById(R.id.mapView);
        TextView address = centre.findViewById(R.id.tv_location);
        // Taps the map again and again until the address label reads "lat,lng" with the converted
        // latitude, to within 1e-5.
        await("centre address", () -> {
            click(mapView);
            String[] at = address.getText().toString().split(",");
            return at.length == 2 && Math.abs(Double.parseDouble(at[0]) - phoneAt.latitude) < 1e-5;
        });
        // The first circle on the centre map is the one drawn by the tap; it is returned so it can
        // be compared with the saved fence.
        Circle drawn = ((List<Circle>) ReflectionHelpers.getField(mapView.getMap(), "mCircles")).get(0);
        click(centre.findViewById(R.id.bt_save));
        // Saving finishes the map screen and hands its result to the fence screen.
        finished(centre, rail);
        return drawn;
    }

    /** Opens the fence settings from the journey tab. */
    static SetRailActivity openRail(JourneyFragment journey) {
        click(journey.getView().findViewById(R.id.bt_save));
        return awaitStarted(journey.getActivity(), SetRailActivity.class);
    }

    /** Types the radius and opens the centre map. */
    static SetRailMapActivity openCentre(SetRailActivity rail, String km) {
        type(rail, R.id.et_radii, km);
        click(rail.findViewById(R.id.bt_rail));
        return awaitStarted(rail, SetRailMapActivity.class);
    }

    @Test
    public void setAFenceOnTheMapSaveItAndShowItOnTheJourneyMap() throws Exception {
        // newOwner gives the phone first and the car's VIN second.
        String[] owner = newOwner();
        String phone = owner[0], vin = owner[1];
        JourneyFragment journey = openJourney(phone);
        Activity main = journey.getActivity();
        // With no fence saved, the fence button shows a dialog instead of drawing anything.
        click(journey.getView().findViewById(R.id.bt_rfence));
        assertEquals("电子围栏未设置，请先添加", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        SetRailActivity rail = openRail(journey);
        // The radius is checked before the map opens: an empty radius, zero and 2000 are each
        // refused in turn.
        click(rail.findViewById(R.id.bt_rail));
        awaitToast("请先设置围栏半径");
        type(rail, R.id.et_radii, "0");
        click(rail.findViewById(R.id.bt_rail));
        awaitToast("围栏半径不能为0");
        type(rail, R.id.et_radii, "2000");
        click(rail.findViewById(R.id.bt_rail));
        awaitToast("围栏半径不能大于1999km");
        SetRailMapActivity centre = openCentre(rail, "5");
        // The screen is left and come back to after the phone has moved: its new position counts.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(centre);
        phoneAt(31.240416, 121.483701);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(centre);

        Circle drawn = tapCentreAndGoOn(centre, rail, 31.240416, 121.483701);
        assertEquals("已设置", ((TextView) rail.findViewById(R.id.tv_car_control_mode)).getText().toString());

        click(rail.findViewById(R.id.switch_ble2));
        click(rail.findViewById(R.id.layout_save));
        awaitToast("围栏添加成功");
        JsonObject fence = carOf(vin).fences.get(0);
        // The radius typed as 5 is sent as 5000, and the centre's latitude matches the drawn
        // circle. No start time is sent, because none was set.
        assertEquals(5000, fence.get("radius").getAsInt());
        assertEquals(drawn.getCenter().latitude, fence.get("centerLat").getAsDouble(), 1e-9);
        assertFalse(fence.has("startTimeString"));

        // Back on the journey map the fence reloads and the fence button shows and hides it.
        finished(rail, main);
        ShadowLooper.idleMainLooper();
        // The fence list loads after the screen returns, so the button is tapped until a circle
        // appears; one more tap then clears the circles.
        await("fence list", () -> {
            click(journey.getView().findViewById(R.id.bt_rfence));
            return !circles(journey).isEmpty();
        });
        assertEquals(5000, circles(journey).get(0).getRadius(), 0);
        assertEquals(drawn.getCenter().latitude, circles(journey).get(0).getCenter().latitude, 1e-9);
        click(journey.getView().findViewById(R.id.bt_rfence));
        assertTrue(circles(journey).isEmpty());
    }

    @Test
    public void anAbandonedCentreIsNotReusedAndTheTimesAreChecked() throws Exception {
        String[] owner = newOwner();
        String phone = owner[0], vin = owner[1];
        JourneyFragment journey = openJourney(phone);
        SetRailActivity rail = openRail(journey);
        // A centre is chosen and the fence screen is then left with back, without saving.
        tapCentreAndGoOn(openCentre(rail, "5"), rail, 31.230416, 121.473701);
        click(rail.findViewById(R.id.bt_back));
        finished(rail, journey.getActivity());

        rail = openRail(journey);
        SetRailMapActivity centre = openCentre(rail, "5");
        // After 3 s on a newly opened map, saving without a tap is refused, so the earlier centre
        // was not kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(centre.findViewById(R.id.bt_save));
        awaitToast("请设置电子围栏圆心");
        Circle drawn = tapCentreAndGoOn(centre, rail, 31.230416, 121.473701);

        TextView start = rail.findViewById(R.id.tv_startTime), end = rail.findViewById(R.id.tv_endTime);
        // An end earlier than the start is refused first.
        start.setText("2030-01-02 10:00");
        end.setText("2030-01-01 10:00");
        click(rail.findViewById(R.id.layout_save));
        awaitToast("结束时间应晚于生效时间");
        // A window entirely in the past is refused because its end is before the current time.
        start.setText("2020-01-01 10:00");
        end.setText("2020-01-02 10:00");
        click(rail.findViewById(R.id.layout_save));
        awaitToast("结束时间应晚于当前时间");
        // A future window is accepted and sent with ":00" seconds appended to each time.
        start.setText("2030-01-01 10:00");
        end.setText("2031-01-01 10:00");
        click(rail.findViewById(R.id.layout_save));
        awaitToast("围栏添加成功");
        JsonObject fence = carOf(vin).fences.get(0);
        assertEquals(drawn.getCenter().longitude, fence.get("centerLng").getAsDouble(), 1e-9);
        assertEquals("2030-01-01 10:00:00", fence.get("startTimeString").getAsString());
        assertEquals("2031-01-01 10:00:00", fence.get("endTimeString").getAsString());

        // Not in force yet: the journey map says so instead of drawing it.
        finished(rail, journey.getActivity());
        // A fence that starts in the future is not drawn; instead the button shows a dialog, and
        // it is tapped until the list has loaded.
        await("fence list", () -> {
            click(journey.getView().findViewById(R.id.bt_rfence));
            return ShadowDialog.getLatestDialog().isShowing() && "电子围栏设置未生效".equals(dialogText());
        });
    }

    @Test
    public void changeTheFenceAndSwitchItOffAndOn() throws Exception {
        String[] owner = newOwner();
        String phone = owner[0], vin = owner[1];
        // Seeds an open fence with id 7 and radius 5000 on the stub car. The stub updates this
        // same object, so the later waits read it directly.
        JsonObject saved = new JsonObject();
        saved.addProperty("fenceId", 7);
        saved.addProperty("isOpen", 1);
        saved.addProperty("centerLat", 39.91);
        saved.addProperty("centerLng", 116.40);
        saved.addProperty("radius", 5000);
        carOf(vin).fences.add(saved);
        JourneyFragment journey = openJourney(phone);
        SetRailActivity rail = openRail(journey);
        TextView radius = rail.findViewById(R.id.et_radii);
        // The saved 5000 is shown as 5 once the fence has loaded.
        await("fence loaded", () -> "5".equals(radius.getText().toString()));
        Switch open = rail.findViewById(R.id.switch_ble);
        assertTrue(open.isChecked());
        // Switching the fence off is sent at once, without using the save button.
        click(open);
        await("switched off", () -> saved.get("isOpen").getAsInt() == 0);
        click(rail.findViewById(R.id.bt_back));
        finished(rail, journey.getActivity());
        // A switched-off fence is not drawn; the button shows the disabled-fence message instead.
        await("fence list", () -> {
            click(journey.getView().findViewById(R.id.bt_rfence));
            return ShadowDialog.getLatestDialog().isShowing() && "电子围栏禁用，请在页面右上角'设置围栏'中开启".equals(dialogText());
        });
        ShadowDialog.getLatestDialog().dismiss();

        SetRailActivity rail2 = openRail(journey);
        Switch open2 = rail2.findViewById(R.id.switch_ble);
        await("fence loaded", () -> "5".equals(((TextView) rail2.findViewById(R.id.et_radii)).getText().toString()));
        click(open2);
        await("switched on", () -> saved.get("isOpen").getAsInt() == 1);
        // A new radius is drawn round the saved centre, which the map shows again.
        SetRailMapActivity centre = openCentre(rail2, "8");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await("saved centre", () -> "39.910000,116.400000".equals(((TextView) centre.findViewById(R.id.tv_location)).getText().toString()));
        // Saving without a tap keeps the saved centre.
        click(centre.findViewById(R.id.bt_save));
        finished(centre, rail2);
        click(rail2.findViewById(R.id.layout_save));
        // Saving updates the seeded fence to 8000 rather than adding a second fence, so the list
        // still holds one.
        await("updated", () -> saved.get("radius").getAsInt() == 8000);
        assertEquals(1, carOf(vin).fences.size());
        finished(rail2, journey.getActivity());
        // The journey map redraws the changed fence with the new radius.
        await("fence drawn", () -> {
            click(journey.getView().findViewById(R.id.bt_rfence));
            return !circles(journey).isEmpty();
        });
        assertEquals(8000, circles(journey).get(0).getRadius(), 0);
    }
}
