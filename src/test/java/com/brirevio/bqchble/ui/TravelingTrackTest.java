/*
 * Tests the trip-history list and a trip's details screen, using the owner and stub car that
 * JourneyFragmentTest sets up. openTrips opens the journey tab, taps its list button and waits for
 * TravelingTrackActivity, and rows returns the plain ListView inside that screen's pull-to-refresh
 * view. Tests change the stub car's trip JSON before opening the list or before a refresh, since
 * the screen reads trips from the backend. The first test follows a row into its details and
 * route, and the second checks paging by twenty and the empty state.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.await;
import static com.brirevio.bqchble.TestApp.awaitStarted;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.carOf;
import static com.brirevio.bqchble.TestApp.click;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.newOwner;
import static com.brirevio.bqchble.ui.fragment.JourneyFragmentTest.openJourney;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.ui.fragment.JourneyFragment;
import com.brirevio.bqchble.util.MapUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TravelingTrackTest {

    static TravelingTrackActivity openTrips(String phone) {
        JourneyFragment journey = openJourney(phone);
        // The trips screen is opened from the journey fragment's button, so the fragment must have
        // a view by then.
        click(journey.getView().findViewById(R.id.bt_rfence_list));
        return awaitStarted(journey.getActivity(), TravelingTrackActivity.class);
    }

    static ListView rows(TravelingTrackActivity trips) {
        // getRefreshableView gives the inner ListView whose adapter holds the loaded rows.
        return trips.listview_historyTrack.getRefreshableView();
    }

    @Test
    public void tripsAndATripsDetailsWithItsDriveRoute() throws Exception {
        String[] owner = newOwner();
        String phone = owner[0], vin = owner[1];
        // The first trip is edited before the screen opens, so both the list and the details read
        // the new times and distance.
        JsonObject trip = carOf(vin).trips.get(0);
        JsonObject from = trip.getAsJsonObject("startEngineLocation"), to = trip.getAsJsonObject("stopEngineLocation");
        from.addProperty("reportTime", "2026-12-14 08:00:00");
        to.addProperty("reportTime", "2026-12-14 09:05:00");
        trip.addProperty("runningDistance", 12.5);
        TravelingTrackActivity trips = openTrips(phone);
        // The test expects the stub car to offer three trips by default.
        await("trips", () -> rows(trips).getAdapter().getCount() == 3);

        // Clicking position 0 opens the details of the trip edited above.
        rows(trips).performItemClick(null, 0, 0);
        TrackDetailsActivity details = awaitStarted(trips, TrackDetailsActivity.class);
        assertEquals("12月", ((TextView) details.findViewById(R.id.tv_month)).getText().toString());
        assertEquals("14", ((TextView) details.findViewById(R.id.tv_day)).getText().toString());
        // The address is followed by the report time and its weekday in brackets.
        assertEquals(from.get("address").getAsString() + "(2026-12-14 08:00:00 星期一)",
                ((TextView) details.findViewById(R.id.tv_startLocation)).getText().toString());
        assertEquals(to.get("address").getAsString() + "(2026-12-14 09:05:00 星期一)",
                ((TextView) details.findViewById(R.id.tv_endLocation)).getText().toString());
        // The report times 08:00:00 and 09:05:00 are 65 minutes apart, shown as 1 hour 5 minutes.
        assertEquals("1小时5分钟", ((TextView) details.findViewById(R.id.tv_time)).getText().toString());
        // runningDistance 12.5 is shown as given with a km suffix.
        assertEquals("12.5km", ((TextView) details.findViewById(R.id.tv_trackMile)).getText().toString());

        // The drive route runs from the start to the stop, in the map's coordinates.
        TextureMapView map = details.findViewById(R.id.mapView);
        // The map's private polyline list is read by reflection and the same list object is then
        // polled until the route is drawn.
        List<Polyline> route = ReflectionHelpers.getField(map.getMap(), "mPolylines");
        await("route", () -> !route.isEmpty());
        // The expected start is the trip's GPS point converted with MapUtil.gpsToGaode; the
        // tolerance of 1e-5 degrees allows for rounding.
        LatLng start = MapUtil.gpsToGaode(RuntimeEnvironment.getApplication(), from.get("latitude").getAsDouble(), from.get("longitude").getAsDouble());
        LatLng first = route.get(0).getPoints().get(0);
        assertEquals(start.latitude, first.latitude, 1e-5);
        assertEquals(start.longitude, first.longitude, 1e-5);
    }

    @Test
    public void pagesOfTwentyAndTheEmptyList() throws Exception {
        String[] owner = newOwner();
        String phone = owner[0], vin = owner[1];
        List<JsonObject> all = carOf(vin).trips;
        while (all.size() < 25) all.add(all.get(0).deepCopy());
        TravelingTrackActivity trips = openTrips(phone);
        await("first page", () -> rows(trips).getAdapter().getCount() == 20);
        // Pulling up asks for the next page, which brings the count from 20 to 25.
        trips.onPullUpToRefresh(trips.listview_historyTrack);
        await("second page", () -> rows(trips).getAdapter().getCount() == 25);
        // The short last page asked again (for trips made since) is not added twice.
        all.add(all.get(0).deepCopy());
        trips.onPullUpToRefresh(trips.listview_historyTrack);
        // With 26 trips the repeated short page must bring the count to 26, not 31, so the rows
        // already shown from that page are replaced rather than appended again.
        await("last page again", () -> rows(trips).getAdapter().getCount() == 26);

        all.clear();
        // Pulling down reloads from the first page, which is now empty.
        trips.onPullDownToRefresh(trips.listview_historyTrack);
        // An empty result hides the list and shows the ivContent placeholder instead.
        await("empty list", () -> rows(trips).getVisibility() == View.GONE);
        assertTrue(trips.findViewById(R.id.ivContent).isShown());
        assertFalse(rows(trips).isShown());
    }
}
