package com.quavidor.love.photo.frames.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavidor.love.photo.frames.R;
import com.quavidor.love.photo.frames.activityes.TextActivity;

/**
 * Lists the font files in data, each shown in its own typeface. A tap reports the row index to
 * TextActivity.
 */
public class FontPickerAdapter extends RecyclerView.Adapter<FontPickerAdapter.ViewHolder> {

    String[] data;
    Activity ctx;

    /**
     * c must be a TextActivity, since clicks cast it. Entries in data are file names under the
     * textfonts/ asset folder.
     */
    public FontPickerAdapter(Activity c, String[] data) {
        ctx = c;
        this.data = data;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public FontPickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_font, parent, false);

        return new FontPickerAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        Typeface titleFont = Typeface.createFromAsset(ctx.getAssets(),  "textfonts/" + data[position]);


        // The typeface is created from assets again on every bind. Nothing is cached between rows.
        holder.tvFont.setTypeface(titleFont);
        // Only the bound position is passed to setTextStyle, not the font name.
        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextActivity textActivity = (TextActivity) ctx;
                textActivity.setTextStyle(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvFont;
        LinearLayout lout_main;

        public ViewHolder(View v) {
            super(v);

            tvFont = v.findViewById(R.id.tvFont);
            lout_main = v.findViewById(R.id.lout_main);
        }
    }
}
