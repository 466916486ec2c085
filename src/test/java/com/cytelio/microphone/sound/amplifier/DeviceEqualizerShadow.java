package com.cytelio.microphone.sound.amplifier;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * The device's equalizer for the tests: a band level range of -1500..1500 millibels and a level
 * per band that starts at 0 (set levels are kept by ShadowAudioEffect).
 */
@Implements(Equalizer.class)
public class DeviceEqualizerShadow extends ShadowEqualizer {
    static final short MIN_LEVEL = -1500;
    static final short MAX_LEVEL = 1500;

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        // The first int is the parameter id, packed in native order. duplicate() leaves the
        // caller's buffer position and order alone.
        int kind = parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
        if (kind == Equalizer.PARAM_LEVEL_RANGE) {
            // Two shorts, min then max, -1500 and 1500, which give the app's bars their 3000-step
            // range.
            return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(AudioEffect.shortToByteArray(MIN_LEVEL), AudioEffect.shortToByteArray(MAX_LEVEL))));
        }
        if (kind == Equalizer.PARAM_BAND_LEVEL) {
            return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
        }
        // Any other parameter keeps ShadowEqualizer's default.
        return super.getDefaultParameter(parameter);
    }
}
