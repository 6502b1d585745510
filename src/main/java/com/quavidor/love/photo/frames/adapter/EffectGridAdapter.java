/*
 * Lists named GPUImage filters as a grid of previews of one source image, and each cell renders
 * that image through its own filter. getView sets the name, shows the selection marker when the
 * row equals the static pos, and starts an asynchronous Glide bitmap load. The load's callback
 * applies the image and filter only if the holder still shows the same position. A tap stores the
 * position in pos. Row 0 then asks the hosting EffectActivityFromEffect to restore the default
 * image, while any other row builds a filter of its type and hands it to the listener.
 */
package com.quavidor.love.photo.frames.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quavidor.love.photo.frames.R;
import com.quavidor.love.photo.frames.activityes.EffectActivityFromEffect;
import com.quavidor.love.photo.frames.utils.GPUImageFilterTools;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class EffectGridAdapter extends BaseAdapter {



    LayoutInflater inflater;


    Context ctx;
    /**
     * Static and shared by every instance: the index of the selected row, compared in getView to
     * decide whether the marker shows. Only a tap changes it here, and because it is static it
     * outlives any one adapter.
     */
    public static int pos = 0;
    List<String> names;
    /**
     * Indexed together with names, so entry i is the filter type for row i. Row 0 never reads its
     * entry, but every row from 1 up needs one, or the get call throws.
     */
    List<GPUImageFilterTools.FilterType> filters;
    GPUImageFilterTools.OnGpuImageFilterChosenListener listener;
    /**
     * The path of the source image, given to Glide's load().
     */
    String imagePath;
    private GPUImageFilter mFilter;


    /**
     * The Context must be an EffectActivityFromEffect, because a tap on row 0 casts it to that
     * type.
     */
    public EffectGridAdapter(Context c, List<String> names, List<GPUImageFilterTools.FilterType> filters, String imagePath, GPUImageFilterTools.OnGpuImageFilterChosenListener listener) {


        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ctx = c;
        this.names = names;
        this.imagePath = imagePath;
        this.filters = filters;
        this.listener = listener;


    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder Holder;

        if (convertView == null) {
            Holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_effect, null);

            Holder.ivimg = convertView.findViewById(R.id.ivimg);
            Holder.ivSelected = convertView.findViewById(R.id.ivSelected);
            Holder.tvName = convertView.findViewById(R.id.tvName);
            Holder.lout_main = convertView.findViewById(R.id.lout_main);

            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }
        // The loads below answer later. One that answers after the view was bound to another row
        // is dropped.
        Holder.position = position;


        try {
            // Both branches set visibility explicitly, because a recycled view may still show the
            // marker from the row it held before.
            if (position == pos) {
                Holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                Holder.ivSelected.setVisibility(View.GONE);
            }
            Holder.tvName.setText(names.get(position));



            // Row 0 gets the image with the plain filter, in place of any filter that a recycled
            // view kept from another row.
            if (position == 0) {
                // Skipping the disk and memory caches makes each bind decode the file at imagePath
                // again, rather than reuse an earlier copy.
                Glide.with(ctx)
                        .load(imagePath)
                        .asBitmap()

                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                // For example, a holder bound to row 3 is scrolled away and
                                // rebound to row 9. When row 3's load arrives, it reads 9 and
                                // returns, so row 9 never shows row 3's filter.
                                if (Holder.position != position) {
                                    return;
                                }
                                Holder.ivimg.setFilter(new GPUImageFilter());
                                Holder.ivimg.setImage(resource);
                            }
                        });
            } else {


                Glide.with(ctx)
                        .load(imagePath)
                        .asBitmap()


                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                if (Holder.position != position) {
                                    return;
                                }
                                // The bitmap is set first and the filter after it. requestRender
                                // then asks the view to draw again with the new filter.
                                Holder.ivimg.setImage(resource);

                                // A new filter is built and rendered when mFilter is null, or when
                                // its class differs from the class of this row's entry in filters.
                                if (mFilter == null
                                        || (filters.get(position) != null
                                        && !mFilter.getClass().equals(filters.get(position).getClass()))) {


                                    Log.e("filter", String.valueOf(filters.get(position)));
                                    Holder.ivimg.setFilter(GPUImageFilterTools.createFilterForType(ctx, filters.get(position)));
                                    Holder.ivimg.requestRender();


                                }
                            }
                        });

            }
            // A tap sets the static pos before acting. No notify call follows, so the marker moves
            // only when the grid next rebinds its rows.
            Holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pos = position;
                    if (position == 0) {
                        EffectActivityFromEffect effectActivity = (EffectActivityFromEffect) ctx;
                        effectActivity.setDefaultImage();
                    } else {
                        // Each tap creates a fresh filter instance from the row's type, separate
                        // from the one drawn in the preview cell.
                        listener.onGpuImageFilterChosenListener(GPUImageFilterTools.createFilterForType(ctx, filters.get(position)));
                    }
                }
            });


        } catch (Exception e) {
        }

        return convertView;
    }

    class ViewHolder {

        ImageView ivSelected;
        GPUImageView ivimg;
        TextView tvName;
        LinearLayout lout_main;
        /**
         * The row this holder was last bound to. It is rewritten on every getView and read by the
         * load callbacks.
         */
        int position;
    }
}
