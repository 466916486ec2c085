/*
 * Runs the app from its launcher entry under Robolectric and prints what happens rather than
 * asserting it. It resolves the launcher activity from the package's launch intent, accepts the
 * consent dialog that appears, and presses Start. It then builds the main screen from the intent
 * that Start fired and reports its title and whether an interstitial is loaded.
 */
package com.cytelio.microphone.sound.amplifier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in its host, as the README says: launches the launcher activity under
 * Robolectric, accepts the consent form, presses Start and reports what the screens did.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the class started here is
        // whichever activity the manifest declares.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> startClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(startClass, launcher).setup().get();
        System.out.println("Launched " + startClass.getSimpleName() + ": button \"" + ((Button) start.findViewById(R.id.btnStart)).getText() + "\"");
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Consent form shown: " + shadowOf(form).getMessage());
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper, including any ad load that follows consent, before
        // the status and the ad state are printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Consent status after accepting: " + application.getSharedPreferences("consent", Context.MODE_PRIVATE).getInt("status", 0));

        start.findViewById(R.id.btnStart).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("Start pressed: opened " + next.getComponent().getShortClassName() + ", launch screen finishing: " + start.isFinishing());
        // The main screen is built by hand from the recorded intent, because Robolectric only
        // records started activities and does not launch them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Main screen: title \"" + main.getSupportActionBar().getTitle() + "\", interstitial loaded: " + AdManager.getInstance().isAdLoaded());
    }
}
