/*
 * Parcelable list of videos plus a selected index, passed to PlayerActivity as an Intent extra.
 * writeToParcel and the Parcel constructor must keep the same order: the count, then for each
 * video its URL, subtitle list and position, then the index. If the order differs, reading fails
 * or mixes up fields. SingleVideo does not implement Parcelable, so its fields are flattened into
 * the parent's parcel.
 */
package com.welrelor.mvidmastermakerapp.videoplayer.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos handed to PlayerActivity and the index of the one to play.
 */
public class VideoSource implements Parcelable {
    private final List<SingleVideo> videos;
    private final int selectedSourceIndex;

    public VideoSource(List<SingleVideo> videos, int selectedSourceIndex) {
        this.videos = videos;
        this.selectedSourceIndex = selectedSourceIndex;
    }

    protected VideoSource(Parcel in) {
        // The count written first sizes the list and bounds the loop; for 2 videos the parcel
        // holds 2, then two url/subtitles/position triples, then the index.
        int count = in.readInt();
        videos = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // createStringArrayList returns null when a null list was written, so a video without
            // subtitles still has null after the round trip.
            videos.add(new SingleVideo(in.readString(), in.createStringArrayList(), in.readLong()));
        }
        selectedSourceIndex = in.readInt();
    }

    public SingleVideo getSelectedVideo() {
        // Throws IndexOutOfBoundsException when selectedSourceIndex falls outside the list, e.g.
        // index 1 with only one video.
        return videos.get(selectedSourceIndex);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videos.size());
        for (SingleVideo video : videos) {
            dest.writeString(video.url);
            dest.writeStringList(video.subtitles);
            dest.writeLong(video.position);
        }
        dest.writeInt(selectedSourceIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoSource> CREATOR = new Creator<VideoSource>() {
        @Override
        public VideoSource createFromParcel(Parcel in) {
            return new VideoSource(in);
        }

        @Override
        public VideoSource[] newArray(int size) {
            return new VideoSource[size];
        }
    };

    /**
     * One video: its path or URL, its subtitle URLs (null when none) and where to start, in ms.
     */
    public static class SingleVideo {
        private final String url;
        private final List<String> subtitles;
        private final long position;

        public SingleVideo(String url, List<String> subtitles, long position) {
            this.url = url;
            this.subtitles = subtitles;
            this.position = position;
        }

        public String getUrl() {
            return url;
        }

        public long getPosition() {
            return position;
        }
    }
}
