/*
 * Tests the launch screen: the consent dialog that must appear until it is accepted, and the Start
 * button, which shows an interstitial if AdManager holds one, opens MainActivity and finishes. Ads
 * are loaded on demand through AdManager's shared instance, which is cleared before each test.
 */
package com.cytelio.microphone.sound.amplifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Before
    public void noHeldAd() {
        // Clears any ad left in the shared AdManager so the first half of the Start test really
        // runs without an ad.
        AdManager.getInstance().clearAd();
    }

    @Test
    public void consentFormShowsOnFirstLaunchUntilAccepted() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("Start", ((Button) activity.findViewById(R.id.btnStart)).getText().toString());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());

        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work posted after consent before the dialog state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isShowing());
        Robolectric.buildActivity(StartActivity.class).setup();
        // Still only one dialog shown overall: the saved consent stops a second launch from
        // showing the form again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void startButtonOpensMainScreenShowsAnyLoadedAdOnceAndFinishes() {
        StartActivity withoutAd = Robolectric.buildActivity(StartActivity.class).setup().get();
        withoutAd.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(withoutAd).getNextStartedActivity().getComponent().getClassName());
        assertTrue(withoutAd.isFinishing());

        StartActivity withAd = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Loading uses the main looper, so the idle that follows is needed before isAdLoaded turns
        // true.
        AdManager.getInstance().loadInterstitialAd(withAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.getInstance().isAdLoaded());
        withAd.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(withAd).getNextStartedActivity().getComponent().getClassName());
        // Pressing Start shows the loaded interstitial and leaves AdManager without one, while
        // still opening MainActivity and finishing.
        assertFalse(AdManager.getInstance().isAdLoaded());
        assertTrue(withAd.isFinishing());
    }
}
