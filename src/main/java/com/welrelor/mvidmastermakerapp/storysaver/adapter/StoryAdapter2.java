/*
 * Binds story-bucket nodes to rows that show the owner's name and avatar, both read from each
 * node's raw story_bucket_owner JSON. The list is held by reference, not copied, and a click on a
 * row hands the bound position and node to the StoryListener's onNodeItem.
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
import com.google.gson.JsonObject;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.listener.StoryListener;
import com.welrelor.mvidmastermakerapp.storysaver.model.FBStoryModel.NodeModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Lists story buckets by their owner's name and picture, and passes row clicks to the listener.
 */
public class StoryAdapter2 extends RecyclerView.Adapter<StoryAdapter2.NodeViewHolder> {
    private Context context;
    private ArrayList<NodeModel> nodes;
    private StoryListener clickListener;

    public StoryAdapter2(Context context, ArrayList<NodeModel> nodes, StoryListener clickListener) {
        this.context = context;
        this.nodes = nodes;
        this.clickListener = clickListener;
    }

    @Override
    public NodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);
        return new NodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NodeViewHolder holder, int position) {
        NodeModel node = nodes.get(position);
        JsonObject owner = node.getNodeDataModel().getStory_bucket_owner();
        // "name" is read unconditionally, so a missing key makes get return null and binding the
        // row throws; profile_picture is optional and checked below.
        holder.realName.setText(owner.get("name").getAsString());
        if (owner.has("profile_picture")) {
            // The URL comes from profile_picture.uri; thumbnail(0.2f) first shows a copy at a
            // fifth of the full size while the full image loads.
            Glide.with(context).load(owner.getAsJsonObject("profile_picture").get("uri").getAsString()).thumbnail(0.2f).into(holder.avatar);
        }
        // Position and node are captured at bind time, so the listener receives the values this
        // row was bound with.
        holder.layout.setOnClickListener(v -> clickListener.onNodeItem(position, node));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return (nodes == null) ? 0 : nodes.size();
    }

    /**
     * Looks up the click target, avatar and name views once per inflated row, so binding only
     * fills them.
     */
    public class NodeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        CircleImageView avatar;
        TextView realName;

        public NodeViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.RLStoryLayout);
            avatar = itemView.findViewById(R.id.story_pc);
            realName = itemView.findViewById(R.id.real_name);
        }
    }
}
