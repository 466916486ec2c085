package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent status of Google's User Messaging Platform: it reads "required" (2)
 * until the form is accepted, then "obtained" (3), kept in the app's SharedPreferences.
 */
public class ConsentInformation {
    public @interface ConsentStatus {
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        this.preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /**
     * Unlike the User Messaging Platform SDK, which asks its server and answers later, this stub
     * ignores its arguments and reports success at once.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        successListener.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return true;
    }

    public int getConsentStatus() {
        return this.preferences.getInt("status", ConsentStatus.REQUIRED);
    }

    void recordConsent() {
        this.preferences.edit().putInt("status", ConsentStatus.OBTAINED).apply();
    }
}
