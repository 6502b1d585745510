/*
 * Stand-in for Google Mobile Ads' banner sizes (play-services-ads is not served here). Sizes are
 * in dp; a width of -1 fills the width the banner is given.
 */
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Fixed at 50 dp tall here; Google's smart banner picks its height from the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
