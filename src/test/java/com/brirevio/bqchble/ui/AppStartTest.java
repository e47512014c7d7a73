/*
 * Checks how a launcher start handles privacy consent, using StartApp.launch to follow the screens
 * the app opens. Whether the consent dialog returns depends on the version stored in UserManager
 * and the version the backend reports.
 */
package com.brirevio.bqchble.ui;

import static com.brirevio.bqchble.TestApp.await;
import static com.brirevio.bqchble.TestApp.backend;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.brirevio.bqchble.StartApp;
import com.brirevio.bqchble.TestApp;
import com.brirevio.bqchble.dialog.PrivacyServicesDialog;
import com.brirevio.bqchble.util.sp.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs before and after each test, so static state from one start does not leak into the next.
     */
    @Before
    @After
    public void freshApp() throws Exception {
        TestApp.freshApp();
    }

    @Test
    public void firstOpenAgreesToPrivacyAndReachesLogin() throws Exception {
        assertTrue(StartApp.launch() instanceof LoginActivity);
        Dialog privacy = ShadowDialog.getShownDialogs().get(0);
        assertTrue(privacy instanceof PrivacyServicesDialog);
    }

    @Test
    public void privacyConsentIsAskedAgainOnceItsVersionChanges() throws Exception {
        StartApp.launch();
        Dialog agreed = ShadowDialog.getLatestDialog();
        // Agreeing stores the backend's version, here 1.0, once the splash query replies.
        awaitPrivacyQuery("the version agreed to", () -> "1.0".equals(UserManager.getInstance().getPrivacyVersion()));
        backend().privacyVersion = "1.1";
        startAgain();
        // No new dialog right after the restart. The query then sees 1.1 and marks consent as due,
        // so only the start after shows a fresh dialog.
        assertSame(agreed, ShadowDialog.getLatestDialog());
        awaitPrivacyQuery("the new version", () -> UserManager.getInstance().isShowPrivacy());
        startAgain();
        assertNotSame(agreed, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyServicesDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The splash screen asks for the privacy version 1 s after it starts. */
    private static void awaitPrivacyQuery(String what, BooleanSupplier done) {
        // Moves the paused clock past the one-second delay so the query is sent, then waits for
        // its reply.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(what, done);
    }

    private static void startAgain() {
        // Builds only the splash screen; screens it starts are not followed.
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }
}
