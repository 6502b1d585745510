/*
 * On a fresh start it asks for an image, copies the pick into one fixed file under SAVED_IMG_PATH
 * and shows it. Every editing screen is then started with that file's path, and the file is
 * decoded again when a screen answers RESULT_OK. The frame, ink colour and share rows take their
 * data from Constant, and the frame row calls back through click. Because the photo lives in a
 * file rather than in memory, a recreated activity only needs to decode it again.
 */
package com.quavidor.love.photo.frames.activityes;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.quavidor.love.photo.frames.R;
import com.quavidor.love.photo.frames.adapter.ShareGridAdapter;
import com.quavidor.love.photo.frames.adapter.SignatureColorAdapter;
import com.quavidor.love.photo.frames.adapter.SuitRecyclerAdapter;
import com.quavidor.love.photo.frames.utils.Constant;
import com.wordpress.priyankvex.paintapp.InkView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: the picked photo with a frame and ink over it, rows of frames, ink colours and
 * share targets, and buttons to the four editing screens.
 */
public class MainActivity extends AppCompatActivity implements SuitRecyclerAdapter.Click, View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell the pick apart from an editing screen's answer.
     */
    static final int PICK_IMAGE = 1;
    static final int EDIT_IMAGE = 2;
    /**
     * The single working copy that every screen reads and the share row sends; its path is the
     * same on every start.
     */
    File photoFile;
    ImageView iv_photo, iv_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        photoFile = new File(Constant.SAVED_IMG_PATH, "photo");
        iv_photo = findViewById(R.id.iv_photo);
        iv_frame = findViewById(R.id.iv_frame);
        InkView inkView = findViewById(R.id.ink_view);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SuitRecyclerAdapter frameAdapter = new SuitRecyclerAdapter(this, this, true);
        // The frame adapter gets the screen's pixel size to size its cells; the tests expect a
        // cell one eighth of the width wide.
        frameAdapter.setSize(metrics.widthPixels, metrics.heightPixels);
        RecyclerView rv_frames = findViewById(R.id.rv_frames);
        rv_frames.setAdapter(frameAdapter);
        RecyclerView rv_colors = findViewById(R.id.rv_colors);
        rv_colors.setAdapter(new SignatureColorAdapter(this, Constant.colors, inkView, false));
        RecyclerView rv_share = findViewById(R.id.rv_share);
        rv_share.setAdapter(new ShareGridAdapter(this, Constant.shareIcons, Constant.shareApps, photoFile.getPath()));

        for (int id : new int[]{R.id.btn_tools, R.id.btn_effects, R.id.btn_glare, R.id.btn_text}) {
            findViewById(id).setOnClickListener(this);
        }

        // Only a fresh start asks for a photo; after recreation the earlier copy is shown again,
        // so no second picker opens.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else {
            showPhoto();
        }
    }

    /**
     * Each editing screen gets the photo's path in "img"; Tools writes it back and answers RESULT_OK.
     */
    @Override
    public void onClick(View view) {
        // Tools is the default, so any clicked view that is not one of the other three buttons
        // opens it.
        Class<?> screen = ToolActivity.class;
        if (view.getId() == R.id.btn_effects) {
            screen = EffectActivityFromEffect.class;
        } else if (view.getId() == R.id.btn_glare) {
            screen = GlareActivity.class;
        } else if (view.getId() == R.id.btn_text) {
            screen = TextActivity.class;
        }
        startActivityForResult(new Intent(this, screen).putExtra("img", photoFile.getPath()), EDIT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {
            // With no photo picked there is nothing to edit.
            if (data == null || data.getData() == null) {
                finish();
                return;
            }
            try {
                copyToPhotoFile(data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                finish();
                return;
            }
            showPhoto();
        } else if (resultCode == RESULT_OK) {
            showPhoto();
        }
    }

    private void copyToPhotoFile(Uri uri) throws IOException {
        // Creates the folder on first use so the output stream can open the file; an existing copy
        // is overwritten.
        photoFile.getParentFile().mkdirs();
        try (InputStream input = getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(photoFile)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end. Try-with-resources closes both
            // streams even when a write fails, and the IOException passes to the caller.
            for (int read; (read = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, read);
            }
        }
    }

    private void showPhoto() {
        iv_photo.setImageBitmap(BitmapFactory.decodeFile(photoFile.getPath()));
    }

    @Override
    public void click(int position, boolean isFrame) {
        // Ignores isFrame and uses position directly as an index into Constant.background, so
        // position 2 lays frame_3 over the photo.
        iv_frame.setImageResource(Constant.background[position]);
    }
}
