package com.brirevio.bqchble.ui;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.brirevio.bqchble.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstOpenAgreesToPrivacyAndReachesLogin() throws Exception {
        assertTrue(StartApp.launch() instanceof LoginActivity);
        Dialog privacy = ShadowDialog.getShownDialogs().get(0);
        assertTrue(privacy instanceof com.brirevio.bqchble.dialog.PrivacyServicesDialog);
    }
}
