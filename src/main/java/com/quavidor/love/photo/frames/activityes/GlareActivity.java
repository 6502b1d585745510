/*
 * Shows the photo from the "img" path under a separate overlay image view, and hands the glare
 * resource ids and the path to a grid adapter. Choosing a glare goes through applyGlareEffect,
 * which only swaps the overlay, so this screen never alters the photo's own bitmap.
 */
package com.quavidor.love.photo.frames.activityes;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.ImageView;

import com.quavidor.love.photo.frames.R;
import com.quavidor.love.photo.frames.adapter.EffectGlareEffectGridAdapter;
import com.quavidor.love.photo.frames.utils.Constant;

/**
 * The photo with a glare overlay over it, and a grid of the glares to choose from.
 */
public class GlareActivity extends AppCompatActivity {

    ImageView iv_glare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glare);
        String imagePath = getIntent().getStringExtra("img");
        ImageView iv_photo = findViewById(R.id.iv_photo);
        iv_photo.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        iv_glare = findViewById(R.id.iv_glare);
        GridView grid_glare = findViewById(R.id.grid_glare);
        grid_glare.setAdapter(new EffectGlareEffectGridAdapter(this, Constant.glare, imagePath));
    }

    /**
     * Takes a drawable resource id, as listed in Constant.glare.
     */
    public void applyGlareEffect(int id) {
        iv_glare.setImageResource(id);
    }
}
