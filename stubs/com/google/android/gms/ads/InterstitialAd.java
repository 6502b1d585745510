/*
 * Stand-in for Google Mobile Ads' full-screen ad (play-services-ads is not served here): no
 * network. loadAd() reports loaded to its listener on the main thread; show() opens a plain
 * full-screen box that back closes.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.postLoaded();
        }
    }

    /**
     * Shows the box even when no ad was loaded; the real ad shows nothing until it has loaded.
     */
    public void show() {
        TextView box = new TextView(context);
        box.setText("Ad " + adUnitId);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.LTGRAY);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(box);
        dialog.show();
    }
}
