/*
 * Shows drawable resources as tappable thumbnails in a grid, and a tap passes that resource id to
 * the hosting GlareActivity's applyGlareEffect. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag, then rebinds the image and click listener on every call. The Activity
 * given to the constructor must be a GlareActivity, because the click handler casts it.
 */
package com.quavidor.love.photo.frames.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavidor.love.photo.frames.R;
import com.quavidor.love.photo.frames.activityes.GlareActivity;

public class EffectGlareEffectGridAdapter extends BaseAdapter {



    LayoutInflater inflater;


    Activity ctx;
    public static int pos = 0;
    /**
     * Drawable resource ids, one per cell. The array length is the item count, and each id serves
     * as both the thumbnail background and the value sent on tap.
     */
    int[] data;
    String path;


    public EffectGlareEffectGridAdapter(Activity c, int[] data,  String path) {


        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ctx = c;
        this.data = data;
        this.path = path;


    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder Holder;

        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and its three children are looked up once and cached in the tag.
        if (convertView == null) {
            Holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_twoway, null);


            Holder.ivimg = convertView.findViewById(R.id.ivimg);
            Holder.ivSelected = convertView.findViewById(R.id.ivSelected);
            Holder.lout_main = convertView.findViewById(R.id.lout_main);

            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();

        }


        try {
            // The selection marker is hidden on every bind, so no row here ever shows it.
            Holder.ivSelected.setVisibility(View.GONE);
            Holder.ivimg.setBackgroundResource(data[position]);

            // A new listener replaces the one left from the row's earlier position, so a tap
            // always reports the id for the position bound now.
            Holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GlareActivity glareActivity = (GlareActivity) ctx;
                    glareActivity.applyGlareEffect(data[position]);
                }
            });
        } catch (Exception e) {
        }

        return convertView;
    }

    class ViewHolder {

        ImageView ivimg, ivSelected;
        RelativeLayout lout_main;
    }
}
