/*
 * Runs FavouriteActivity against the Room database named "mvid", which the tests fill directly
 * through favoriteDao. Rows are built by item(), which derives the thumbnail, preview and zip URLs
 * from the id and title under the test server's "files/" path. Each activity is created after the
 * inserts so its load sees them. The paused main looper is advanced with idleFor before each
 * check. Taps on a row's thumbnail and favourite icon are then checked against AppHelper.video,
 * the next started activity, the adapter count and the rows left in the DAO.
 */
package com.welrelor.mvidmastermakerapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.favorite.FavoriteDatabase;
import com.welrelor.mvidmastermakerapp.favorite.FavoriteItem;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** FavouriteActivity lists the Room rows, opens their preview and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void favouritesListRowsOpenPreviewAndDeleteOrShowNoData() {
        // Appending "files/" to the server base gives URLs such as files + "thumb_101.jpg" that
        // the server can answer.
        String files = TestSupport.server().baseUrl() + "files/";
        // Built before any row is inserted, so an empty table makes no_data visible.
        FavouriteActivity none = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_data).getVisibility());

        // The database name "mvid" matches the one the activity reads, as the listed rows show.
        // allowMainThreadQueries lets the test insert and query synchronously.
        FavoriteDatabase db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), FavoriteDatabase.class, "mvid").allowMainThreadQueries().build();
        db.favoriteDao().insert(item(101, "Birthday_Wish", 0, files));
        db.favoriteDao().insert(item(103, "Love_Story", 1, files));
        // A new activity is built so its load sees the two inserted rows.
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        // Advancing the main looper by 50 ms runs the posted list update before the views are
        // read.
        idleFor(50);
        assertEquals(View.GONE, favourites.findViewById(R.id.no_data).getVisibility());
        RecyclerView list = favourites.findViewById(R.id.rec);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The stored title "Birthday_Wish" is shown with a space instead of the underscore; trim
        // ignores any padding around it.
        assertEquals("Birthday Wish", ((TextView) first.findViewById(R.id.video_name)).getText().toString().trim());
        // The row inserted with premium 1 (id 103, position 1) shows the premium badge.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivPremium).getVisibility());

        // Opening the preview sets the static AppHelper.video: the id 101 becomes the string
        // "101", and the link is the row's videoLink.
        tap(first.findViewById(R.id.video_thumb));
        assertEquals("101", AppHelper.video.getId());
        assertEquals(files + "preview_101.mp4", AppHelper.video.getVideo_link());
        assertEquals(VideoPreviewActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());

        // The favourite icon on a listed row deletes it. The 400 ms idle lets both the DAO delete
        // and the adapter update finish, leaving only row 103.
        first.findViewById(R.id.favorite).performClick();
        idleFor(400);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, db.favoriteDao().getAll().size());
        assertEquals(103, db.favoriteDao().getAll().get(0).getId());
        db.close();
    }

    @Test
    public void favouriteWithoutThumbnailIsListedAndQuickDeletesRemoveTheTappedRows() {
        String files = TestSupport.server().baseUrl() + "files/";
        FavoriteDatabase db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), FavoriteDatabase.class, "mvid").allowMainThreadQueries().build();
        db.favoriteDao().insert(item(101, "Birthday_Wish", 0, files));
        FavoriteItem bare = item(102, "Party_Night", 0, files);
        // A null thumbnail must not stop the row from being listed.
        bare.setVideoThumb(null);
        db.favoriteDao().insert(bare);
        db.favoriteDao().insert(item(103, "Love_Story", 1, files));
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        idleFor(50);
        RecyclerView list = favourites.findViewById(R.id.rec);
        // Rows appear in insertion order 101, 102, 103, so position 1 is the row without a
        // thumbnail.
        View middle = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Party Night", ((TextView) middle.findViewById(R.id.video_name)).getText().toString().trim());

        // Row 103's view is captured before the first delete, because removing position 0 shifts
        // it and position 2 would no longer exist.
        View last = list.findViewHolderForAdapterPosition(2).itemView;
        // The two deletes are clicked with no idle between them. Only the tapped rows 101 and 103
        // may go, so 102 must be what remains in both the list and the table.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favorite).performClick();
        last.findViewById(R.id.favorite).performClick();
        idleFor(400);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, db.favoriteDao().getAll().size());
        assertEquals(102, db.favoriteDao().getAll().get(0).getId());
        db.close();
    }

    /**
     * Builds a row whose URLs come from its id and title. For id 101 and "Birthday_Wish" that
     * gives thumb_101.jpg, preview_101.mp4 and Birthday_Wish.zip under the files path.
     */
    private static FavoriteItem item(int id, String title, int premium, String files) {
        FavoriteItem item = new FavoriteItem();
        item.setId(id);
        item.setTitle(title);
        item.setPremium(premium);
        item.setVideoThumb(files + "thumb_" + id + ".jpg");
        item.setVideoLink(files + "preview_" + id + ".mp4");
        item.setVideoZip(files + title + ".zip");
        return item;
    }

    /**
     * Sends a real DOWN then UP 50 ms later at (5,5) inside the view, instead of performClick. It
     * then idles 400 ms so delayed work from the touch runs.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idleFor(400);
    }

    /**
     * Robolectric's paused main looper runs only when advanced; this moves its clock forward and
     * runs every task that falls due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
