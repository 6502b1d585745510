/*
 * Shows share targets as icon cells, and a tap sends the image at imgPath to the app whose package
 * or activity name contains that cell's dataText string. data and dataText are parallel arrays
 * indexed by position, and data's length sets the item count. initShareIntent queries the
 * activities that accept an image ACTION_SEND and picks the first one whose name matches. If none
 * matches, it opens a market page that uses the dataText value as a package id.
 */
package com.quavidor.love.photo.frames.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavidor.love.photo.frames.R;

import java.io.File;
import java.util.List;

public class ShareGridAdapter extends RecyclerView.Adapter<ShareGridAdapter.ViewHolder>  {

    Integer[] data;
    /**
     * Matched against lowercased package and activity names, so an entry containing an uppercase
     * letter can never match.
     */
    String[] dataText;
    Activity ctx;
    String imgPath;

    public ShareGridAdapter(Activity c, Integer[] data, String[] dataText, String imgPath) {
        ctx = c;
        this.data = data;
        this.dataText = dataText;
        this.imgPath = imgPath;
    }

    // Create new views (invoked by the layout manager) 
    @Override
    public ShareGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        // create a new view 
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_share, parent, false);

        return new ShareGridAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager) 
    @Override
    public void onBindViewHolder(final ShareGridAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position 
        // - replace the contents of the view with that element 
        holder.ivimg.setBackgroundResource(data[position]);
        holder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initShareIntent(dataText[position], imgPath);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivimg;
        RelativeLayout lout_main;

        public ViewHolder(View v) {
            super(v);

            ivimg = v.findViewById(R.id.ivimg);
            lout_main = v.findViewById(R.id.lout_main);
        }
    }

    private void initShareIntent(String type, String path) {
        boolean found = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        // gets the list of intents that can be loaded.
        List<ResolveInfo> resInfo = ctx.getPackageManager().queryIntentActivities(share, 0);
        // With no activity able to take an image send, the method does nothing: it starts neither
        // a chooser nor a market page.
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // A substring test on either name. For example, type "mailapp" matches the package
                // "org.sample.mailapp".
                if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type)) {
                    share.putExtra(Intent.EXTRA_SUBJECT,  "subject");
                    share.putExtra(Intent.EXTRA_TEXT,    "your text");
                    share.putExtra(Intent.EXTRA_STREAM,   Uri.fromFile(new File(path)));
                    // setPackage limits the send to the matched package. The break makes the first
                    // match win, so the order of resInfo decides among several matches.
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            if (!found) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=" + type));
                ctx.startActivity(i);
                return;
            }


            // The chooser only offers activities of the package set above.
            ctx.startActivity(Intent.createChooser(share, "Select"));
        }
    }
}
