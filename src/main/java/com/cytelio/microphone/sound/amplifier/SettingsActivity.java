package com.cytelio.microphone.sound.amplifier;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * This screen only shows the activity_settings layout and holds no state.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState only goes to the superclass; this screen restores nothing of its own.
        setContentView(R.layout.activity_settings);
    }
}
