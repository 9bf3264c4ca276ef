/*
 * Shows the saved favourites in a two-column staggered grid. onCreate builds the Room database,
 * reads every FavoriteItem synchronously, closes the database and sets the empty-state layout by
 * list size. Only after that does it attach the adapter, so the adapter gets the loaded list
 * rather than the initial empty one.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.room.Room;

import com.airbnb.lottie.LottieAnimationView;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.FavoriteVideoAdapter;
import com.welrelor.mvidmastermakerapp.favorite.FavoriteDatabase;
import com.welrelor.mvidmastermakerapp.favorite.FavoriteItem;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends AppCompatActivity {

    Activity activity;
    /**
     * Replaced as a whole in onCreate by the DAO result; the adapter captures whichever list
     * object is current when setupRecyclerView runs.
     */
    List<FavoriteItem> favouriteList = new ArrayList<>();

    private TextView searchedTermView;
    private LinearLayout toolbarLayout;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private LottieAnimationView noDataAnimation;
    private FavoriteDatabase database;

    private void setupRecyclerView() {
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new FavoriteVideoAdapter(activity, favouriteList));
    }

    private void initViews() {
        toolbarLayout = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.back);
        searchedTermView = findViewById(R.id.searched_term);
        recyclerView = findViewById(R.id.rec);
        noDataLayout = findViewById(R.id.no_data);
        noDataAnimation = findViewById(R.id.lottiAnimationNodata);
        // The empty-state animation starts here whether or not the no-data layout ends up visible.
        noDataAnimation.playAnimation();
    }

    private void onBackClicked(View view) {
        onBackPressed();
        AppUtils.playTapSound(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorite_list);
        activity = this;
        PrefsHelper.init(this);
        AppUtils.fetchBannerAd(activity);

        initViews();

        backButton.setOnClickListener(view -> onBackClicked(view));

        // allowMainThreadQueries lets the getAll call below run on the UI thread without Room
        // throwing. fallbackToDestructiveMigration makes Room drop and recreate its tables on a
        // schema version change that has no migration, which discards stored favourites.
        database = Room.databaseBuilder(activity, FavoriteDatabase.class, "mvid")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        favouriteList = database.favoriteDao().getAll();
        // Closing right after the query works because getAll returns an already-filled List rather
        // than an observable.
        database.close();

        // An empty result shows the no-data layout; a single item is enough to hide it.
        if (favouriteList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }

        setupRecyclerView();
    }
}
