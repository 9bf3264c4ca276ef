/*
 * Shows image folders in a drawer list, each row with the folder name, its image count and its
 * first image as a cover. The selected folder index lives in the static SelectImageOneByOne.limit.
 * Every bind rewrites the shared header TextView from the folder at that index. Tapping a row
 * moves the index to that row, refreshes the header, tells the GalleryImageAdapter to rebind and
 * closes the drawer from the start edge.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.SelectImageOneByOne;
import com.welrelor.mvidmastermakerapp.model.Model_images;

import java.util.ArrayList;

public class AlbumFolderAdapter extends RecyclerView.Adapter<AlbumFolderAdapter.AlbumFolderViewHolder> {

    /**
     * Replaced by the list passed to the constructor; rows index into it both by adapter position
     * and by SelectImageOneByOne.limit.
     */
    ArrayList<Model_images> folders = new ArrayList<>();
    Context context;
    GalleryImageAdapter adapter;
    DrawerLayout drawerLayout;
    TextView folderNameView;
    PlaceholderAdapter placeholder;

    public AlbumFolderAdapter(Context context, ArrayList<Model_images> folders, GalleryImageAdapter adapter, DrawerLayout drawerLayout, TextView folderNameView) {
        this.context = context;
        this.folders = folders;
        this.adapter = adapter;
        this.drawerLayout = drawerLayout;
        this.folderNameView = folderNameView;
    }

    @Override
    public void onBindViewHolder(AlbumFolderViewHolder holder, int position) {
        // Any exception from the lookups below is printed and leaves the row partly filled, such
        // as get(0) on a folder with no image paths or a limit past the end of the list.
        try {
            if (folders != null && folders.size() > 0) {
                // The header shows the selected folder, not this row, e.g. "Camera (12)" for a
                // folder named Camera holding 12 paths; this runs on every bind, not only on
                // selection.
                folderNameView.setText(folders.get(SelectImageOneByOne.limit).getStr_folder() + " (" + folders.get(SelectImageOneByOne.limit).getAl_imagepath().size() + ")");
                holder.albumName.setText(folders.get(position).getStr_folder());
                holder.albumCount.setText("(" + folders.get(position).getAl_imagepath().size() + ")");

                Glide.with(context).load("file://" + folders.get(position).getAl_imagepath().get(0)).into(holder.albumImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static index is written before the header is refreshed and before the
                // gallery adapter is told to rebind, so both see the new selection.
                SelectImageOneByOne.limit = position;
                folderNameView.setText(folders.get(SelectImageOneByOne.limit).getStr_folder() + " (" + folders.get(SelectImageOneByOne.limit).getAl_imagepath().size() + ")");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (placeholder != null) {
                    throw null;
                }
                // Gravity.START closes a drawer attached at the start edge, the left one in
                // left-to-right layouts.
                drawerLayout.closeDrawer(Gravity.START);
            }
        });

    }

    @Override
    public AlbumFolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.album_item, viewGroup, false);
        return new AlbumFolderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class AlbumFolderViewHolder extends RecyclerView.ViewHolder {
        TextView albumName, albumCount;
        ImageView albumImage;

        public AlbumFolderViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.album_name);
            albumCount = itemView.findViewById(R.id.album_count);
            albumImage = itemView.findViewById(R.id.album_iv);
        }
    }
}
