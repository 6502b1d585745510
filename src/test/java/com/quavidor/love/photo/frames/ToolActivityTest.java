/*
 * Drives the Tools screen under Robolectric with native graphics, so drawn pixels and decoded file
 * widths are real. Each test starts the launcher with one photo and builds ToolActivity from the
 * intent Photos.open returns for its Tools button. Later builds reuse tool.getIntent(), so every
 * screen edits the same "img" file. The ad stubs post their loaded callbacks to the main looper,
 * so checks idle it before asserting.
 */
package com.quavidor.love.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavidor.love.photo.frames.activityes.MainActivity;
import com.quavidor.love.photo.frames.activityes.ToolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Jobs 5 to 8: the Tools screen as the launcher's Tools button opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolActivityTest {

    MainActivity main;
    ToolActivity tool;

    @Before
    public void openTools() throws Exception {
        main = Photos.startWith(Photos.photo(Color.rgb(120, 90, 60)));
        tool = Robolectric.buildActivity(ToolActivity.class, Photos.open(main, R.id.btn_tools)).setup().get();
        Photos.idle();
    }

    /**
     * Reads the centre pixel of rl_img as Photos.draw renders it, e.g. (200, 150) for a 400 by 300
     * view; the tests need only that this pixel changes.
     */
    private int photoPixel() throws Exception {
        View rl_img = tool.findViewById(R.id.rl_img);
        return Photos.draw(rl_img, null).getPixel(rl_img.getWidth() / 2, rl_img.getHeight() / 2);
    }

    @Test
    public void eachTabShowsItsBarAndItsBarAdjustsThePhoto() throws Exception {
        TabLayout tabs = tool.findViewById(R.id.tab_layout);
        TextView label = tool.findViewById(R.id.tvSeekibar);
        // Indexed by tab (brightness, contrast, saturation). Each move differs from its bar's
        // start, e.g. contrast goes from 150 to 180, so the pixel must change.
        int[] bars = {R.id.seekbar, R.id.seekbarContrast, R.id.seekbarSaturation};
        String[] labels = {"255 - 510", "100 - 200", "100 - 200"};
        int[] moves = {400, 180, 120};
        assertEquals(280, ((SeekBar) tool.findViewById(R.id.seekbar)).getProgress());
        // Runs tabs 2, 1, 0 in that order because tab 0 starts selected, and selecting an already
        // selected tab only reselects it, so it would not switch first.
        for (int tab = 2; tab >= 0; tab--) {
            tabs.getTabAt(tab).select();
            for (int bar = 0; bar < 3; bar++) {
                assertEquals(bar == tab ? View.VISIBLE : View.GONE, tool.findViewById(bars[bar]).getVisibility());
            }
            assertEquals(labels[tab], label.getText().toString());
            SeekBar seekBar = tool.findViewById(bars[tab]);
            assertEquals(tab == 0 ? 280 : 150, seekBar.getProgress());
            int before = photoPixel();
            seekBar.setProgress(moves[tab]);
            // Only inequality is checked, so any change to the centre pixel passes, whatever its
            // direction.
            assertNotEquals(before, photoPixel());
        }
        assertEquals(3, tabs.getTabCount());
        assertEquals("Tools", ((Toolbar) tool.findViewById(R.id.toolbar)).getTitle().toString());
        Photos.draw(tool.getWindow().getDecorView(), "tool");
    }

    /**
     * Call only after a save has begun. It waits for the screen to finish, then expects the
     * controls hidden, RESULT_OK, and a written file as wide as rl_img, showing the view itself
     * was saved.
     */
    private void assertSaved(File photo) throws Exception {
        assertTrue(Photos.idleUntil(tool::isFinishing));
        assertEquals(View.GONE, tool.findViewById(R.id.iv_save).getVisibility());
        assertEquals(View.GONE, tool.findViewById(R.id.lout_seekbar).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(tool).getResultCode());
        assertEquals(tool.findViewById(R.id.rl_img).getWidth(), BitmapFactory.decodeFile(photo.getPath()).getWidth());
    }

    @Test
    public void saveWritesTheScreenOverThePhotoAndTheLauncherShowsIt() throws Exception {
        File photo = new File(tool.getIntent().getStringExtra("img"));
        tool.findViewById(R.id.iv_save).performClick();
        assertSaved(photo);
        // Robolectric matches tool's intent to the launcher's earlier start-for-result, so the
        // launcher handles RESULT_OK as on a real return, and its shown bitmap takes the saved
        // width.
        shadowOf(main).receiveResult(tool.getIntent(), Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
        assertEquals(tool.findViewById(R.id.rl_img).getWidth(), shown.getWidth());
    }

    @Test
    public void theMenuApplyItemAndBackDialogsSaveSaveToo() throws Exception {
        tool.onOptionsItemSelected(new RoboMenuItem(R.id.iv_apply));
        assertSaved(new File(tool.getIntent().getStringExtra("img")));

        // The first screen has finished, so a new one is built on the same intent and file, which
        // now holds the first save.
        tool = Robolectric.buildActivity(ToolActivity.class, tool.getIntent()).setup().get();
        tool.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertSaved(new File(tool.getIntent().getStringExtra("img")));
    }

    @Test
    public void aSaveThatCannotWriteKeepsTheScreenAndSaysSo() throws Exception {
        // The photo sits alone in a temporary folder. File and folder are deleted after the screen
        // has loaded it, so the save has nowhere to write.
        File card = Files.createTempDirectory("card").toFile();
        File photo = new File(card, "photo.png");
        assertTrue(Photos.photo(Color.BLUE).renameTo(photo));
        tool = Robolectric.buildActivity(ToolActivity.class, new Intent().putExtra("img", photo.getPath())).setup().get();
        assertTrue(photo.delete() && card.delete());
        tool.findViewById(R.id.iv_save).performClick();
        // The save button coming back marks the failed save as finished.
        assertTrue(Photos.idleUntil(() -> tool.findViewById(R.id.iv_save).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, tool.findViewById(R.id.lout_seekbar).getVisibility());
        assertFalse(tool.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(tool).getResultCode());
        assertEquals("The photo could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeAndDiscardLeaveWithNoResultAndCancelStays() throws Exception {
        // On back, the negative button discards, and the screen leaves with RESULT_CANCELED.
        tool.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(tool.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(tool).getResultCode());

        tool = Robolectric.buildActivity(ToolActivity.class, tool.getIntent()).setup().get();
        Toolbar toolbar = tool.findViewById(R.id.toolbar);
        // The navigation arrow is the last ImageButton child of the toolbar; if none is found,
        // arrow stays null and the click below throws.
        View arrow = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                arrow = toolbar.getChildAt(i);
            }
        }
        // Negative runs first because it must leave the screen open; after positive the screen is
        // finishing. Idling after each click lets the dialog show and its action complete.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            arrow.performClick();
            Photos.idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            Photos.idle();
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, tool.isFinishing());
        }
    }

    @Test
    public void theBannerShowsOnceLoadedAndTheFullScreenAdOnceLoaded() {
        // Only create() runs, so the banner's posted loaded callback has not run yet and addbar
        // stays GONE until the looper idles.
        ActivityController<ToolActivity> created = Robolectric.buildActivity(ToolActivity.class, tool.getIntent()).create();
        View addbar = created.get().findViewById(R.id.addbar);
        assertEquals(View.GONE, addbar.getVisibility());
        Photos.idle();
        assertEquals(View.VISIBLE, addbar.getVisibility());

        // Clearing recorded dialogs makes the null check prove that ads() opened nothing at once;
        // the box appears only after the posted loaded callback.
        ShadowDialog.reset();
        tool.ads();
        assertNull(ShadowDialog.getLatestDialog());
        Photos.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
