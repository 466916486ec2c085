package com.onesignal;

import android.content.Context;
import android.content.pm.PackageManager;

import com.onesignal.debug.LogLevel;

/**
 * Stand-in for the OneSignal push SDK, which no registry reached here serves: no push service is
 * reached; asking for the notification permission hands on whether the app holds it.
 */
public final class OneSignal {
    private static final Debug DEBUG = new Debug();
    private static final Notifications NOTIFICATIONS = new Notifications();
    private static Context context;

    private OneSignal() {
    }

    public static Debug getDebug() {
        return DEBUG;
    }

    /**
     * The app ID is ignored here, while the real SDK uses it to register the device.
     */
    public static void initWithContext(Context context, String appId) {
        OneSignal.context = context.getApplicationContext();
    }

    public static Notifications getNotifications() {
        return NOTIFICATIONS;
    }

    public static final class Debug {
        /** The stand-in writes no log, so the level changes nothing. */
        public void setLogLevel(LogLevel logLevel) {
        }
    }

    public static final class Notifications {
        public void requestPermission(boolean fallbackToSettings, Continue<Boolean> continuation) {
            continuation.onFinished.accept(context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED);
        }
    }
}
