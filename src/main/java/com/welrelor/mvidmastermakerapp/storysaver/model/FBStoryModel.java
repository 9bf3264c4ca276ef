/*
 * Gson targets for story buckets; the owner stays a raw JsonObject, which StoryAdapter2 reads for
 * its name and profile_picture.uri.
 */
package com.welrelor.mvidmastermakerapp.storysaver.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Story buckets as read from data.me.unified_stories_buckets: edges[].node{id, story_bucket_owner}.
 */
public class FBStoryModel {

    public static class EdgesModel {
        /**
         * SerializedName maps the JSON keys onto these fields, here and for "node" below, so
         * renaming the Java fields keeps parsing intact.
         */
        @SerializedName("edges")
        private List<NodeModel> edges;

        public List<NodeModel> getEdges() {
            return edges;
        }
    }

    public static class NodeModel {
        @SerializedName("node")
        private NodeDataModel nodeDataModel;

        public NodeDataModel getNodeDataModel() {
            return nodeDataModel;
        }
    }

    public static class NodeDataModel {
        private String id;
        private JsonObject story_bucket_owner;

        public String getId() {
            return id;
        }

        public JsonObject getStory_bucket_owner() {
            return story_bucket_owner;
        }
    }
}
