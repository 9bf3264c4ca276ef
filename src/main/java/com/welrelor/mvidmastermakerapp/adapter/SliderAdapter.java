/*
 * Feeds banner items to an auto image slider and turns a tap on a banner into navigation. Each
 * bound page loads its image with Glide and sends clicks to handleSliderClick. That method picks
 * the destination from the item's URL or, when there is no web URL, from its category.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.SearchActivity;
import com.welrelor.mvidmastermakerapp.model.SliderItem;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {

    private List<SliderItem> items;
    private Context context;

    public SliderAdapter(Context context, List<SliderItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout is inflated without a parent, so the layout attributes on its XML root are
        // not applied here.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slider_layout, null);
        return new SliderViewHolder(inflate);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    class SliderViewHolder extends SliderViewAdapter.ViewHolder {

        ImageView imageView;
        TextView textView;
        ImageView gifContainerView;
        View rootView;

        public SliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_auto_image_slider);
            gifContainerView = itemView.findViewById(R.id.iv_gif_container);
            textView = itemView.findViewById(R.id.tv_auto_image_slider);
            this.rootView = itemView;
        }
    }


    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, int position) {

        SliderItem sliderItem = items.get(position);

        Glide.with(viewHolder.rootView)
                .load(sliderItem.getSliderImage())
                .into(viewHolder.imageView);


        viewHolder.rootView.setOnClickListener(view -> handleSliderClick(sliderItem, view));

    }


    /**
     * A URL containing "http" takes priority over the category. Google Play links open the store,
     * one other listed host opens through a plain ACTION_VIEW intent typed text/plain, and any
     * other URL opens in a Custom Tab. An item with neither such a URL nor a category does nothing
     * on tap.
     */
    private void handleSliderClick(SliderItem sliderItem, View view) {

        if (sliderItem.getSliderUrl() != null && sliderItem.getSliderUrl().contains("http")) {
            if (sliderItem.getSliderUrl().contains("play.google.com")) {
                String appId = sliderItem.getSliderUrl().split("id\\=")[1];
                AppUtils.openPlayStore(context, appId);
            } else if (sliderItem.getSliderUrl().contains("qureka.com")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(sliderItem.getSliderUrl()), "text/plain");
                context.startActivity(i);
            } else {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(context, Uri.parse(sliderItem.getSliderUrl()));
            }
        } else if (sliderItem.getSliderCategory() != null) {
            Intent intent = new Intent(context, SearchActivity.class);
            // SearchActivity receives the category under the "tag_search" extra.
            intent.putExtra("tag_search", sliderItem.getSliderCategory());
            context.startActivity(intent);
        }


    }
}
