/*
 * A test starts with a generated image file and passes it to a new launcher as the gallery's
 * answer. It then opens screens from the launcher's buttons through the intents the shadow
 * records. Work posted to the main looper is run by idle, so each step that changes views is
 * followed by idling before anything is read.
 */
package com.quavidor.love.photo.frames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.quavidor.love.photo.frames.activityes.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/** What the tests share: a photo file, the gallery's answer, waiting, and a window's pixels. */
public final class Photos {

    private Photos() {
    }

    /** A PNG of one colour in a new temporary file. */
    public static File photo(int color) throws IOException {
        // The bitmap is one colour throughout, so any pixel read back after decoding must equal
        // that colour.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts the launcher and answers its gallery pick with the given image file. */
    public static MainActivity startWith(File picked) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // Takes the pick request that the launcher's onCreate started; if none was queued, reading
        // its intent fails with a NullPointerException.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The result carries a file Uri, which the launcher's content resolver opens like any
        // other Uri.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        return main;
    }

    /** Clicks one of the launcher's buttons and returns the intent it starts. */
    public static Intent open(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        // Consumes the recorded intent, so a second call sees the next one, or null if none was
        // started.
        return shadowOf(main).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds or five seconds pass. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        // Runs at most 500 rounds of a 10 ms sleep and an idle. The condition is checked once more
        // after the loop, so its final state is what gets returned.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        return condition.call();
    }

    /** The view as drawn, and the same written under target/ as a PNG when a name is given. */
    public static Bitmap draw(View view, String name) throws IOException {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        if (name != null) {
            // The target folder must already exist, or opening the stream throws.
            try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return bitmap;
    }
}
