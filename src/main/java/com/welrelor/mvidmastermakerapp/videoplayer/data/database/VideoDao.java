/*
 * DAO over the video and subtitle tables; PlayerActivity finds a row by scanning getAllVideos and
 * saves positions through updateWatchedLength, keyed by URL.
 */
package com.welrelor.mvidmastermakerapp.videoplayer.data.database;

import java.util.List;

public interface VideoDao {

    void insertVideos(List<Video> videos);

    void insertSubtitles(List<Subtitle> subtitles);

    void updateWatchedLength(String videoUrl, long length);

    List<String> getAllVideoUrls();

    List<Video> getAllVideos();

    List<Subtitle> findSubtitlesForVideo(int videoId);
}
