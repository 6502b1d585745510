/*
 * Checks the launcher end to end under Robolectric with native graphics, so bitmaps hold real
 * pixels that can be read back. Most tests start through Photos.startWith, which answers the
 * gallery request with a generated image. They then tap rows of the three RecyclerViews and check
 * the view, drawing or intent that results.
 */
package com.quavidor.love.photo.frames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quavidor.love.photo.frames.activityes.EffectActivityFromEffect;
import com.quavidor.love.photo.frames.activityes.GlareActivity;
import com.quavidor.love.photo.frames.activityes.MainActivity;
import com.quavidor.love.photo.frames.activityes.TextActivity;
import com.quavidor.love.photo.frames.activityes.ToolActivity;
import com.quavidor.love.photo.frames.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** Jobs 1 to 4: the launcher, its frames, its ink and its share row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void startAsksTheGalleryCopiesThePickAndOpensEachScreenWithIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the request's MIME type is checked here; this first activity is then replaced by
        // one that did receive a pick.
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        File picked = Photos.photo(Color.BLUE);
        main = Photos.startWith(picked);
        File copy = new File(Constant.SAVED_IMG_PATH, "photo");
        // Byte equality shows the copy is exact, not re-encoded.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));
        ImageView photo = main.findViewById(R.id.iv_photo);
        // Reading a pixel works only because native graphics mode really decodes the PNG.
        assertEquals(Color.BLUE, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
        int[] buttons = {R.id.btn_tools, R.id.btn_effects, R.id.btn_glare, R.id.btn_text};
        Class<?>[] screens = {ToolActivity.class, EffectActivityFromEffect.class, GlareActivity.class, TextActivity.class};
        // Each of the four buttons must start its own screen and pass the copy's path, not the
        // picked file's.
        for (int i = 0; i < 4; i++) {
            Intent open = Photos.open(main, buttons[i]);
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            assertEquals(copy.getPath(), open.getStringExtra("img"));
        }
        // Writes the whole window to target/main.png so the layout can be inspected; nothing is
        // asserted on it.
        Photos.draw(main.getWindow().getDecorView(), "main");
    }

    @Test
    public void aCancelledPickEndsTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null data intent with RESULT_CANCELED takes the no-photo branch in onActivityResult.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    private static View row(MainActivity main, int list, int position) {
        RecyclerView rows = main.findViewById(list);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aFrameTapLaysThatFrameOverThePhoto() throws Exception {
        MainActivity main = Photos.startWith(Photos.photo(Color.GRAY));
        View cell = row(main, R.id.rv_frames, 2).findViewById(R.id.frame_image);
        // One eighth of the display width; for example, 90 pixels on a screen 720 pixels wide.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels / 8, cell.getWidth());
        cell.performClick();
        ImageView frame = main.findViewById(R.id.iv_frame);
        assertEquals(Constant.background[2], shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aColourTapThenAStrokeDrawsInThatColour() throws Exception {
        MainActivity main = Photos.startWith(Photos.photo(Color.WHITE));
        // Row 2 is Color.RED in Constant.colors.
        row(main, R.id.rv_colors, 2).performClick();
        View ink = main.findViewById(R.id.ink_view);
        long now = SystemClock.uptimeMillis();
        // Down at x 10, a move to x 200 and up, all at y 50, draw a horizontal stroke, so point
        // (100, 50) lies on it.
        ink.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 50, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 50, 0));
        // Drawing the ink view with no file name gives back its bitmap for the colour check
        // without writing a PNG.
        assertEquals(Constant.colors[2], Photos.draw(ink, null).getPixel(100, 50));
    }

    private static void installSharer(MainActivity main, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
    }

    @Test
    public void shareSendsThePhotoToTheMatchingAppElseOpensItsMarketPage() throws Exception {
        MainActivity main = Photos.startWith(Photos.photo(Color.GRAY));
        // An unrelated package is registered as well, so taking any installed sharer would not
        // pass the assertions below.
        installSharer(main, "org.example.gallery");
        installSharer(main, "com.instagram.android");
        row(main, R.id.rv_share, 2).performClick();
        // The started intent wraps the real send intent in EXTRA_INTENT, as a chooser intent does.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(Uri.fromFile(new File(Constant.SAVED_IMG_PATH, "photo")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Row 0's package is not installed here, so the tap must open its market page instead.
        row(main, R.id.rv_share, 0).performClick();
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), shadowOf(main).getNextStartedActivity().getData());
    }
}
