/*
 * Stand-in for the AVLoadingIndicatorView library (not served here): the platform's spinning
 * progress bar, shown by show() and hidden by hide().
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Hides at once; the library may delay hiding until a minimum show time has passed.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
