/*
 * Maps each FilterType to a newly built GPUImage filter with its default parameters. The enum's
 * declaration order is also the order of the Effects grid after its Normal row. Screens that offer
 * the choices implement the nested listener to receive the built filter.
 */
package com.quavidor.love.photo.frames.utils;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The GPUImage filters the Effects screen offers.
 */
public class GPUImageFilterTools {

    /**
     * Adding a constant needs a matching case below, otherwise createFilterForType throws for it.
     */
    public enum FilterType {
        GRAYSCALE, SEPIA, INVERT, SKETCH, TOON, POSTERIZE, EMBOSS, VIGNETTE
    }

    /**
     * Returns a new filter of the given type, so each caller gets its own instance.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        // A null type throws NullPointerException as the switch evaluates it, before any case.
        switch (type) {
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case TOON:
                return new GPUImageToonFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
        }
        // Reached only for a constant without a case, since every case returns.
        throw new IllegalArgumentException("No filter of type " + type);
    }

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }
}
