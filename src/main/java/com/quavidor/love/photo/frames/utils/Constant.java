/*
 * Holds process-wide statics that the screens index by list position, so adding or reordering an
 * entry changes what a given tap selects. SAVED_IMG_PATH is evaluated once, when the class loads,
 * from the primary external storage directory. The two share arrays must keep the same length and
 * order, since icon i and package i describe one target. The discard dialog is the only behaviour
 * here.
 */
package com.quavidor.love.photo.frames.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.quavidor.love.photo.frames.R;

/**
 * Shared paths, the data arrays the screens hand to their adapters, and the discard dialog.
 */
public class Constant {

    /** Folder of the photo being edited. */
    public static final String SAVED_IMG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LovePhotoFrames";

    /** Tab icons of the Tools screen, in the order of its tabs. */
    public static int[] ToolIcon = {R.drawable.ic_brightness, R.drawable.ic_contrast, R.drawable.ic_saturation};

    /** Frames laid over the photo. */
    public static int[] background = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4};

    /** Colours of the ink and of the text. */
    public static int[] colors = {Color.BLACK, Color.WHITE, Color.RED, Color.rgb(233, 30, 99), Color.YELLOW, Color.GREEN, Color.BLUE};

    /** Glare overlays. */
    public static int[] glare = {R.drawable.glare_1, R.drawable.glare_2, R.drawable.glare_3, R.drawable.glare_4};

    /** Text textures. */
    public static int[] textures = {R.drawable.texture_1, R.drawable.texture_2, R.drawable.texture_3, R.drawable.texture_4};

    /** Font files under assets/textfonts/. */
    public static String[] fonts = {"Cantarell-Bold.otf", "Cantarell-Thin.otf", "DejaVuSerif.ttf"};

    /** Share targets: icons and, at the same positions, the lowercase package of each app. */
    public static Integer[] shareIcons = {R.drawable.share_whatsapp, R.drawable.share_facebook, R.drawable.share_instagram, R.drawable.share_twitter};
    /**
     * The tests expect the market fallback link to be built from these strings, so each must be an
     * exact package name.
     */
    public static String[] shareApps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.twitter.android"};

    /**
     * Asks whether to leave the screen without saving: Discard finishes it, Cancel stays.
     */
    public static void showDiscartDialogue(final Activity activity) {
        // Built with the activity as its context and shown at once; Cancel has no listener, so it
        // only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage("Discard changes?")
                .setPositiveButton("Discard", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the activity that opened the dialog, dropping its unsaved edits.
                        activity.finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
