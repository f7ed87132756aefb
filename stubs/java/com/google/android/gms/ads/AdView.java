/*
 * Stand-in for the Google Mobile Ads SDK's banner AdView (not served here; an ad service is not
 * rebuilt): a plain view, used in layouts, whose load reports a loaded banner to its listener on
 * the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
