/*
 * Lists story trays as rows showing a round avatar and the user's full name, and reports a tapped
 * row to the StoryListener passed to the constructor. As in StoryAdapter, the row views are held
 * in adapter fields that each bind repoints at the holder being bound, so they are valid only
 * during that bind.
 */
package com.welrelor.mvidmastermakerapp.storysaver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.listener.StoryListener;
import com.welrelor.mvidmastermakerapp.storysaver.model.story.TrayModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TrayAdapter extends RecyclerView.Adapter<TrayAdapter.UserViewHolder> {
    private Context context;
    private ArrayList<TrayModel> trays;
    private StoryListener clickListener;

    private RelativeLayout layout;
    private CircleImageView avatar;
    private TextView realName;
    private TextView userName;

    public TrayAdapter(Context context, ArrayList<TrayModel> trays, StoryListener clickListener) {
        this.context = context;
        this.trays = trays;
        this.clickListener = clickListener;
    }

    private void bindViews(View view) {
        layout = view.findViewById(R.id.RLStoryLayout);
        avatar = view.findViewById(R.id.story_pc);
        realName = view.findViewById(R.id.real_name);
        userName = view.findViewById(R.id.user_name);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_user_list, parent, false);

        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, final int position) {
        // The view fields live on the adapter, so point them at this holder's views first.
        bindViews(holder.itemView);
        realName.setText(trays.get(position).getUser().getFull_name());
        // thumbnail(0.2f) has Glide first show the same image at a fifth of the target size while
        // the full image loads.
        Glide.with(context).load(trays.get(position).getUser().getProfile_pic_url()).thumbnail(0.2f).into(avatar);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, but the tray is read from the list
                // when the tap happens.
                clickListener.onTrayItem(position, trays.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return (trays == null) ? 0 : trays.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        public UserViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }
    }
}
