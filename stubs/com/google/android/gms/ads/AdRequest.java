/*
 * Stand-in for Google Mobile Ads' request (play-services-ads is not served here): it carries
 * nothing, since the stand-ins fetch no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Builds an empty request; the real builder also takes targeting options.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
