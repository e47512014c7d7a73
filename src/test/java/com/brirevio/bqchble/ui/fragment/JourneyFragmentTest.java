/*
 * Drives the journey tab under Robolectric against the test backend. Each test registers a new
 * owner with a bound car, fakes the phone's GPS fix through the shadowed LocationManager, logs in
 * and opens the tab. It then checks the map camera, the car marker and its info window, the
 * navigation intent, and the PIN-protected find-car command. openJourney sets the fix before
 * calling openJourneyTab. openJourneyTab resets two app-wide statics, logs in, taps the tab and
 * waits until the car's marker sits at the car's position in map coordinates. typePin and
 * awaitPolledToast serve the command flow.
 */
package com.brirevio.bqchble.ui.fragment;

import static com.brirevio.bqchble.TestApp.click;
import static com.brirevio.bqchble.TestApp.await;
import static com.brirevio.bqchble.TestApp.awaitToast;
import static com.brirevio.bqchble.TestApp.backend;
import static com.brirevio.bqchble.TestApp.latestToast;
import static com.brirevio.bqchble.TestApp.logIn;
import static com.brirevio.bqchble.TestApp.newPhone;
import static com.brirevio.bqchble.TestApp.registerOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.dialog.SelectMapDialog;
import com.brirevio.bqchble.http.presenterimp.FindMyCarDataImp;
import com.brirevio.bqchble.ui.MainActivity;
import com.brirevio.bqchble.util.MapUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.nicedialog.BaseNiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Locale;

import stubserver.Vehicles;

@RunWith(RobolectricTestRunner.class)
public class JourneyFragmentTest {

    /** A new owner (password abc123, PIN 1234, a bound car): its phone number and its car's VIN. */
    public static String[] newOwner() throws Exception {
        // registerOwner returns the bound car's VIN, which becomes element 1 next to the phone at
        // element 0; callers index the array that way.
        String phone = newPhone();
        return new String[]{phone, registerOwner(phone, "abc123", "1234")};
    }

    /** The journey tab of the owner, logged in now on a phone with a GPS fix (in Shanghai). */
    public static JourneyFragment openJourney(String phone) {
        // The fix is set before the tab opens so the location client finds it as the last known
        // fix when it starts; the pause/resume test shows that a fix set later needs a tap on the
        // location button.
        phoneAt(31.230416, 121.473701);
        return openJourneyTab(phone);
    }

    /** The journey tab of the owner, logged in now; the app may use the location. */
    static JourneyFragment openJourneyTab(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before login so the tab's location requests are not refused with a
        // SecurityException.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NoDoubleClickUtils.initLastClickTime(); // the time of the last test's clock would block the first tap
        FindMyCarDataImp.isGetDate = false; // a car data request cut off with the last test would block all
        MainActivity main = logIn(phone, "abc123");
        main.findViewById(R.id.bt_journey).performClick();
        // A one-element array lets the await lambda store the fragment it finds, since a lambda
        // may only capture effectively final locals.
        JourneyFragment[] journey = new JourneyFragment[1];
        // Both the fragment and its view are required, because map() reads the map view through
        // getView().
        await("journey tab", () -> (journey[0] = (JourneyFragment) main.getSupportFragmentManager()
                .findFragmentByTag("JourneyFragment")) != null && journey[0].getView() != null);
        Vehicles.Vehicle car = carOf(UserManager.getInstance().getVehicleVin());
        // The backend holds the car's position as GPS strings while the map shows converted
        // coordinates, so the marker is looked for at the converted point.
        LatLng at = MapUtil.gpsToGaode(app, Double.parseDouble(car.latitude), Double.parseDouble(car.longitude));
        // Waiting for the marker means the car data has been fetched and drawn before any test
        // reads the map.
        await("car marker", () -> markerAt(map(journey[0]), at) != null);
        return journey[0];
    }

