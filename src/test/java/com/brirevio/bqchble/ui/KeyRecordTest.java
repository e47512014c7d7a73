/*
 * Robolectric tests of the key-sharing records, built on shares written straight into the stub
 * backend. share creates an owner with a bound car and a second account, then adds a
 * Vehicles.Share with the wanted status. records logs one of them in and opens
 * BleKeyRecordActivity from the "my" tab, and rowButton renders the first row to read its action
 * button. The tests follow the status the backend records after each tap: 12 to 6 when the owner
 * takes the key back, and 0 to 12 and then 5 for the receiver. They also follow the push path, by
 * which a key taken back is destroyed on its user's phone.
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
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import stubserver.Backend;
import stubserver.Vehicles;

/** Key records: the owner takes a shared key back; the receiver accepts a key and returns it. */
@RunWith(RobolectricTestRunner.class)
public class KeyRecordTest {

    @Test
    public void ownerTakesASharedKeyBackEarly() throws Exception {
        String owner = newPhone(), friend = newPhone();
        Vehicles.Share share = share(owner, friend, 12);
        ListView rows = records(owner);
        // The list fills asynchronously, so the test waits for its one row.
        await("share list", () -> rows.getAdapter().getCount() == 1);
        TextView button = rowButton(rows);
        assertEquals("收回钥匙", button.getText().toString());
        click(button);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm));
        awaitToast("操作成功");
        // Taking the key back moves the share to status 6 and sets the friend's destroyKey flag to
        // 1.
        assertEquals(6, share.status);
        assertEquals(1, backend().accounts.get(friend).destroyKey);
    }

    @Test
    public void receiverAcceptsAKeyWithAnOperationCodeAndReturnsItEarly() throws Exception {
        String owner = newPhone(), friend = newPhone();
        Vehicles.Share share = share(owner, friend, 0);
        ListView rows = records(friend);
        await("share list", () -> rows.getAdapter().getCount() == 1);
        assertEquals("确认用车", rowButton(rows).getText().toString());
        click(rowButton(rows));
        // Enters 5678 as the receiver's operation code, using the pad helper from ShareKeyTest.
        ShareKeyTest.enterPin("5678");
        awaitToast("操作成功");
        Vehicles.Vehicle car = backend().vehicles.cars.get(share.vin);
        // Accepting moves the share from status 0 to 12, stores the car's VIN and virtual key on
        // the phone, and stores the code at the backend.
        assertEquals(12, share.status);
        assertEquals(share.vin, UserManager.getInstance().getVehicleVin());
        assertEquals(car.btVirtualKey, UserManager.getInstance().getBtVirtualKey());
        assertEquals("5678", backend().accounts.get(friend).pin);

        // The row shows the return button once the list has reloaded after the accept.
        await("row to return", () -> "归还钥匙".equals(rowButton(rows).getText().toString()));
        ShadowLooper.idleMainLooper();
        // Clears the earlier success toast, so the next await sees only the return's toast.
        ShadowToast.reset();
        click(rowButton(rows));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm));
        awaitToast("操作成功");
        assertEquals(5, share.status);
    }

    @Test
    public void keyTakenBackReachesItsUserAsAPushAndIsDestroyedThere() throws Exception {
        String owner = newPhone(), friend = newPhone();
        Vehicles.Share share = share(owner, friend, 12);
        // Resets the double-click guard before the login taps.
        NoDoubleClickUtils.initLastClickTime();
        TestApp.logIn(friend, "abc123");
        Vehicles.Vehicle car = backend().vehicles.cars.get(share.vin);
        assertEquals(car.btVirtualKey, UserManager.getInstance().getBtVirtualKey());

        // Takes the key back with status 6 directly at the backend, which records a push for the
        // key's user.
        backend().vehicles.takeBack(share, 6);
        JsonObject push = backend().vehicles.pushes.get(backend().vehicles.pushes.size() - 1);
        // The newest push must be addressed to the friend's account.
        assertEquals(backend().accounts.get(friend).aid, push.get("aid").getAsInt());
        // Its user taps the notification, which JPush hands to the app's receiver.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_ALERT, push.get("alert").getAsString())
                .putExtra(JPushInterface.EXTRA_EXTRA, push.get("extras").getAsString()));
        Backend.Account user = backend().accounts.get(friend);
        // A one-element array lets the lambda hand the started intent out.
        Intent[] next = new Intent[1];
        await("record screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Starts the record screen from the intent the receiver asked for, as the notification tap
        // would.
        Robolectric.buildActivity(BleKeyRecordActivity.class, next[0]).setup();
        // The record screen then clears the backend's destroyKey flag and empties the key stored
        // on the phone.
        await("key destroyed", () -> user.destroyKey == 0);
        await("key wiped", () -> UserManager.getInstance().getBtVirtualKey().isEmpty());
    }

    // ---- helpers ----

    /** A share of the owner's new car to the friend, in the given status, as the backend keeps it. */
    private static Vehicles.Share share(String owner, String friend, int status) throws Exception {
        String vin = registerOwner(owner, "abc123", "1234");
        registerAccount(friend, "abc123");
        Backend backend = backend();
        Vehicles.Share share = new Vehicles.Share();
        // 900000 plus the list size gives each share added here a distinct id, as long as shares
        // are only appended.
        share.id = 900000 + backend.vehicles.shares.size();
        share.ownerAid = backend.accounts.get(owner).aid;
        share.targetAid = backend.accounts.get(friend).aid;
        share.vin = vin;
        share.status = status;
        share.functionRestriction = "0";
        backend.vehicles.shares.add(share);
        return share;
    }

    /** The key records of the account logged in, from the "my" tab. */
    private static ListView records(String phone) {
        NoDoubleClickUtils.initLastClickTime();
        MainActivity main = TestApp.logIn(phone, "abc123");
        click(main.findViewById(R.id.bt_myInfo));
        click(main.findViewById(R.id.bt_ble_record));
        // getRefreshableView returns the ListView inside the refreshable list.
        return awaitStarted(main, BleKeyRecordActivity.class).listview_historyTrack.getRefreshableView();
    }

    private static TextView rowButton(ListView rows) {
        // Builds a fresh view for row 0 from the adapter instead of reading a shown row, so the
        // button text follows the adapter's current data.
        return rows.getAdapter().getView(0, null, rows).findViewById(R.id.bt_takeBack);
    }
}
