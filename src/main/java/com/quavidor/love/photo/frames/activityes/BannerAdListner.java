/*
 * An ad listener that turns the load callback into an empty message on the given handler, so the
 * handler's own thread reacts to it; the context argument is not kept.
 */
package com.quavidor.love.photo.frames.activityes;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Tells the screen's handler, with message 121, that its banner has loaded.
 */
public class BannerAdListner extends AdListener {

    Handler handler;

    public BannerAdListner(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        handler.sendEmptyMessage(121);
    }
}
