/*
 * Decodes the photo whose path arrives in the "img" extra and shows it in a GPUImageView, then
 * fills a grid with one entry per filter. Names and filter types are built as two parallel lists,
 * so index i of each describes the same grid row. The adapter gets both lists, the path, and this
 * activity as its listener. A tapped row reports back through onGpuImageFilterChosenListener,
 * which renders that filter and refreshes the grid.
 */
package com.quavidor.love.photo.frames.activityes;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.quavidor.love.photo.frames.R;
import com.quavidor.love.photo.frames.adapter.EffectGridAdapter;
import com.quavidor.love.photo.frames.utils.GPUImageFilterTools;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The photo in a GPUImageView, and a grid of filter previews: row 0 the plain photo, then one
 * row per filter type.
 */
public class EffectActivityFromEffect extends AppCompatActivity implements GPUImageFilterTools.OnGpuImageFilterChosenListener {

    GPUImageView gpuImageView;
    EffectGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        String imagePath = getIntent().getStringExtra("img");
        gpuImageView = findViewById(R.id.gpu_image);
        gpuImageView.setImage(BitmapFactory.decodeFile(imagePath));

        // Row 0 is the plain photo and has no filter type.
        List<String> names = new ArrayList<>();
        List<GPUImageFilterTools.FilterType> filters = new ArrayList<>();
        names.add("Normal");
        filters.add(null);
        for (GPUImageFilterTools.FilterType type : GPUImageFilterTools.FilterType.values()) {
            // Keeps the first letter of the enum name and lowercases the rest, so SEPIA becomes
            // "Sepia". That entry lands at row 2, after Normal and GRAYSCALE.
            names.add(type.name().charAt(0) + type.name().substring(1).toLowerCase());
            filters.add(type);
        }
        adapter = new EffectGridAdapter(this, names, filters, imagePath, this);
        GridView grid_effects = findViewById(R.id.grid_effects);
        grid_effects.setAdapter(adapter);
    }

    /**
     * Renders the photo with the chosen filter, and moves the marker to the tapped row.
     */
    @Override
    public void onGpuImageFilterChosenListener(GPUImageFilter filter) {
        gpuImageView.setFilter(filter);
        gpuImageView.requestRender();
        adapter.notifyDataSetChanged();
    }

    /**
     * Falls back to the base GPUImageFilter, which draws the photo unchanged.
     */
    public void setDefaultImage() {
        onGpuImageFilterChosenListener(new GPUImageFilter());
    }
}
