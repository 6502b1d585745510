package com.quavidor.love.photo.frames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavidor.love.photo.frames.R;
import com.quavidor.love.photo.frames.utils.Constant;

/**
 * Shows the images in Constant.background. A tap reports the row index and the isFrame flag from
 * construction through Click.
 */
public class SuitRecyclerAdapter extends RecyclerView.Adapter<SuitRecyclerAdapter.ViewHolder> {

    private int[] image;
    private LayoutInflater mInflater;
    /**
     * Static and shared by all instances. ViewHolder reads these in its constructor, so setSize
     * must run before holders are created. Until then cells get size 0.
     */
    public static int width, height;
    private Click click;
    private boolean isFrame;

    public SuitRecyclerAdapter(Context context, Click click, boolean isFrame) {
        mInflater = LayoutInflater.from(context);
        this.click = click;
        this.isFrame = isFrame;
        image = Constant.background;
    }

    /**
     * Stores the size that each cell takes an eighth of. It affects every instance.
     */
    public void setSize(int width, int height) {
        SuitRecyclerAdapter.width = width;
        SuitRecyclerAdapter.height = height;
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return image.length;
    }


    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_recyclerview, parent, false);
        return new ViewHolder(view);
    }


    // binds the data to the ImageView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.frame_image.setImageResource(image[position]);
        holder.frame_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured at bind time.
                click.click(position, isFrame);
            }
        });
    }


    // stores and recycles views as they are scrolled off screen
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView frame_image;

        public ViewHolder(View itemView) {
            super(itemView);
            frame_image = itemView.findViewById(R.id.frame_image);
            // The cast requires frame_image to sit in a LinearLayout. Each side is an eighth of
            // the stored size, truncated: 1080x1920 gives 135x240.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frame_image.getLayoutParams();
            layoutParams.width = width / 8;
            layoutParams.height = height / 8;
            frame_image.setLayoutParams(layoutParams);
        }
    }


    public interface Click {
        void click(int position, boolean isFrame);
    }
}
