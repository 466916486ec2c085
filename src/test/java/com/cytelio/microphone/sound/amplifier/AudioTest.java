/*
 * Drives MainActivity's audio path under Robolectric with a fake microphone and a captured
 * speaker. Before each test, every AudioRecord that gets created reads the eight SAMPLES bytes
 * about every 20 ms, and every buffer written to an AudioTrack is queued in played along with its
 * track and format. Tests press Start, wait for the samples to come back out, and then check the
 * stream format, the equalizer, the volume, and how stopping or destroying the screen releases
 * everything. The recorder, track and format fields hold whatever the callbacks saw last.
 */
package com.cytelio.microphone.sound.amplifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * Each fake read returns exactly these eight bytes, so the first played buffer matching them
     * shows that the activity writes what it reads without changing the bytes.
     */
    private static final byte[] SAMPLES = {1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * The audio thread fills this queue and the test thread polls it, so the blocking queue lets a
     * test wait with a timeout instead of racing the writer.
     */
    private final BlockingQueue<byte[]> played = new LinkedBlockingQueue<>();
    private AudioRecord recorder;
    private AudioTrack track;
    private AudioFormat trackFormat;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Set on the reading thread and checked by the test thread, so it is volatile. It becomes true
     * if any read happens after its recorder was released.
     */
    private volatile boolean readAcrossRelease;

    @Before
    public void microphoneAndSpeaker() {
        // The provider runs for each AudioRecord constructed, so recorder always refers to the
        // most recently created one, such as the new one after a restart.
        ShadowAudioRecord.setSourceProvider(record -> {
            this.recorder = record;
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                    // A microphone's read blocks until its samples have come in.
                    try {
                        // Pacing reads at roughly one per 20 ms keeps the capture loop from
                        // spinning and flooding played with buffers.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that catching the exception cleared, so the
                        // reading thread still sees that it was interrupted.
                        Thread.currentThread().interrupt();
                    }
                    System.arraycopy(SAMPLES, 0, audioData, offsetInBytes, SAMPLES.length);
                    // The or-assignment keeps the flag true once any late read has been seen.
                    readAcrossRelease |= record.getState() == AudioRecord.STATE_UNINITIALIZED;
                    return SAMPLES.length;
                }
            };
        });
        // Called for each write to an AudioTrack, this records the track and its format so tests
        // can inspect them after the stream has started.
        ShadowAudioTrack.addAudioDataListener((audioTrack, audioData, format) -> {
            this.track = audioTrack;
            this.trackFormat = format;
            this.played.add(audioData);
        });
        // setup() runs create, start and resume, so the views and the equalizer shadow are ready
        // before a test clicks anything.
        this.controller = Robolectric.buildActivity(MainActivity.class).setup();
        this.activity = this.controller.get();
    }

    @After
    public void leaveScreen() {
        // Some tests destroy the activity themselves; the check keeps teardown from destroying it
        // a second time.
        if (!this.activity.isDestroyed()) {
            this.controller.destroy();
        }
    }

    private void pressStart() throws InterruptedException {
        // Granting first makes Start go straight to audio rather than asking for the permission,
        // which audioStartsOnlyOnceRecordingIsGranted covers separately.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        this.activity.findViewById(R.id.ivStart).performClick();
        // Waits up to 5 s for the first buffer; poll gives null on timeout, which fails the
        // comparison.
        assertArrayEquals(SAMPLES, this.played.poll(5, TimeUnit.SECONDS));
    }

    private Equalizer equalizer() {
        // The equalizer is read from a private field by reflection. Each Start creates a new one,
        // so call this again after restarting.
        return ReflectionHelpers.getField(this.activity, "equalizer");
    }

    @Test
    public void startPipesTheMicrophoneIntoTheTrack() throws InterruptedException {
        pressStart();
        // The track plays 44100 Hz mono 16-bit PCM, and the recorder below uses the same rate and
        // channel count.
        assertEquals(44100, this.trackFormat.getSampleRate());
        assertEquals(1, this.trackFormat.getChannelCount());
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, this.trackFormat.getEncoding());
        assertEquals(44100, this.recorder.getSampleRate());
        assertEquals(1, this.recorder.getChannelCount());
        assertTrue(equalizer().getEnabled());
        assertEquals(View.GONE, this.activity.findViewById(R.id.ivStart).getVisibility());
        assertEquals(View.VISIBLE, this.activity.findViewById(R.id.ivStop).getVisibility());
    }

    @Test
    public void audioStartsOnlyOnceRecordingIsGranted() throws InterruptedException {
        this.activity.findViewById(R.id.ivStart).performClick();
        // Clicking Start without the permission only requests RECORD_AUDIO, with request code 200,
        // and plays nothing yet.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(this.activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(200, shadowOf(this.activity).getLastRequestedPermission().requestCode);

        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        // -1 is PERMISSION_DENIED, and the empty array is what an interrupted request reports;
        // neither may start audio or hide Start.
        this.activity.onRequestPermissionsResult(200, permissions, new int[]{-1});
        this.activity.onRequestPermissionsResult(200, permissions, new int[0]);
        assertEquals(View.VISIBLE, this.activity.findViewById(R.id.ivStart).getVisibility());
        // 200 ms with nothing played confirms that no stream was started by the denied or empty
        // results.
        assertNull(this.played.poll(200, TimeUnit.MILLISECONDS));

        // 0 is PERMISSION_GRANTED, and only this result starts the stream.
        this.activity.onRequestPermissionsResult(200, permissions, new int[]{0});
        assertArrayEquals(SAMPLES, this.played.poll(5, TimeUnit.SECONDS));
        assertEquals(View.VISIBLE, this.activity.findViewById(R.id.ivStop).getVisibility());
    }

    @Test
    public void eachBarSpansTheLevelRangeAndSetsItsOwnBand() throws InterruptedException {
        pressStart();
        int[] bars = {R.id.seekBar1, R.id.seekBar2, R.id.seekBar3, R.id.seekBar4, R.id.seekBar5};
        for (int band = 0; band < bars.length; band++) {
            SeekBar bar = this.activity.findViewById(bars[band]);
            // The bars span 0..3000 to cover the equalizer's -1500..1500 range from
            // DeviceEqualizerShadow, and they start at 1500, the midpoint that maps to level 0.
            assertEquals(3000, bar.getMax());
            assertEquals(1500, bar.getProgress());
            bar.setProgress(100 * (band + 1));
        }
        for (short band = 0; band < bars.length; band++) {
            // The level is progress minus 1500: band 0 got 100 and reads -1400, and band 4 got 500
            // and reads -1000.
            assertEquals(-1500 + 100 * (band + 1), this.equalizer().getBandLevel(band));
        }
    }

    @Test
    public void volumeBarSetsTheTrackVolume() throws InterruptedException {
        SeekBar volume = this.activity.findViewById(R.id.volumeSeekBar);
        // The volume bar starts at 100 before any stream exists.
        assertEquals(100, volume.getProgress());
        pressStart();
        volume.setProgress(30);
        // Progress 30 gives a left volume of 0.3, so the track volume is progress divided by 100.
        assertEquals(0.3f, (float) ReflectionHelpers.getField(this.track, "mLeftVolume"), 0.0001f);
    }

    @Test
    public void stopEndsTheStreamAndTheSecondStopShowsAnAd() throws InterruptedException {
        pressStart();
        ((SeekBar) this.activity.findViewById(R.id.volumeSeekBar)).setProgress(30);
        // Clears any interstitial held by the shared AdManager, so this first Stop has no ad to
        // show.
        AdManager.getInstance().clearAd();

        this.activity.findViewById(R.id.ivStop).performClick();
        assertEquals(AudioRecord.STATE_UNINITIALIZED, this.recorder.getState());
        assertEquals(AudioTrack.STATE_UNINITIALIZED, this.track.getState());
        assertEquals(View.VISIBLE, this.activity.findViewById(R.id.ivStart).getVisibility());
        assertEquals(View.GONE, this.activity.findViewById(R.id.ivStop).getVisibility());
        // Stop puts the volume bar back to 100 after it was set to 30.
        assertEquals(100, ((SeekBar) this.activity.findViewById(R.id.volumeSeekBar)).getProgress());
        // The first pause lets an in-flight write land before clearing; the second shows that no
        // new buffer arrives, so the capture loop has ended.
        Thread.sleep(100);
        this.played.clear();
        Thread.sleep(100);
        assertTrue(this.played.isEmpty());
        // No read reached a recorder after it was released.
        assertFalse(this.readAcrossRelease);

        Equalizer first = equalizer();
        pressStart();
        // Restarting releases the previous equalizer, so using it throws IllegalStateException,
        // while the new one is enabled.
        assertThrows(IllegalStateException.class, first::getEnabled);
        assertTrue(equalizer().getEnabled());

        // Idling runs the ad load callback that was posted to the main looper, so an interstitial
        // is loaded before the next Stop.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.getInstance().isAdLoaded());
        this.activity.findViewById(R.id.ivStop).performClick();
        // This Stop used up the loaded interstitial, so AdManager holds none right after the
        // click.
        assertFalse(AdManager.getInstance().isAdLoaded());
        this.activity.findViewById(R.id.ivStop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper has run its posted work after the next Stop, an interstitial is
        // loaded again.
        assertTrue(AdManager.getInstance().isAdLoaded());
    }

    @Test
    public void leavingTheScreenStopsTheAudioAndReleasesTheEqualizer() throws InterruptedException {
        pressStart();
        Equalizer equalizer = equalizer();
        // Destroying the screen alone, without pressing Stop, must release the recorder, the track
        // and the equalizer.
        this.controller.destroy();
        assertEquals(AudioRecord.STATE_UNINITIALIZED, this.recorder.getState());
        assertEquals(AudioTrack.STATE_UNINITIALIZED, this.track.getState());
        assertThrows(IllegalStateException.class, equalizer::getEnabled);
    }
}
