/*
 * Implements the video DAO on a Room database by turning Video and Subtitle objects into SQL rows
 * and back. The constructor builds two insert adapters and one shared update statement once, and
 * every write method reuses them. Each write runs in its own transaction on the database passed to
 * the constructor. Each read acquires a pooled query, copies the cursor rows into new objects, and
 * releases both the cursor and the query in finally. Each overridden method first asserts that it
 * is not called inside a suspending transaction.
 */
package com.welrelor.mvidmastermakerapp.videoplayer.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class VideoDaoImpl implements VideoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Video> __insertionAdapterOfVideo;

  private final EntityInsertionAdapter<Subtitle> __insertionAdapterOfSubtitle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWatchedLength;

  public VideoDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so that SQLite assigns the next autoincrement
        // id. A nonzero id instead replaces the row that has that id. For example, id 0 inserts a
        // new row, while id 5 overwrites row 5.
        return "INSERT OR REPLACE INTO `video` (`id`,`videoUrl`,`watchedLength`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Video entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getVideoUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getVideoUrl());
        }
        // A null watchedLength is bound as SQL NULL, and getAllVideos reads it back as a null Long
        // rather than 0.
        if (entity.getWatchedLength() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getWatchedLength());
        }
      }
    };
    this.__insertionAdapterOfSubtitle = new EntityInsertionAdapter<Subtitle>(__db) {
      @Override
      public String createQuery() {
        // The same nullif rule applies to subtitle ids. With foreign keys enabled on open, videoId
        // must already exist in video, or the insert fails.
        return "INSERT OR REPLACE INTO `subtitle` (`id`,`videoId`,`title`,`subtitleUrl`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Subtitle entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getVideoId());
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getSubtitleUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSubtitleUrl());
        }
      }
    };
    this.__preparedStmtOfUpdateWatchedLength = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by videoUrl rather than by id, so every row with that URL is updated. If no row
        // has that URL, nothing changes.
        final String _query = "UPDATE video SET watchedLength = ? WHERE videoUrl = ? ";
        return _query;
      }
    };
  }

  @Override
  public void insertVideos(final List<Video> videos) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in as one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful and every row of the call is rolled back. An empty list commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideo.insert(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSubtitles(final List<Subtitle> subtitles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubtitle.insert(subtitles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWatchedLength(final String videoUrl, final long length) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and its arguments are bound before the transaction begins.
    // It is released in finally, after endTransaction, so it returns to reuse even when the update
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWatchedLength.acquire();
    _stmt.bindLong(1, length);
    if (videoUrl == null) {
      // Binding NULL makes the WHERE read videoUrl = NULL, which is never true in SQL, so a null
      // URL updates no row.
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, videoUrl);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWatchedLength.release(_stmt);
    }
  }

  @Override
  public List<String> getAllVideoUrls() {
    final String _sql = "SELECT videoUrl FROM video";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front. The loop then reads column 0, the only column the query
      // selects.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Rows with a NULL videoUrl appear in the result as null entries and are not skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Video> getAllVideos() {
    final String _sql = "SELECT * FROM video";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfWatchedLength = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedLength");
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Video _item;
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final Long _tmpWatchedLength;
        if (_cursor.isNull(_cursorIndexOfWatchedLength)) {
          _tmpWatchedLength = null;
        } else {
          _tmpWatchedLength = _cursor.getLong(_cursorIndexOfWatchedLength);
        }
        // Video's constructor takes only the URL and the watched length, so the id is set
        // afterwards from the id column.
        _item = new Video(_tmpVideoUrl,_tmpWatchedLength);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Subtitle> findSubtitlesForVideo(final int videoId) {
    // LIKE compares the bound integer as text with no wildcards, so it matches only rows with an
    // equal videoId. For example, 5 matches 5 but not 15. Table names are case-insensitive in
    // SQLite, so Subtitle resolves to the subtitle table.
    final String _sql = "SELECT * FROM Subtitle WHERE videoId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, videoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitleUrl");
      final List<Subtitle> _result = new ArrayList<Subtitle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Subtitle _item;
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSubtitleUrl;
        if (_cursor.isNull(_cursorIndexOfSubtitleUrl)) {
          _tmpSubtitleUrl = null;
        } else {
          _tmpSubtitleUrl = _cursor.getString(_cursorIndexOfSubtitleUrl);
        }
        // The same pattern as in getAllVideos: the constructor takes the row data and setId fills
        // in the generated id.
        _item = new Subtitle(_tmpVideoId,_tmpTitle,_tmpSubtitleUrl);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * AppDatabase_Impl.getRequiredTypeConverters maps VideoDao to this list. Being empty, it
   * declares that this DAO needs no type converter classes.
   */
  public static List<Class<?>> dependencies() {
    return Collections.emptyList();
  }
}
