/*
 * Tests of the Room VideoDao against an in-memory AppDatabase. A fresh database is built before
 * each test and closed after it, and main-thread queries are allowed so that every DAO call runs
 * synchronously. The tests check insert order, updating the watched length by URL, looking up
 * subtitles by video id, and what happens to a video's subtitles when the video row is replaced by
 * one with the same id.
 */
package com.welrelor.mvidmastermakerapp.videoplayer.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDatabaseTest {
    private AppDatabase db;
    private VideoDao dao;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase.class)
                .allowMainThreadQueries().build();
        dao = db.videoDao();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void videosSubtitlesAndWatchedLength() {
        // A null watched length is stored as given, and rows come back in the order they were
        // inserted.
        dao.insertVideos(Arrays.asList(new Video("a.mp4", null), new Video("b.mp4", 5L)));
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), dao.getAllVideoUrls());
        dao.updateWatchedLength("a.mp4", 1234L);
        // A null URL matches no row: a keeps 1234 and b keeps 5.
        dao.updateWatchedLength(null, 99L);
        List<Video> videos = dao.getAllVideos();
        assertEquals(Long.valueOf(1234L), videos.get(0).getWatchedLength());
        assertEquals(Long.valueOf(5L), videos.get(1).getWatchedLength());

        // Ids are assigned on insert, so subtitles must be linked to the id read back, not to the
        // unsaved Video object.
        int first = videos.get(0).getId();
        dao.insertSubtitles(Arrays.asList(new Subtitle(first, "en", "en.srt"), new Subtitle(videos.get(1).getId(), "fr", "fr.srt")));
        List<Subtitle> subs = dao.findSubtitlesForVideo(first);
        assertEquals(1, subs.size());
        assertEquals("en.srt", subs.get(0).getSubtitleUrl());
        assertTrue(subs.get(0).getId() > 0);
    }

    @Test
    public void replacingAVideoCascadesToItsSubtitles() {
        dao.insertVideos(Collections.singletonList(new Video("a.mp4", 1L)));
        Video video = dao.getAllVideos().get(0);
        dao.insertSubtitles(Collections.singletonList(new Subtitle(video.getId(), "en", "en.srt")));
        Video again = new Video("a2.mp4", 2L);
        // Reusing the stored id makes this insert replace the existing row. The old row's
        // subtitles are then gone, and the URL list holds only a2.mp4.
        again.setId(video.getId());
        dao.insertVideos(Collections.singletonList(again));
        assertEquals(Collections.singletonList("a2.mp4"), dao.getAllVideoUrls());
        assertTrue(dao.findSubtitlesForVideo(video.getId()).isEmpty());
    }
}
