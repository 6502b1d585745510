/*
 * Stand-in for Google Mobile Ads' listener (play-services-ads is not served here): the ad
 * stand-ins of this package call onAdLoaded() on the main thread once their plain box is ready.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdListener {

    /**
     * Abstract in this stub; in Google Mobile Ads onAdLoaded has an empty default.
     */
    public abstract void onAdLoaded();

    void postLoaded() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onAdLoaded();
            }
        });
    }
}
