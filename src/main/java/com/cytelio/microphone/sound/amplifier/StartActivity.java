/*
 * Shows the start screen and, when created, starts a consent-information update and
 * push-notification setup. Tapping the start button launches MainActivity, shows an interstitial
 * from the AdManager singleton if it reports one loaded, and then finishes this activity. The
 * consent steps chain: a successful info update loads the form when one is available, and a loaded
 * form is shown only while the status is REQUIRED. Each dismissal reloads the form, so it keeps
 * reappearing until the status stops being REQUIRED. Failures at either step are ignored.
 */
package com.cytelio.microphone.sound.amplifier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

public class StartActivity extends AppCompatActivity {
    private ConsentForm consentForm;
    private ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Button btnStart = findViewById(R.id.btnStart);
        initConsent();
        initOneSignal();
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order: launch MainActivity, show the ad if one is ready, then finish, so Back
                // from MainActivity cannot return to this screen.
                StartActivity.this.startActivity(new Intent(StartActivity.this, MainActivity.class));
                StartActivity.this.showInterstitial();
                StartActivity.this.finish();
            }
        });
    }

    private void showInterstitial() {
        // With no loaded ad, nothing is shown and navigation goes on as normal.
        if (AdManager.getInstance().isAdLoaded()) {
            InterstitialAd interstitialAd = AdManager.getInstance().getInterstitialAd();
            // Whether the ad is shown, dismissed or fails to show, each outcome calls clearAd on
            // the shared manager.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    AdManager.getInstance().clearAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    AdManager.getInstance().clearAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    AdManager.getInstance().clearAd();
                }
            });
            interstitialAd.show(this);
        }
    }

    private void initConsent() {
        // Consent requests are sent with the under-age-of-consent tag turned off.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        this.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        this.consentInformation.requestConsentInfoUpdate(this, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                if (StartActivity.this.consentInformation.isConsentFormAvailable()) {
                    StartActivity.this.loadForm();
                }
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
            }
        });
    }

    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                StartActivity.this.consentForm = consentForm;
                // The loaded form is stored in the field either way but is shown only when the
                // status is REQUIRED.
                if (StartActivity.this.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                    consentForm.show(StartActivity.this, new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                            // Reloading after each dismissal repeats the status check, so the form
                            // appears again while consent is still REQUIRED.
                            StartActivity.this.loadForm();
                        }
                    });
                }
            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public void onConsentFormLoadFailure(FormError formError) {
            }
        });
    }

    private void initOneSignal() {
        // Verbose SDK logging is turned on for every launch.
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);
        OneSignal.initWithContext(this, MainActivity.ONESIGNAL_APP_ID);
        // Asks for notification permission with fallback to the system settings when it was denied
        // before; the result is ignored.
        OneSignal.getNotifications().requestPermission(true, Continue.with(result -> {
        }));
    }
}
