/*
 * Covers MainActivity's screen wiring apart from audio: the banner and interstitial loading, the
 * toolbar, the drawer items and their intents, back handling, and the rating prompt that appears
 * on a second session. Tests act on views or menu items directly and read what the activity
 * started through shadowOf(activity).getNextStartedActivity(). The drawer is moved with settle,
 * because its animation only advances in computeScroll. The rating tests share rateOnSecondSession
 * and switch package-manager resolution on to test the fallbacks used when no app can take an
 * intent.
 */
package com.cytelio.microphone.sound.amplifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Tests pass this application to AdManager and use it to read the "RatPref" rating
     * preferences.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void noHeldAd() {
        // AdManager is a shared instance, so any held ad is cleared to make each test start
        // without one.
        AdManager.getInstance().clearAd();
    }

    @Test
    public void mainScreenLoadsBannerPreloadsInterstitialAndWiresDrawerToggle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted interstitial load before the ad assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // The banner view gets a background when loadAd is called, so a non-null background shows
        // that the banner was requested.
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
        assertTrue(AdManager.getInstance().isAdLoaded());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Mic Amplifier", toolbar.getTitle().toString());
        assertEquals("Open navigation drawer", toolbar.getNavigationContentDescription().toString());
    }

    @Test
    public void failedLoadWithoutNetworkDropsTheHeldAd() {
        // The first load succeeds because Robolectric's default connectivity reports an active
        // network.
        AdManager.getInstance().loadInterstitialAd(application);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.getInstance().isAdLoaded());

        // With no active network, the next load fails and must also drop the interstitial loaded
        // just before it, not keep it.
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdManager.getInstance().loadInterstitialAd(application);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdManager.getInstance().isAdLoaded());
        assertNull(AdManager.getInstance().getInterstitialAd());
    }

    @Test
    public void drawerItemsStartTheirIntentsAndCloseTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.nav_view);

        drawer.openDrawer(GravityCompat.START, false);
        navigation.getMenu().performIdentifierAction(R.id.nav_contactsus, 0);
        // The email goes through a chooser, so the actual mail intent is carried in EXTRA_INTENT.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MainActivity.SUPPORT_MAIL, email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("App Rapport: Mic Amplifier", email.getStringExtra(Intent.EXTRA_SUBJECT));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        navigation.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals(MainActivity.PRIVACY_URL, shadowOf(activity).getNextStartedActivity().getDataString());

        navigation.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Amplify the sound around you: market://details?id=" + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities on, starting an intent that nothing resolves throws, so Contact us
        // falls back to the noMailApp toast.
        shadowOf(application).checkActivities(true);
        navigation.getMenu().performIdentifierAction(R.id.nav_contactsus, 0);
        assertEquals(activity.getString(R.string.noMailApp), ShadowToast.getTextOfLatestToast());
    }

    private static String shownText(Activity screen) {
        // Reads the text of the first view in the content frame; both the settings and the
        // recorded layouts put a TextView there.
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void settingsItemOpensTheSettingsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals("Settings", shownText(settings));
    }

    @Test
    public void recordedScreenIsDeclaredAndShowsItsLayout() {
        Intent intent = new Intent(application, ViewRecorded.class);
        // Resolving the intent proves ViewRecorded is declared in the manifest, and building it
        // shows its layout inflates.
        assertNotNull(application.getPackageManager().resolveActivity(intent, 0));
        ViewRecorded recorded = Robolectric.buildActivity(ViewRecorded.class, intent).setup().get();
        assertEquals("Recorded", shownText(recorded));
    }

    @Test
    public void backClosesTheOpenDrawerFirstThenLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);

        // With the drawer open, the first back press only closes it; the second one finishes the
        // activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The drawer slides in computeScroll, which nothing draws here: run it frame by frame. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms advance about one second, enough for the drawer's slide to finish.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Opens the main screen twice, so the second session brings up the rating prompt, and rates. */
    private MainActivity rateOnSecondSession(float stars) {
        // The first session shows no prompt; it is the second screen built that opens the rating
        // dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        ((RatingBar) prompt.findViewById(me.ixvotro.smart_rating.R.id.smart_rating_rating_bar)).setRating(stars);
        assertFalse(prompt.isShowing());
        assertFalse(application.getSharedPreferences("RatPref", Context.MODE_PRIVATE).getBoolean("show", true));
        return activity;
    }

    @Test
    public void enoughStarsOpenTheStorePageOrTheWebPageWithoutAStore() {
        MainActivity activity = rateOnSecondSession(4);
        // Four stars open the store page through the market: URI.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // Setting "show" back to true brings the prompt up again in the next session.
        application.getSharedPreferences("RatPref", Context.MODE_PRIVATE).edit().putBoolean("show", true).apply();
        // With resolution checked and only a browser that handles https, the market: URI cannot
        // resolve, so the prompt falls back to the https store page.
        shadowOf(application).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "Browser"));
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "Browser"), web);
        MainActivity withoutStore = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RatingBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(me.ixvotro.smart_rating.R.id.smart_rating_rating_bar)).setRating(5);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), shadowOf(withoutStore).getNextStartedActivity().getDataString());
    }

    @Test
    public void tooFewStarsHideThePromptForGood() {
        MainActivity activity = rateOnSecondSession(3);
        // Three stars start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Even with "show" set true again, the next session creates no new dialog, since the
        // latest one is still the previous prompt.
        application.getSharedPreferences("RatPref", Context.MODE_PRIVATE).edit().putBoolean("show", true).apply();
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }
}
