/*
 * Shows categories as rows of a title and an image. Taps go to one OnCategoryClickListener set
 * through setListener, along with the tapped position and the whole category list. The tapped
 * position is also stored in the public selectedPosition field.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.model.CategoryImg;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Starts at 0, the first category, and is updated on each tap before the listener runs.
     */
    public int selectedPosition = 0;

    public interface OnCategoryClickListener {
        void onCategorySelected(int position, ArrayList<CategoryImg> categories);
    }

    Context context;
    ArrayList<CategoryImg> categories;

    OnCategoryClickListener listener;

    public CategoryAdapter(Context context, ArrayList<CategoryImg> categories) {
        this.context = context;
        this.categories = categories;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView categoryTitle;
        private ImageView categoryImage;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            categoryImage = itemView.findViewById(R.id.cat_img);
            categoryTitle = itemView.findViewById(R.id.cat_title);
        }
    }

    /**
     * setListener must have been called before the first tap, since listener is used here without
     * a null check.
     */
    private void onCategoryClick(int position, View view) {
        selectedPosition = position;
        listener.onCategorySelected(position, categories);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {

        CategoryImg category = categories.get(position);

        holder.categoryTitle.setText(category.getCategory());
        // TextUtils.isEmpty is true for both null and "", so a category without a URL starts no
        // Glide load; the gradient drawable shows while a URL is loading.
        if (!TextUtils.isEmpty(category.getImage_url())) {
            Glide.with(context).load(category.getImage_url()).placeholder(R.drawable.cat_bg_gradient).into(holder.categoryImage);
        }

        // The lambda captures the position of this bind.
        holder.itemView.setOnClickListener(view -> onCategoryClick(position, view));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }
}
