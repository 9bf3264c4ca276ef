/*
 * Gson target for one story item; field names match the JSON keys exactly, and Gson leaves absent
 * ones null, or 0 for media_type.
 */
package com.welrelor.mvidmastermakerapp.storysaver.model.story;

import java.util.List;

/**
 * One story item. media_type 2 is a video; image_versions2 holds the still for every item.
 */
public class ItemModel {
    private String id;
    private int media_type;
    private ImageVersions image_versions2;
    /**
     * Video URLs in the same MediaUrl form that image_versions2.candidates uses for the stills.
     */
    private List<MediaUrl> video_versions;

    public String getId() {
        return id;
    }

    public int getMedia_type() {
        return media_type;
    }

    public ImageVersions getImage_versions2() {
        return image_versions2;
    }

    public List<MediaUrl> getVideo_versions() {
        return video_versions;
    }

    public static class ImageVersions {
        private List<MediaUrl> candidates;

        public List<MediaUrl> getCandidates() {
            return candidates;
        }
    }

    public static class MediaUrl {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
