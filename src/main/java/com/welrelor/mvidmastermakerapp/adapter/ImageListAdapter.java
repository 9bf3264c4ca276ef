/*
 * Shows image files named by a path array as thumbnails and reports each tap to a
 * VideoEditorActivity.ItemClickListener with the tapped view and position. The row count comes
 * from the itemCount passed in, not from the array length. itemCount must not exceed paths.length,
 * or binding throws ArrayIndexOutOfBoundsException.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.VideoEditorActivity.ItemClickListener;

import java.io.File;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    Context context;
    String[] paths;
    int itemCount = 0;
    ItemClickListener listener;

    public ImageListAdapter(Context context, int itemCount, String[] paths, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemCount = itemCount;
        this.paths = paths;
        listener = itemClickListener;
    }

    private void handleClick(int pos, View view) {
        listener.onItemClick(view, pos);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // Each path is wrapped in a File, so Glide reads it from local storage.
        Glide.with(context).load(new File(paths[position])).into(holder.image);

        // The position is captured when the row is bound, so it is reported as it was at that
        // bind.
        holder.image.setOnClickListener(v -> handleClick(position, v));
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_list_, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Returns the count given to the constructor, which changes only if the field is
        // reassigned.
        return itemCount;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.gallery);


        }
    }
}
