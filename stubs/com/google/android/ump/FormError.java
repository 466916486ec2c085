package com.google.android.ump;

/**
 * Stand-in for an error of Google's User Messaging Platform; the stand-in never fails.
 */
public class FormError {
}
