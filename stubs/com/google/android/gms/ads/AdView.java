package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner: no ad service is reached, and a plain grey bar shows
 * where the banner stands once an ad is requested.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // This stub only turns the view light grey. The real AdView fetches and shows a banner.
        setBackgroundColor(Color.LTGRAY);
    }
}
