package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the consent form of Google's User Messaging Platform: a plain dialog whose one
 * button records consent and dismisses it.
 */
public class ConsentForm {
    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("This app shows ads. Do you consent to the use of your data for them?")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> {
                    this.consentInformation.recordConsent();
                    listener.onConsentFormDismissed(null);
                })
                .show();
    }
}
