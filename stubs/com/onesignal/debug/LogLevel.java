package com.onesignal.debug;

/**
 * Stand-in for the OneSignal SDK's log levels, with the one the app sets.
 */
public enum LogLevel {
    VERBOSE
}
