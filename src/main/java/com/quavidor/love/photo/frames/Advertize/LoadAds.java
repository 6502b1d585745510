/*
 * Every call builds a new interstitial and stores it in the shared field. It attaches the listener
 * and only then starts the load, so the listener is in place before any callback can arrive.
 */
package com.quavidor.love.photo.frames.Advertize;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quavidor.love.photo.frames.R;

/**
 * Loads a full-screen ad and shows it as soon as it has loaded. The context must be an activity.
 */
public class LoadAds {

    Context context;
    InterstitialAd interstitialAd;

    public LoadAds(Context context) {
        this.context = context;
    }

    public void LoadFullScreenAdd() {
        interstitialAd = new InterstitialAd(context);
        // The unit id is read from a string resource through the given context.
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
