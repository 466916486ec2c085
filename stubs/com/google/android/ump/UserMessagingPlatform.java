package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for Google's User Messaging Platform, which no registry reached here serves: the
 * consent status is kept in the app's own preferences and the form is a plain dialog.
 */
public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener, OnConsentFormLoadFailureListener failureListener) {
        // Always succeeds, synchronously. The real call loads the form and can fail.
        successListener.onConsentFormLoadSuccess(new ConsentForm(getConsentInformation(context)));
    }
}
