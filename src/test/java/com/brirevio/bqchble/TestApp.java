package com.brirevio.bqchble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ble.ble.BleService;

import com.brirevio.bqchble.ui.LoginActivity;
import com.brirevio.bqchble.ui.MainActivity;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import stubserver.Backend;
import stubserver.StubServer;

/** What the job tests share: the backend stand-in, waiting for the app's replies, screens it starts. */
public final class TestApp {
    private static final Random RANDOM = new Random();

    private TestApp() {
    }

    public static Backend backend() throws Exception {
        return StubServer.start();
    }

    /** A phone number no earlier test in this JVM has used. */
    public static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Runs the main looper, where the app's network callbacks arrive, until done holds (15 s at most). */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the latest toast shows text (ToastUtils puts it in its own view). */
    public static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(latestToast()));
    }

    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The next screen of the app's own that the screen started; system screens are passed over. */
    public static Intent nextStarted(Activity screen) {
        ShadowLooper.idleMainLooper();
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) return next;
        }
        return null;
    }

    /** Waits for the screen to start the given screen, and starts it as Android would. */
    public static <T extends Activity> T awaitStarted(Activity from, Class<T> screen) {
        Intent[] next = new Intent[1];
        await(screen.getSimpleName(), () -> (next[0] = nextStarted(from)) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        hostBleService();
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** As Android would, a bind to the BLE SDK's service gets that service's binder. */
    public static void hostBleService() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BleService.class);
        IBinder binder = Robolectric.setupService(BleService.class).onBind(bind);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), binder);
    }

    /** Taps as a user does: after the screen settled, and not within the app's double-tap interval. */
    public static void click(View view) {
        ShadowLooper.idleMainLooper();
        NoDoubleClickUtils.initLastClickTime();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** An account made through the backend stand-in, as registering would leave it. */
    public static void registerAccount(String phone, String password) throws Exception {
        backend().createAccount(phone, com.brirevio.bqchble.util.SecurityUtils.md5(password));
    }

    /** An account with its operation code and a bound car, as binding would leave them; returns the VIN. */
    public static String registerOwner(String phone, String password, String pin) throws Exception {
        Backend.Account account = backend().createAccount(phone, com.brirevio.bqchble.util.SecurityUtils.md5(password));
        account.pin = pin;
        String vin = "LBV" + String.format("%014d", Math.abs(RANDOM.nextLong()) % 100000000000000L);
        backend().vehicles.bind(account, vin);
        return vin;
    }

    /** Logs in on the login screen, as its user does, and returns the main screen it opens. */
    public static MainActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        NoDoubleClickUtils.initLastClickTime();
        type(login, R.id.et_phoneNum, phone);
        type(login, R.id.et_pasd, password);
        login.findViewById(R.id.bt_login).performClick();
        return awaitStarted(login, MainActivity.class);
    }

    /**
     * The app's static state as on a fresh start: drops UserManager's instance, which would
     * otherwise keep an earlier test's SharedPreferences (each test has a new application), and
     * the double-tap guard's last tap, a car-data fetch an earlier test left in flight, and the car
     * state and Bluetooth link in CodeConfig. Run it before and after a test that stores state.
     */
    public static void freshApp() throws Exception {
        java.lang.reflect.Field instance = com.brirevio.bqchble.util.sp.UserManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        com.brirevio.bqchble.util.NoDoubleClickUtils.initLastClickTime();
        com.brirevio.bqchble.http.presenterimp.FindMyCarDataImp.isGetDate = false;
        com.brirevio.bqchble.config.CodeConfig.clearData();
        com.brirevio.bqchble.config.CodeConfig.SelectedAddresse = "";
        com.brirevio.bqchble.config.CodeConfig.isAuthentication = false;
        com.brirevio.bqchble.config.CodeConfig.PinErrorNum = 0;
    }

    /**
     * As await, but while no request is in flight the paused clock runs on to the app's next
     * delayed message (its 1 s status polls, its 23 s timeout), so no real second is waited.
     */
    public static void awaitPolling(String what, BooleanSupplier done) {
        await(what, () -> {
            Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
            if (!done.getAsBoolean() && calls.runningCallsCount() + calls.queuedCallsCount() == 0) {
                long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
                if (next > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
            }
            return done.getAsBoolean();
        });
    }
}
