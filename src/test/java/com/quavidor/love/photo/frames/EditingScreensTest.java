/*
 * Drives each editing screen the way the launcher opens it. A launcher is started with a generated
 * photo, a button is clicked, and the intent it fires is used to build the screen under
 * Robolectric. Each test idles the main looper after setup so posted adapter and view work has run
 * before any cell is read. It then taps grid or list children and checks the view the screen
 * changed.
 */
package com.quavidor.love.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.quavidor.love.photo.frames.activityes.EffectActivityFromEffect;
import com.quavidor.love.photo.frames.activityes.GlareActivity;
import com.quavidor.love.photo.frames.activityes.MainActivity;
import com.quavidor.love.photo.frames.activityes.TextActivity;
import com.quavidor.love.photo.frames.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** Jobs 9 to 11: Effects, Glare and Text, as the launcher's buttons open them. */
@RunWith(RobolectricTestRunner.class)
public class EditingScreensTest {

    /**
     * A solid-colour photo is enough, because these tests check views and styles rather than
     * pixels.
     */
    private static MainActivity main() throws Exception {
        return Photos.startWith(Photos.photo(Color.rgb(30, 140, 200)));
    }

    @Test
    public void anEffectRowAppliesItsFilterAndRowZeroTheDefault() throws Exception {
        // The device's part: GPUImage needs OpenGL ES 2.0.
        ConfigurationInfo gles = new ConfigurationInfo();
        gles.reqGlEsVersion = 0x20000;
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // This must be set before the activity is built, since the screen creates its GPUImageView
        // in onCreate.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles);
        EffectActivityFromEffect effects = Robolectric.buildActivity(EffectActivityFromEffect.class,
                Photos.open(main(), R.id.btn_effects)).setup().get();
        Photos.idle();
        GridView grid = effects.findViewById(R.id.grid_effects);
        GPUImageView photo = effects.findViewById(R.id.gpu_image);
        // Index 2 is Sepia because row 0 is Normal and row 1 is Grayscale.
        assertEquals("Sepia", grid.getAdapter().getItem(2));
        grid.getChildAt(2).performClick();
        Photos.idle();
        assertEquals(GPUImageSepiaToneFilter.class, photo.getFilter().getClass());
        // After the refresh, the marker view shows only in the chosen cell.
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.ivSelected).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.ivSelected).getVisibility());
        grid.getChildAt(0).performClick();
        // Row 0 has no filter type, yet the photo must end up with exactly the base GPUImageFilter
        // class.
        assertEquals(GPUImageFilter.class, photo.getFilter().getClass());
    }

    @Test
    public void aGlareCellLaysItsGlareOverThePhoto() throws Exception {
        GlareActivity glare = Robolectric.buildActivity(GlareActivity.class, Photos.open(main(), R.id.btn_glare)).setup().get();
        Photos.idle();
        GridView grid = glare.findViewById(R.id.grid_glare);
        ImageView overlay = glare.findViewById(R.id.iv_glare);
        // Two cells are tapped in turn, so the overlay must follow the latest tap and not just the
        // first.
        for (int cell : new int[]{1, 3}) {
            grid.getChildAt(cell).performClick();
            // Comparing the drawable's source resource id shows which glare is displayed without
            // comparing pixels.
            assertEquals(Constant.glare[cell], shadowOf(overlay.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * The row must already be laid out, otherwise findViewHolderForAdapterPosition returns null.
     */
    private static void tap(TextActivity text, int list, int position) {
        ((RecyclerView) text.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theTypedTextTakesTheTappedFontColourAndTexture() throws Exception {
        TextActivity text = Robolectric.buildActivity(TextActivity.class, Photos.open(main(), R.id.btn_text)).setup().get();
        Photos.idle();
        EditText typed = text.findViewById(R.id.et_text);
        typed.setText("Love");
        tap(text, R.id.rv_fonts, 2);
        // The shadow typeface records the asset path it was created from as its family name.
        assertEquals("textfonts/" + Constant.fonts[2], shadowOf(typed.getTypeface()).getFontDescription().getFamilyName());
        tap(text, R.id.rv_textures, 1);
        assertTrue(typed.getPaint().getShader() instanceof BitmapShader);
        tap(text, R.id.rv_colors, 2);
        assertEquals(Constant.colors[2], typed.getCurrentTextColor());
        // A colour chosen after a texture must also clear the shader, or the texture would still
        // paint the glyphs.
        assertNull(typed.getPaint().getShader());
    }
}
