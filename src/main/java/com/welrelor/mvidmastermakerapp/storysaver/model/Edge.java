/*
 * Gson targets for one post item: Node holds the video flag, the video URL and display resources
 * with image sources. ResponseModel.ShortcodeMedia extends Node, so a single post and each sidecar
 * child are read the same way.
 */
package com.welrelor.mvidmastermakerapp.storysaver.model;

import java.util.List;

public class Edge {
    private Node node;

    public Node getNode() {
        return node;
    }

    public static class Node {
        private boolean is_video;
        private String video_url;
        private List<DisplayResource> display_resources;

        public boolean isIs_video() {
            return is_video;
        }

        public String getVideo_url() {
            return video_url;
        }

        public List<DisplayResource> getDisplay_resources() {
            return display_resources;
        }
    }

    public static class DisplayResource {
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
