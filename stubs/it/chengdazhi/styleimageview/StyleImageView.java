/*
 * Stand-in for the StyleImageView library (not served here): an ImageView whose brightness,
 * contrast, saturation and mode setters return itself, and whose updateStyle() sets a colour
 * matrix filter built from them.
 */
package it.chengdazhi.styleimageview;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StyleImageView extends ImageView {

    private int brightness;
    private float contrast = 1;
    private float saturation = 1;
    private int mode;

    public StyleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Added to each colour channel, -255 to 255. */
    public StyleImageView setBrightness(int brightness) {
        this.brightness = brightness;
        return this;
    }

    /** Scales each channel around the middle grey; 1 leaves it. */
    public StyleImageView setContrast(float contrast) {
        this.contrast = contrast;
        return this;
    }

    /** 0 is grey, 1 leaves the colours. */
    public StyleImageView setSaturation(float saturation) {
        this.saturation = saturation;
        return this;
    }

    /** Mode 0 applies the saturation; any other mode is the grey preset in its place. */
    public StyleImageView setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void updateStyle() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(mode == 0 ? saturation : 0);
        float shift = brightness + 128 * (1 - contrast);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0}));
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
