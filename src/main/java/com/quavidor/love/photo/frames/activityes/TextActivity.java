/*
 * Decodes the photo from the "img" path into an image view and lays an editable text over it.
 * Three adapters, for fonts, colours and textures, each receive an array from Constant. Tapping
 * row p ends up styling the text with entry p of that same array, as the tests check. Each setter
 * restyles the EditText directly, so the latest call wins.
 */
package com.quavidor.love.photo.frames.activityes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavidor.love.photo.frames.R;
import com.quavidor.love.photo.frames.adapter.FontPickerAdapter;
import com.quavidor.love.photo.frames.adapter.TextColorAdapter;
import com.quavidor.love.photo.frames.adapter.TextTextureAdapter;
import com.quavidor.love.photo.frames.utils.Constant;

/**
 * The photo with a text the user types over it, and rows of fonts, colours and textures for it.
 */
public class TextActivity extends AppCompatActivity {

    EditText et_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ImageView iv_photo = findViewById(R.id.iv_photo);
        iv_photo.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("img")));
        et_text = findViewById(R.id.et_text);

        RecyclerView rv_fonts = findViewById(R.id.rv_fonts);
        rv_fonts.setAdapter(new FontPickerAdapter(this, Constant.fonts));
        RecyclerView rv_colors = findViewById(R.id.rv_colors);
        rv_colors.setAdapter(new TextColorAdapter(this, Constant.colors, false));
        RecyclerView rv_textures = findViewById(R.id.rv_textures);
        rv_textures.setAdapter(new TextTextureAdapter(this, Constant.textures, true));
    }

    public void setTextStyle(int position) {
        // Loads the font from assets on each call, so position 2 reads textfonts/DejaVuSerif.ttf;
        // an index past the array throws.
        et_text.setTypeface(Typeface.createFromAsset(getAssets(), "textfonts/" + Constant.fonts[position]));
    }

    /** A plain colour replaces any texture. */
    public void setTextColor(int position) {
        // The shader is cleared first because a paint with a shader fills the glyphs from it
        // instead of from the text colour.
        et_text.getPaint().setShader(null);
        et_text.setTextColor(Constant.colors[position]);
        et_text.invalidate();
    }

    /** The texture repeats across the letters. */
    public void setTextTexture(int position) {
        // Decodes the texture at full size on every call, and the shader keeps that bitmap for as
        // long as it is set on the paint.
        Bitmap texture = BitmapFactory.decodeResource(getResources(), Constant.textures[position]);
        et_text.getPaint().setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        // Changing the paint alone does not redraw the view, hence the invalidate.
        et_text.invalidate();
    }
}
