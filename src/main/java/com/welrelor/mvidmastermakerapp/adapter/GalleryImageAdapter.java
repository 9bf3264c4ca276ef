/*
 * Shows the images of one gallery folder as thumbnails and sends a tapped image to a crop screen.
 * The folder shown is chosen by the static SelectImageOneByOne.limit. It indexes the images list
 * both for the item count and for every binding, so it must be a valid index before the
 * RecyclerView asks for either. A tap records the position in SelectImageOneByOne.selectedIndex,
 * then starts CropImageActivity1 for result with request code 1233, passing the target size from
 * SelectImageOneByOne.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.CropImageActivity1;
import com.welrelor.mvidmastermakerapp.activity.SelectImageOneByOne;
import com.welrelor.mvidmastermakerapp.model.Model_images;

import java.util.ArrayList;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.GalleryViewHolder> {

    ArrayList<Model_images> images = new ArrayList<>();
    Activity activity;
    int gridSpan = 0;
    int scrollPosition = 0;
    private int maxImages = 0;
    private int minImages = 0;
    String folderName;

    public GalleryImageAdapter(Activity activity, ArrayList<Model_images> images, String folderName) {

        this.activity = activity;
        this.images = images;
        this.folderName = folderName;

    }

    private void startCrop(Uri uri) {
        if (uri != null) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity1.class)
                    .putExtra("height", SelectImageOneByOne.imageHeight)
                    .putExtra("width", SelectImageOneByOne.imageWidth)
                    .putExtra("ImageFile", uri.getPath())
                    , 1233);
        }
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {

        Glide.with(activity)
                .load("file://" + images.get(SelectImageOneByOne.limit).getAl_imagepath().get(position))
                .into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, and is stored statically before the
                // crop screen starts.
                SelectImageOneByOne.selectedIndex = position;
                startCrop(Uri.parse("file://" + images.get(SelectImageOneByOne.limit).getAl_imagepath().get(position)));
            }
        });
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity)
                .inflate(R.layout.gallery_item, parent, false);

        return new GalleryViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return images.get(SelectImageOneByOne.limit).getAl_imagepath().size();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;

        public GalleryViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.gallery_item_iv);
        }
    }
}
