/*
 * Runs a live microphone-to-speaker amplifier screen. The start button checks or requests
 * RECORD_AUDIO, then setupAudio builds a 44.1 kHz mono 16-bit recorder and track, attaches an
 * equalizer to the track's audio session and starts a worker thread that copies recorded bytes
 * into the track. Seek bars drive the track volume and five equalizer bands. The stop button ends
 * the worker, releases the recorder and track, and counts clicks so that every second stop tries
 * to show an interstitial held by AdManager. A navigation drawer offers contact, privacy, settings
 * and share actions, and a rating prompt appears until a stored flag turns it off.
 */
package com.cytelio.microphone.sound.amplifier;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import me.ixvotro.smart_rating.SmartRating;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Number of stop clicks before an interstitial is attempted; with 2, the first click starts a
     * load and the second shows the ad.
     */
    private static final int CLICK_THRESHOLD = 2;
    public static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    private static final int PERMISSION_REQUEST_CODE = 200;
    public static final String PRIVACY_URL = "https://policy-site.example/amplify-sound-amplifier-privacy-policy.html";
    public static final String SUPPORT_MAIL = "support@app-support.example";
    private AudioRecord audioRecord;
    private AudioTrack audioTrack;
    private ImageView bStart;
    private ImageView bStop;
    /**
     * Shared by the recorder, the track and the worker's byte buffer, so one read always fits into
     * one write.
     */
    private int bufferSize;
    private DrawerLayout drawerLayout;
    private Equalizer equalizer;
    private TextView freqTextView1;
    private TextView freqTextView2;
    private TextView freqTextView3;
    private TextView freqTextView4;
    private TextView freqTextView5;
    private AdView mAdView;
    private SeekBar seekBar1;
    private SeekBar seekBar2;
    private SeekBar seekBar3;
    private SeekBar seekBar4;
    private SeekBar seekBar5;
    private SeekBar volumeSeekBar;
    /**
     * Written on the UI thread and read by the worker loop; volatile makes the false written by
     * stopStreaming visible, so the loop can end.
     */
    private volatile boolean isStreaming = false;
    /**
     * Null until streaming first starts; stopStreaming joins it before releasing the audio
     * objects.
     */
    private Thread streamThread;
    /**
     * Counts stop clicks since the last interstitial attempt and goes back to 0 when
     * CLICK_THRESHOLD is reached.
     */
    private int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar();
        this.bStart = findViewById(R.id.ivStart);
        this.bStop = findViewById(R.id.ivStop);
        this.volumeSeekBar = findViewById(R.id.volumeSeekBar);
        this.seekBar1 = findViewById(R.id.seekBar1);
        this.seekBar2 = findViewById(R.id.seekBar2);
        this.seekBar3 = findViewById(R.id.seekBar3);
        this.seekBar4 = findViewById(R.id.seekBar4);
        this.seekBar5 = findViewById(R.id.seekBar5);
        this.freqTextView1 = findViewById(R.id.freqTextView1);
        this.freqTextView2 = findViewById(R.id.freqTextView2);
        this.freqTextView3 = findViewById(R.id.freqTextView3);
        this.freqTextView4 = findViewById(R.id.freqTextView4);
        this.freqTextView5 = findViewById(R.id.freqTextView5);
        this.mAdView = findViewById(R.id.adView);
        // Both ad loads start at creation, so an interstitial may already be ready by the second
        // stop click.
        loadBannerAd();
        loadInterAd();
        RatingDialog(2);
        this.bStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If permission is already held, audio starts at once; otherwise the answer comes
                // back through onRequestPermissionsResult, which calls setupAudio itself.
                if (MainActivity.this.checkPermissions()) {
                    MainActivity.this.setupAudio();
                } else {
                    MainActivity.this.requestPermissions();
                }
            }
        });
        this.bStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.stopStreaming();
                // Streaming is torn down first, and only then is the click counted toward the
                // interstitial.
                MainActivity.this.handleButtonClick();
            }
        });
        // A progress of 100 maps to volume 1.0 in the listener below.
        this.volumeSeekBar.setProgress(100);
        this.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 50 gives 0.5f; before any audio is set up, setVolume
                // ignores the value because audioTrack is still null.
                float volume = progress / 100.0f;
                MainActivity.this.setVolume(volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The toggle links the toolbar's drawer button to drawerLayout; syncState makes its icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    private boolean checkPermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only index 0 is checked because a single permission is requested; a denial or an empty
        // result, such as a cancelled dialog, leaves audio unstarted.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupAudio();
        }
    }

    private void setupAudio() {
        // Smallest buffer the platform accepts for 44100 Hz mono 16-bit input; the track below
        // reuses the same size.
        this.bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize);
        // The equalizer needs this track's session id, so the track must exist before it; the last
        // stream's equalizer is released first.
        this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize, AudioTrack.MODE_STREAM);
        stopEqualizer();
        // Priority 0 with the track's session id attaches the effect to exactly this playback
        // stream.
        this.equalizer = new Equalizer(0, this.audioTrack.getAudioSessionId());
        this.equalizer.setEnabled(true);
        // Band setup reads current levels from the equalizer, so it must run after the equalizer
        // is created and enabled.
        setupEqualizerUI();
        // Streaming starts last, once the recorder, track and equalizer all exist.
        startStreaming();
    }

    private void setupEqualizerUI() {
        this.equalizer.getNumberOfBands();
        // getBandLevelRange returns the lowest and highest band levels in millibels as a
        // two-element array.
        short minEQLevel = this.equalizer.getBandLevelRange()[0];
        short maxEQLevel = this.equalizer.getBandLevelRange()[1];
        // Bands 0 to 4 are bound to the five seek bars in order, so the equalizer must report at
        // least five bands.
        setupEqualizerBand(this.seekBar1, minEQLevel, maxEQLevel, (short) 0);
        setupEqualizerBand(this.seekBar2, minEQLevel, maxEQLevel, (short) 1);
        setupEqualizerBand(this.seekBar3, minEQLevel, maxEQLevel, (short) 2);
        setupEqualizerBand(this.seekBar4, minEQLevel, maxEQLevel, (short) 3);
        setupEqualizerBand(this.seekBar5, minEQLevel, maxEQLevel, (short) 4);
    }

    private void setupEqualizerBand(SeekBar seekBar, final short minEQLevel, final short maxEQLevel, final short band) {
        // SeekBar progress starts at 0, so levels are shifted by the minimum. With a range of
        // -1500 to 1500, max becomes 3000, a level of 0 shows as progress 1500, and progress 0
        // sets -1500.
        seekBar.setMax(maxEQLevel - minEQLevel);
        seekBar.setProgress(this.equalizer.getBandLevel(band) - minEQLevel);
        // The listener is attached after setProgress, so setting the initial position does not
        // write a band level back.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MainActivity.this.equalizer.setBandLevel(band, (short) (minEQLevel + progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void startStreaming() {
        this.isStreaming = true;
        // Pipes microphone input straight to the speaker until streaming is stopped
        this.streamThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Recording and playback start on the worker thread, right before the copy loop
                // that feeds them.
                MainActivity.this.audioRecord.startRecording();
                MainActivity.this.audioTrack.play();
                byte[] buffer = new byte[MainActivity.this.bufferSize];
                while (MainActivity.this.isStreaming) {
                    // read blocks until data is available and returns the byte count or a negative
                    // error code; only positive counts are written, so errors are skipped without
                    // stopping the loop.
                    int read = MainActivity.this.audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        MainActivity.this.audioTrack.write(buffer, 0, read);
                    }
                }
            }
        });
        // The button swap below happens right away, without waiting for the worker to begin
        // recording.
        this.streamThread.start();
        // Swaps the start and stop buttons.
        this.bStart.setVisibility(View.GONE);
        this.bStop.setVisibility(View.VISIBLE);
    }

    private void stopStreaming() {
        // Clearing the flag first lets the worker loop end; once it has left its last read and
        // write, the recorder and track are stopped and released on this thread.
        this.isStreaming = false;
        if (this.streamThread != null) {
            try {
                // join waits for the worker to leave its loop, which can take up to one blocking
                // read. If interrupted, the interrupt flag is restored and the release below still
                // runs.
                this.streamThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The null check covers stop being reached before any audio was set up, as onDestroy can
        // do.
        if (this.audioRecord != null && this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            // Stopped before release; the state check skips a recorder that failed to initialise.
            this.audioRecord.stop();
            this.audioRecord.release();
        }
        if (this.audioTrack != null && this.audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            this.audioTrack.stop();
            this.audioTrack.release();
        }
        // Buttons and volume go back to their idle state even when no stream was running.
        this.bStart.setVisibility(View.VISIBLE);
        this.bStop.setVisibility(View.GONE);
        resetVolumeToNormal();
    }

    private void stopEqualizer() {
        // Releases the native effect created in setupAudio, if one was ever made.
        if (this.equalizer != null) {
            this.equalizer.release();
        }
    }

    private void setVolume(float volume) {
        // Null before the first setupAudio, so early seek bar moves are ignored.
        if (this.audioTrack != null) {
            this.audioTrack.setVolume(volume);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_contactsus:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_MAIL});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Rapport: " + getString(R.string.app_name));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello Dev team, ");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send With: "));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.noMailApp, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_privacy_policy:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_URL));
                startActivity(browserIntent);
                break;
            case R.id.nav_settings:
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_share:
                shareApp();
                break;
        }
        // The drawer closes after every item, including ids not matched above, and returning true
        // marks the item as handled.
        this.drawerLayout.closeDrawers();
        return true;
    }

    private void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The share text is followed directly by a store link built from this app's package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareText) + "market://details?id=" + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share " + getString(R.string.app_name)));
    }

    @Override
    public void onBackPressed() {
        // The navigation drawer is on the START side.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The track volume and the seek bar are reset together so the bar matches what is heard.
     */
    private void resetVolumeToNormal() {
        setVolume(1.0f);
        if (this.volumeSeekBar != null) {
            this.volumeSeekBar.setProgress(100);
        }
    }

    private void RatingDialog(int session) {
        // The "show" flag in "RatPref" defaults to true; both listeners below set it to false, so
        // the prompt stops after either outcome.
        final SharedPreferences sharedPref = getSharedPreferences("RatPref", MODE_PRIVATE);
        boolean showRateDialog = sharedPref.getBoolean("show", true);
        if (showRateDialog) {
            // numOfStars(4.0f) sets the star threshold that decides which of the two listeners
            // below is called after the user rates.
            new SmartRating.Builder(this).session(session).numOfStars(4.0f).title("Rate US! We'd love to Rate US, Please take a moment and share your feedBack. Thank you.").titleTextColor(R.color.black).positiveButtonText("Maybe Later").positiveButtonTextColor(R.color.gray).negativeButtonTextColor(R.color.black).formTitle("Feedback Title").formHint("Feedback Edit Text Hint").formSubmitText("Submit Text").formCancelText("Cancel Text").ratingBarColor(R.color.yellow).onNumOfStarsPassed(new SmartRating.Builder.RatingNumOfStarsPassedListener() {
                @Override
                public void onNumOfStarsPassed(SmartRating smartRating, float rating, boolean fromSnackBar) {
                    smartRating.dismiss();
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("show", false);
                    editor.apply();
                    String appPackageName = MainActivity.this.getPackageName();
                    try {
                        // The market scheme opens the store app; if no app handles it, the https
                        // store page is opened instead.
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            }).onNumOfStarsFailed(new SmartRating.Builder.RatingNumOfStarsFailedListener() {
                @Override
                public void onNumOfStarsFailed(SmartRating smartRating, float rating, boolean fromSnackBar) {
                    // showNever is applied as well as the stored flag, so both the library and
                    // this activity stop offering the prompt.
                    smartRating.showNever();
                    smartRating.dismiss();
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("show", false);
                    editor.apply();
                }
            }).build().show();
        }
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.mAdView.loadAd(adRequest);
    }

    private void loadInterAd() {
        // Goes through the shared singleton, so the ad loaded here is the one showInterstitial
        // later reads.
        AdManager.getInstance().loadInterstitialAd(this);
    }

    private void showInterstitial() {
        // When no ad is loaded nothing is shown, yet handleButtonClick still resets the counter.
        if (AdManager.getInstance().isAdLoaded()) {
            InterstitialAd interstitialAd = AdManager.getInstance().getInterstitialAd();
            // Every outcome clears the singleton, so one loaded ad is shown at most once and a
            // fresh load is needed for the next one.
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

    private void handleButtonClick() {
        // Trace: the first click makes the count 1 and starts a load; the second makes it 2, shows
        // the ad and resets it to 0; the third starts a new load.
        this.clickCount++;
        if (this.clickCount >= CLICK_THRESHOLD) {
            showInterstitial();
            this.clickCount = 0;
        } else if (this.clickCount == 1) {
            loadInterAd();
        }
    }

    @Override
    protected void onDestroy() {
        // On destroy, streaming is stopped first, which joins the worker and releases the recorder
        // and track, and then the equalizer is released.
        super.onDestroy();
        stopStreaming();
        stopEqualizer();
    }
}
