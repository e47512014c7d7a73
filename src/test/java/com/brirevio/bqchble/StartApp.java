package com.brirevio.bqchble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brirevio.bqchble.ui.IndexActivity;
import com.brirevio.bqchble.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The app's start under Robolectric, its host here (run: mvn test -Dtest=StartApp): starts the
 * backend stand-in, then the launcher activity, and starts each screen the app asks for, as Android
 * would. On a first open its user agrees to the privacy dialog and skips the guide. Prints the
 * screen reached and saves it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("Screen reached: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    /** Starts the backend stand-in and the launcher activity; returns the screen the app settles on. */
    public static Activity launch() throws Exception {
        StubServer.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.tv_affirm).performClick();
        }
        for (Intent next; (next = nextStarted(screen)) != null; ) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            if (screen instanceof IndexActivity) {
                TestApp.click(screen.findViewById(R.id.tvSkip));
            }
        }
        return screen;
    }

    /** The next screen of the app's own that the screen started; system screens (permissions) are passed over. */
    private static Intent nextStarted(Activity screen) {
        ShadowLooper.idleMainLooper();
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) return next;
        }
        return null;
    }
}
