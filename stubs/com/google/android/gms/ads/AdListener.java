/*
 * Stand-in for Google Mobile Ads' listener (play-services-ads is not served here): the ad
 * stand-ins of this package call onAdLoaded() once their plain box is ready.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public abstract void onAdLoaded();
}
