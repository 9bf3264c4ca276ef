/*
 * Pages full screen through a list of saved status files, one Glide-loaded image view per page.
 * Files whose extension is ".mp4" also get a play button. The button wraps that single file in a
 * one-item VideoSource and passes it to PlayerActivity as the "videoSource" extra. Pages are plain
 * views added to and removed from the container here, and each view serves as its own page key.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.FullViewActivity;
import com.welrelor.mvidmastermakerapp.model.WhatsappStatusModel;
import com.welrelor.mvidmastermakerapp.videoplayer.data.model.VideoSource;
import com.welrelor.mvidmastermakerapp.videoplayer.presentation.player.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class StatusPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<WhatsappStatusModel> statuses;
    FullViewActivity activity;

    public StatusPagerAdapter(Context context, ArrayList<WhatsappStatusModel> statuses, FullViewActivity activity) {
        this.context = context;
        this.statuses = statuses;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a page matches only its own
        // view object.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_image_status_view, container, false);

        ImageView fullViewImage = view.findViewById(R.id.im_fullViewImage);
        ImageView playBtn = view.findViewById(R.id.im_vpPlay);

        Glide.with(context).load(statuses.get(position).getPath()).into(fullViewImage);

        // The extension starts at the last dot, so "clip.final.mp4" gives ".mp4". The comparison
        // below is case-sensitive, so ".MP4" gets no play button.
        String ext = statuses.get(position).getName().substring(statuses.get(position).getName().lastIndexOf("."));

        if (ext.equals(".mp4")) {
            playBtn.setVisibility(View.VISIBLE);
        } else {
            playBtn.setVisibility(View.GONE);
        }

        playBtn.setOnClickListener(v -> {
            playStatusVideo(position, v);
        });

        // The pager does not attach pages itself; the view is added here and removed again in
        // destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is destroyed and recreated on
     * notifyDataSetChanged instead of being kept by position.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    private void playStatusVideo(int pos, View v) {
        List<VideoSource.SingleVideo> singleVideos = new ArrayList<>();
                // The list holds only the tapped file and the player starts at index 0, so
                // playback covers just this status.
                singleVideos.add(0,
                        new VideoSource.SingleVideo(
                                statuses.get(pos).getPath(),
                                null,
                                Long.getLong("zero", 0)));
        startPlayer(new VideoSource(singleVideos, 0));
    }

    public void startPlayer(VideoSource videoSource) {
        Intent i = new Intent(context, PlayerActivity.class);
        i.putExtra("videoSource", videoSource);
        context.startActivity(i);
    }
}