    /** The phone's GPS fix (its last known position) from now on. */
    public static void phoneAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped with the current time because the location client keeps the newest last-known
        // fix across the GPS and network providers.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Enabling the provider and giving it a last known location together make this fix visible
        // to any client reading the GPS provider.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    public static Vehicles.Vehicle carOf(String vin) {
        try {
            // The backend call throws checked exceptions; rethrowing as AssertionError lets this
            // helper run inside await lambdas and in methods without a throws clause.
            return backend().vehicles.cars.get(vin);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static AMap map(JourneyFragment journey) {
        // Only valid once the fragment's view exists; getView() is null before that.
        return ((TextureMapView) journey.getView().findViewById(R.id.mapView)).getMap();
    }

    static Marker markerAt(AMap map, LatLng at) {
        for (Marker m : map.getMapScreenMarkers()) {
            // Positions are compared within 1e-9 degrees rather than with equals; the first marker
            // that matches is returned, or null if none matches.
            if (Math.abs(m.getPosition().latitude - at.latitude) < 1e-9 && Math.abs(m.getPosition().longitude - at.longitude) < 1e-9) return m;
        }
        return null;
    }

    @Test
    public void carOnTheMapWithItsAddressThePhoneAndNavigation() throws Exception {
        String[] owner = newOwner();
        String phone = owner[0], vin = owner[1];
        JourneyFragment journey = openJourney(phone);
        AMap map = map(journey);
        TextureMapView mapView = journey.getView().findViewById(R.id.mapView);
        Vehicles.Vehicle car = carOf(vin);
        LatLng at = MapUtil.gpsToGaode(RuntimeEnvironment.getApplication(), Double.parseDouble(car.latitude), Double.parseDouble(car.longitude));

        // The phone's own position: the fix, in the map's coordinates.
        await("phone fix", () -> map.getMyLocation() != null);
        // The location button moves the camera to the phone, and the expected target is the
        // Shanghai fix from openJourney converted the same way.
        click(journey.getView().findViewById(R.id.bt_location));
        LatLng phoneAt = MapUtil.gpsToGaode(RuntimeEnvironment.getApplication(), 31.230416, 121.473701);
        // A tolerance of 1e-6 degrees is about a tenth of a metre of latitude.
        assertEquals(phoneAt.latitude, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(phoneAt.longitude, map.getCameraPosition().target.longitude, 1e-6);

        // Back to the car (its data fetched again), then a tap on it opens its window with the address.
        click(journey.getView().findViewById(R.id.bt_car_location));
        // The camera move may finish later, so it is awaited rather than asserted; only the
        // latitude is compared.
        await("camera on the car", () -> Math.abs(map.getCameraPosition().target.latitude - at.latitude) < 1e-6);
        // The expected title is the car's converted coordinates to six decimals with US-locale
        // dots, e.g. latitude 31.2 and longitude 121.4 give "31.200000,121.400000".
        String address = String.format(Locale.US, "%.6f,%.6f", at.latitude, at.longitude);
        await("address", () -> {
            // The click is repeated on every poll, and tv_title is looked up each time because it
            // stays null until the info window is inflated into the map view.
            mapView.performClick();
            TextView title = mapView.findViewById(R.id.tv_title);
            return title != null && address.equals(title.getText().toString());
        });

        // Navigate: the installed Amap app is offered and opened on the car.
        PackageInfo amapApp = new PackageInfo();
        amapApp.packageName = "com.autonavi.minimap";
        // With this package installed, the app's chooser offers that map app, and its button leads
        // to the route intent checked below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amapApp);
        mapView.findViewById(R.id.bt_naviLayout).performClick();
        // The latest dialog must be the map chooser; the cast fails the test otherwise.
        SelectMapDialog choice = (SelectMapDialog) ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.gaode_btn).performClick();
        Intent navigate = shadowOf(journey.getActivity()).getNextStartedActivity();
        // Only the start of the URI is checked, with the coordinates in Double.toString form, so
        // any parameters after dlon are left free; the data string doubles as the failure message.
        assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("amapuri://route/plan/?dlat=" + at.latitude + "&dlon=" + at.longitude));
    }

    /** Types the operation code on the app's PIN keyboard (the bottom dialog of the journey tab). */
    static void typePin(JourneyFragment journey, String pin) {
        // Idling first lets the keyboard dialog fragment be added, so findFragmentByTag can find
        // it.
        ShadowLooper.idleMainLooper();
        BaseNiceDialog keyboard = (BaseNiceDialog) journey.getChildFragmentManager().findFragmentByTag("NiceDialog");
        ViewGroup keys = keyboard.getView().findViewById(R.id.view_keyboard);
        for (char digit : pin.toCharArray()) {
            // Keys sit in rows of three: digits 1–9 map to indices 0–8 and 0 maps to 10, giving
            // row key/3 and column key%3; for example '5' gives 4 (row 1, column 1) and '0' gives
            // row 3, column 1.
            int key = digit == '0' ? 10 : digit - '1';
            ((ViewGroup) keys.getChildAt(key / 3)).getChildAt(key % 3).performClick();
        }
    }

    /** Waits for the toast, letting the app's 1 s status poll come round while it is queued. */
    static void awaitPolledToast(JourneyFragment journey, String text) {
        await("toast " + text, () -> {
            // Robolectric runs delayed messages only when its clock moves, so while a poll message
            // is queued the clock is advanced one second to let the poll's reply raise the toast.
            if (journey.handler.hasMessages(7)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return text.equals(latestToast());
        });
    }

    @Test
    public void aFixThatComesAfterTheTabWasLeftAndComeBackTo() throws Exception {
        String[] owner = newOwner();
        JourneyFragment journey = openJourneyTab(owner[0]);
        // The activity is paused and resumed with no fix set, so the map must have no location
        // yet; a fix set afterwards must still reach the map after a tap on the location button.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(journey.getActivity());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(journey.getActivity());
        assertNull(map(journey).getMyLocation());
        phoneAt(31.230416, 121.473701);
        click(journey.getView().findViewById(R.id.bt_location));
        await("phone fix", () -> map(journey).getMyLocation() != null);
    }

    @Test
    public void findTheCarWithLightsAndHornOverTheNetwork() throws Exception {
        String[] owner = newOwner();
        String phone = owner[0], vin = owner[1];
        JourneyFragment journey = openJourney(phone);
        click(journey.getView().findViewById(R.id.bt_location2));
        // A wrong PIN (the owner's is 1234) must be refused with no command reaching the car.
        typePin(journey, "1235");
        awaitToast("操作码错误");
        assertEquals(0, carOf(vin).commands);

        click(journey.getView().findViewById(R.id.bt_location2));
        typePin(journey, "1234");
        // The success toast follows the status poll, hence the polled wait.
        awaitPolledToast(journey, "执行成功");
        assertEquals(1, carOf(vin).commands);
        // The backend also records a message whose text holds the find-car wording and the car's
        // VIN.
        assertTrue(backend().messages.stream().anyMatch(m -> m.text.contains("寻车") && m.text.contains(vin)));
    }
}
