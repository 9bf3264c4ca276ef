package com.welrelor.mvidmastermakerapp.storysaver;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.storysaver.adapter.StoryAdapter;
import com.welrelor.mvidmastermakerapp.storysaver.api.StoryApi;
import com.welrelor.mvidmastermakerapp.storysaver.model.story.ItemModel;
import com.welrelor.mvidmastermakerapp.storysaver.model.story.ReelModel;

import java.util.ArrayList;

import io.reactivex.observers.DisposableObserver;

/**
 * One user's stories (extras "pk" and "fullname") in a grid of StoryAdapter rows.
 */
public class InstaStoryDetailsActivity extends AppCompatActivity {
    private RecyclerView storyList;
    private ProgressBar loadingBar;
    private TextView noResultText;

    private final DisposableObserver<ReelModel> reelObserver = new DisposableObserver<ReelModel>() {
        public void onNext(ReelModel reelModel) {
            loadingBar.setVisibility(View.GONE);
            ArrayList<ItemModel> items = reelModel.getItems();
            noResultText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            storyList.setAdapter(new StoryAdapter(InstaStoryDetailsActivity.this, items));
        }

        public void onError(Throwable e) {
            loadingBar.setVisibility(View.GONE);
            noResultText.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }

        public void onComplete() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_details);
        storyList = findViewById(R.id.rv_stories);
        loadingBar = findViewById(R.id.prLoadingBar);
        noResultText = findViewById(R.id.tv_NoResult);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("fullname"));
        findViewById(R.id.imBack).setOnClickListener(v -> onBackPressed());
        storyList.setLayoutManager(new GridLayoutManager(this, 2));
        loadingBar.setVisibility(View.VISIBLE);
        fetchStories(reelObserver, getIntent().getStringExtra("pk"));
    }

    protected void fetchStories(DisposableObserver<ReelModel> observer, String pk) {
        StoryApi.getInstance(this).fetchUserStories(observer, pk, "ds_user_id=" + LoginPrefs.getInstance(this).getString(LoginPrefs.USER_ID) + "; sessionid=" + LoginPrefs.getInstance(this).getString(LoginPrefs.SESSION_ID));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reelObserver.dispose();
    }
}
