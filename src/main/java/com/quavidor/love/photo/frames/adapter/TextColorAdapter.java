/*
 * Shows color circles, and a tap sends the row index, not the color, to the hosting TextActivity's
 * setTextColor. That activity must therefore index a color list in the same order as data. The
 * Activity must be a TextActivity for the cast in the click handler. It inflates the same cell
 * layout as SignatureColorAdapter, and isPatternview decides which child of that layout is
 * visible.
 */
package com.quavidor.love.photo.frames.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavidor.love.photo.frames.R;
import com.quavidor.love.photo.frames.activityes.TextActivity;
import com.quavidor.love.photo.frames.utils.CircleView;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {


    LayoutInflater inflater;
    Activity ctx;
    /**
     * Color ints drawn by CircleView; the array length is the item count.
     */
    int[] data;
    boolean isPatternview = false;

    public TextColorAdapter(Activity c, int[] data, boolean isPatternview) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = c;
        this.isPatternview = isPatternview;
        this.data = data;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TextColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_signature_color, parent, false);

        return new TextColorAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        try {
            // In this method isPatternview only switches visibility; only the circle receives a
            // value from data.
            if (isPatternview) {
                holder.ivCircle.setVisibility(View.GONE);
                holder.ivimg.setVisibility(View.VISIBLE);
            } else {
                holder.ivimg.setVisibility(View.GONE);
                holder.ivCircle.setVisibility(View.VISIBLE);
                holder.ivCircle.setCircleColor(data[position]);
            }
            // Runs in both modes, so the circle's color is set even while the circle is hidden.
            holder.ivCircle.setCircleColor(data[position]);

            holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextActivity textActivity = (TextActivity) ctx;
                    // The index is passed rather than data[position]. For example, tapping the
                    // third cell passes 2.
                    textActivity.setTextColor(position);
                }
            });
        } catch (Exception e) {
            // If binding throws, the stack trace is printed and the row keeps whatever state it
            // had reached.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        CircleView ivCircle;
        ImageView ivimg;
        RelativeLayout lout_main;

        public ViewHolder(View v) {
            super(v);
            ivCircle = v.findViewById(R.id.ivCircle);
            lout_main = v.findViewById(R.id.lout_main);
            ivimg = v.findViewById(R.id.ivimg);
        }
    }
}
