/*
 * Shows a row of image thumbnails loaded from file paths and lets the user pick the current image.
 * The highlight state lives in the static SelectImageOneByOne.currentIndex, not in this adapter. A
 * tap writes that index and the picked file's pixel size into SelectImageOneByOne, then rebinds
 * every row to move the corner marker.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.SelectImageOneByOne;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;

import java.io.File;

public class ReplaceImageAdapter extends RecyclerView.Adapter<ReplaceImageAdapter.ReplaceImageViewHolder> {

    Activity activity;
    String[] imagePaths;
    int selectedPosition = 0;

    public ReplaceImageAdapter(Activity activity, String[] imagePaths, int selectedPosition) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.selectedPosition = selectedPosition;
        PrefsHelper.init(activity);
    }

    @NonNull
    @Override
    public ReplaceImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.replace_image_item, parent, false);
        return new ReplaceImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplaceImageViewHolder holder, int position) {


        // Only the row whose position equals the shared index shows the corner view. Every other
        // row hides it with GONE, which also clears the marker from recycled holders that showed
        // it before.
        if (SelectImageOneByOne.currentIndex == position) {
            holder.cornerView.setVisibility(View.VISIBLE);
        } else {
            holder.cornerView.setVisibility(View.GONE);
        }

        Glide.with(activity).load(imagePaths[position]).into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BitmapFactory.Options o = new BitmapFactory.Options();
                // Decoding bounds only reads the image header, so no bitmap is allocated. It fills
                // outWidth and outHeight, or sets them to -1 when the file cannot be decoded.
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(new File(imagePaths[position]).getAbsolutePath(), o);

                SelectImageOneByOne.imageWidth = o.outWidth;
                SelectImageOneByOne.imageHeight = o.outHeight;


                AppUtils.playTapSound(activity);
                SelectImageOneByOne.currentIndex = position;
                // A full rebind is needed because two rows change: the one that loses the marker
                // and the one that gains it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.length;
    }


    public class ReplaceImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView cornerView;

        public ReplaceImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.selected_images_iv);
            cornerView=itemView.findViewById(R.id.selected_iv_corner);
        }
    }
}
