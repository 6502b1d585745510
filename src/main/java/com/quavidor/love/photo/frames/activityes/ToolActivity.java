/*
 * Lets the user tune the brightness, contrast and saturation of the image whose path arrives in
 * the "img" extra, then writes the adjusted result back over that same file. The image sits in a
 * StyleImageView, and three discrete seek bars, one per tab, turn integer progress into the view's
 * style values and back again. Saving can start from the toolbar menu, the save icon or the
 * back-press dialog; each path hides the controls and runs SaveImageTask. That task renders rl_img
 * on a background thread, and on success sets isSave and finishes with RESULT_OK. A banner ad
 * loads into a hidden frame that appears when its handler receives message 121.
 */
package com.quavidor.love.photo.frames.activityes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quavidor.love.photo.frames.Advertize.LoadAds;
import com.quavidor.love.photo.frames.R;
import com.quavidor.love.photo.frames.utils.Constant;
import com.wang.avi.AVLoadingIndicatorView;

import it.chengdazhi.styleimageview.StyleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ToolActivity extends AppCompatActivity {

    /**
     * Array order fixes the tab positions 0, 1 and 2 that onTabSelected switches on; getTabView
     * and getPageTitle index this array directly by position.
     */
    private final String[] mTabsTitle = {"Brightness", "Contrast", "Saturation"};
    Handler bannerHandler;
    String imagePath;
    StyleImageView iv_photo;
    ImageView iv_save;
    RelativeLayout rl_img;
    int width;
    /**
     * Holds the decoded source image; captureImage declares its own local bitmap and does not
     * touch this field.
     */
    Bitmap bitmap;
    int r = 0;
    LinearLayout lout_adjust;
    DiscreteSeekBar seekbar, seekbarContrast, seekbarSaturation;
    TextView tvSeekibar;
    LinearLayout lout_seekbar;
    Toolbar toolbar;
    FrameLayout adBar;
    AdView adView;
    AVLoadingIndicatorView img_save_loader;
    private TabLayout mTabLayout;
    MyPagerAdapter pagerAdapter;
    ViewPager viewPager;
    public boolean isSave = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool);
        adBar = findViewById(R.id.addbar);
        // The ad frame stays hidden until bannerHandler receives message 121.
        adBar.setVisibility(View.GONE);
        LoadBannerAd(adBar);
        init();

    }

    public void init() {
        // This path is both the decode source and the save target, so a successful save overwrites
        // the original image.
        imagePath = getIntent().getStringExtra("img");
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Finds the toolbar TextView whose text equals the activity title and gives it the asset
        // font. It runs before setTitle("Tools"), so it matches the title as it stands at that
        // point, and it stops at the first match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);

            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    break;
                }
            }

        }
        getSupportActionBar().setTitle("Tools");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow shows Constant's discard dialog, not the save prompt that
                // onBackPressed uses.
                Constant.showDiscartDialogue(ToolActivity.this);
            }
        });
        iv_save = findViewById(R.id.iv_save);
        iv_photo = findViewById(R.id.iv_photo);
        img_save_loader = findViewById(R.id.img_save_loader);

        rl_img = findViewById(R.id.rl_img);
        lout_adjust = findViewById(R.id.lout_adjust);
        seekbar = findViewById(R.id.seekbar);
        seekbarContrast = findViewById(R.id.seekbarContrast);
        seekbarSaturation = findViewById(R.id.seekbarSaturation);

        lout_seekbar = findViewById(R.id.lout_seekbar);
        tvSeekibar = findViewById(R.id.tvSeekibar);
        // If the path cannot be decoded, decodeFile returns null and the view is given a null
        // bitmap.
        bitmap = BitmapFactory.decodeFile(imagePath);
        iv_photo.setImageBitmap(bitmap);

        // Sets the starting style: brightness 25, contrast 1.5, mode 0, saturation 1.5. Each
        // setter is followed by updateStyle so the change is applied.
        iv_photo.setBrightness(25).updateStyle();
        iv_photo.setContrast(1.5f).updateStyle();
        iv_photo.setMode(0).updateStyle();
        iv_photo.setSaturation(1.5f).updateStyle();

        // Converts style values to seek-bar progress: brightness is offset by 255, so 25 becomes
        // 280, and contrast and saturation are scaled by 100, so 1.5 becomes 150. The listeners in
        // setSeekbar do the reverse.
        seekbar.setProgress((int) (iv_photo.getBrightness() + 255));
        seekbarContrast.setProgress((int) ((iv_photo.getContrast()) * 100));
        seekbarSaturation.setProgress((int) ((iv_photo.getSaturation()) * 100));
        // These progress values are set before setSeekbar attaches the listeners, so they only
        // position the bars and do not feed back into the style.
        setUpTab();
        setSeekbar();


        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the controls while the task runs; onPostExecute shows them again if the
                // write fails.
                iv_save.setVisibility(View.GONE);
                lout_seekbar.setVisibility(View.GONE);

                new SaveImageTask().execute();
            }
        });
    }


    public void setSeekbar() {
        seekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Reverses the +255 offset: progress 300 gives brightness 45.
                iv_photo.setBrightness(value - 255).updateStyle();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        seekbarContrast.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Divides by 100 to get the contrast factor: progress 120 gives 1.2.
                iv_photo.setContrast(value / 100f).updateStyle();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        seekbarSaturation.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Resets the mode to 0 before every saturation change, so saturation always
                // applies under that mode.
                iv_photo.setMode(0).updateStyle();
                iv_photo.setSaturation(value / 100f).updateStyle();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

    }

    public void setUpTab() {
        mTabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // A limit of 3 matches PAGE_COUNT, so all pages are kept rather than recreated.
        viewPager.setOffscreenPageLimit(3);
        // The titles array passed here is stored as data, but the tab views and page titles read
        // mTabsTitle directly.
        pagerAdapter = new MyPagerAdapter(getApplicationContext(), mTabsTitle);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }

        mTabLayout = findViewById(R.id.tab_layout);
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(viewPager);

            // Gives every tab a custom view with a title and an icon for its position.
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows only the seek bar for the chosen tab. Its progress is reset from the
                // view's current value, using the same mapping as init, so each bar reflects the
                // latest adjustment.
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    seekbarContrast.setVisibility(View.GONE);
                    seekbarSaturation.setVisibility(View.GONE);
                    seekbar.setVisibility(View.VISIBLE);
                    tvSeekibar.setText("255 - 510");
                    seekbar.setProgress((int) (iv_photo.getBrightness() + 255));
                } else if (mTabLayout.getSelectedTabPosition() == 1) {
                    seekbarSaturation.setVisibility(View.GONE);
                    seekbar.setVisibility(View.GONE);
                    seekbarContrast.setVisibility(View.VISIBLE);
                    tvSeekibar.setText("100 - 200");
                    seekbarContrast.setProgress((int) ((iv_photo.getContrast()) * 100));

                } else if (mTabLayout.getSelectedTabPosition() == 2) {
                    seekbar.setVisibility(View.GONE);
                    seekbarContrast.setVisibility(View.GONE);
                    seekbarSaturation.setVisibility(View.VISIBLE);
                    tvSeekibar.setText("100 - 200");
                    seekbarSaturation.setProgress((int) ((iv_photo.getSaturation()) * 100));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // isSave is true only after SaveImageTask finishes.
        if (isSave) {
            super.onBackPressed();
        } else {
            // Offers to save before closing.
            buttonClicked();
        }

    }

    public void setHeightWidth() {
        // Makes rl_img a width-by-width square below the toolbar, using the display width and the
        // top and bottom margin dimensions.
        width = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        params.topMargin = (int) getResources().getDimension(R.dimen.top_margin);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.bottom_margin);
        rl_img.setLayoutParams(params);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The apply item starts the same save sequence as the save icon.
        if (item.getItemId() == R.id.iv_apply) {
            iv_save.setVisibility(View.GONE);
            lout_seekbar.setVisibility(View.GONE);
            new SaveImageTask().execute();
        }
        // Returns true for every item, so none is passed on to the superclass.
        return true;
    }

    /**
     * The task's result is the saved file, or null when the write failed. The saved image goes
     * back to the file at imagePath, and only then does the activity finish with RESULT_OK.
     */
    public class SaveImageTask extends AsyncTask<String, Integer, File> {
        @Override
        protected void onPreExecute() {
            // The loader stays visible until onPostExecute hides it, whether the write succeeded
            // or not.
            img_save_loader.show();
        }

        @Override
        protected File doInBackground(String... params) {
            return captureImage();
        }

        @Override
        protected void onPostExecute(File result) {
            img_save_loader.hide();
            // A failed write leaves the photo and the screen as they were, so the user can save
            // again or leave.
            if (result == null) {
                iv_save.setVisibility(View.VISIBLE);
                lout_seekbar.setVisibility(View.VISIBLE);
                Toast.makeText(ToolActivity.this, "The photo could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Set before finish so that a back press during teardown goes straight to
            // super.onBackPressed.
            isSave = true;
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Renders rl_img at its current on-screen size into a new ARGB_8888 bitmap. If the layout has
     * not been measured, its width or height is 0 and createBitmap throws. Returns null when the
     * PNG cannot be written.
     */
    private File captureImage() {
        // Creates Constant.SAVED_IMG_PATH if it is absent; the image itself is written beside
        // imagePath.
        File dir = new File(Constant.SAVED_IMG_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Looks up the same rl_img view that init stored in the field.
        RelativeLayout capturelayout = findViewById(R.id.rl_img);
        Bitmap bitmap = Bitmap.createBitmap(capturelayout.getWidth(), capturelayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws rl_img and its children, with the current style applied, into the new bitmap.
        capturelayout.draw(canvas);
        File saveFile = new File(imagePath);

        // The PNG is written to a file beside the photo first. The photo is replaced only by a
        // complete write, so a failed write keeps it.
        File tempFile = new File(imagePath + ".tmp");
        try (OutputStream output = new FileOutputStream(tempFile)) {
            // A false return from compress is turned into an IOException, so it takes the same
            // cleanup path as a stream error.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output))
                throw new IOException("PNG not written");
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            tempFile.delete();
            return null;
        }
        // The old file is removed so the temp file can be renamed onto its name; if the rename
        // fails, null is returned.
        if (saveFile.exists())
            saveFile.delete();
        if (!tempFile.renameTo(saveFile))
            return null;
        // Chooses the broadcast that refreshes external storage according to the SDK level: a scan
        // intent from KitKat on, a media-mounted intent before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        // Asks the media scanner to index the saved file itself.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(saveFile.getAbsolutePath()))));
        return saveFile;
    }

    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Three pages, matching the three entries of mTabsTitle.
         */
        public final int PAGE_COUNT = 3;
        LayoutInflater inflater;
        Context context;
        String[] data;

        public MyPagerAdapter(Context context, String data[]) {
            this.context = context;
            this.data = data;
        }


        /**
         * Inflates custom_tab with no parent and fills in the title and the Constant.ToolIcon
         * entry for the position, so ToolIcon needs at least three entries.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(ToolActivity.this).inflate(R.layout.custom_tab, null);
            TextView title = v.findViewById(R.id.Title);
            title.setText(mTabsTitle[position]);
            ImageView imageView = v.findViewById(R.id.Icon);
            imageView.setImageResource(Constant.ToolIcon[position]);
            return v;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabsTitle[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page counts as the view for a key only when it is the very same object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            destroyItem((View) container, position, object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            throw new UnsupportedOperationException("Required method destroyItem was not overridden");
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return null;

        }

    }


    /**
     * Builds a LoadAds helper and asks it to load a full-screen ad.
     */
    public void ads() {
        LoadAds loadAds = new LoadAds(this);
        loadAds.LoadFullScreenAdd();
    }

    /**
     * Builds a two-button prompt for closing without saving. The buttons are first added with null
     * listeners, then given their own click handlers after show(), since getButton returns the
     * buttons only once the dialog is shown.
     */
    public void buttonClicked() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.app_name));
        dialogBuilder.setMessage("Save change before close window?");
        dialogBuilder.setPositiveButton("Save", null);
        dialogBuilder.setNegativeButton("Close", null);
        final AlertDialog alertDialog = dialogBuilder.create();

        alertDialog.show();

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveButtonClicked(alertDialog);
            }
        });

        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeButtonClicked(alertDialog);
            }
        });
    }

    private void onPositiveButtonClicked(AlertDialog alertDialog) {
        // Dismisses the prompt and starts the same save sequence as the save icon.
        alertDialog.dismiss();
        iv_save.setVisibility(View.GONE);
        lout_seekbar.setVisibility(View.GONE);

        new SaveImageTask().execute();

    }

    private void onNegativeButtonClicked(AlertDialog alertDialog) {
        alertDialog.dismiss();

        // Closes without saving, so no result is set and the file stays unchanged.
        finish();
    }

    private void LoadBannerAd(FrameLayout frame) {
        // Shows the ad frame only for message 121; returning false lets the message go on to the
        // Handler's own handling.
        bannerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 121)
                    adBar.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // The AdView is built with the application context, not the activity.
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        // The listener is given bannerHandler, which is what makes the hidden frame appear.
        adView.setAdListener(new BannerAdListner(getApplicationContext(),bannerHandler));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        frame.addView(adView, params);
        // The request is sent only after the AdView has been added to the frame.
        adView.loadAd(new AdRequest.Builder().build());
        System.out.println("admob called");

    }

}
