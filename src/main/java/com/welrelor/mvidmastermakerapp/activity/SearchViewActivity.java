/*
 * Shows a search box and a list of sections, one per sort term "Latest", "Trending" and "Most
 * Viewed", each holding page 1 of the template list for that term. onCreate fires all three
 * loadSection requests at once. Each success appends a SectionCatModel to sections and sets a new
 * SectionAdapter over the whole list, so sections appear in the order their responses arrive. A
 * swipe refresh clears the lists and repeats the three requests after 100 ms. Submitting the
 * search box opens SearchActivity with the text in the "tag_search" extra.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.SectionAdapter;
import com.welrelor.mvidmastermakerapp.model.SectionCatModel;
import com.welrelor.mvidmastermakerapp.model.VideoModel;
import com.welrelor.mvidmastermakerapp.model.VideoResponce;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchViewActivity extends AppCompatActivity {

    private Activity activity;
    private ImageView backButton;
    private EditText searchBar;
    SectionAdapter sectionAdapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout notFoundLayout;
    private LottieAnimationView noDataAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_search_view);

        bindViews();
        activity = SearchViewActivity.this;
        PrefsHelper.init(this);
        // Both lists must exist before the loads below, since the loop reads sortCategories and
        // the callbacks append to sections.
        sections = new ArrayList<>();
        sortCategories = new ArrayList<>();

        AppUtils.fetchBannerAd(activity);

        backButton.setOnClickListener(view -> onBackClicked(view));

        sortCategories.add("Latest");
        sortCategories.add("Trending");
        sortCategories.add("Most Viewed");

        // The spinner runs until a section arrives or fails.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // sections is the list the current adapter holds, so clearing it and notifying
                // empties the screen; the runnable then swaps in fresh lists, which the first new
                // response hands to a new SectionAdapter.
                sections.clear();
                sectionAdapter.notifyDataSetChanged();
                sortCategories.clear();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sortCategories = new ArrayList<>();
                        sections = new ArrayList<>();
                        sortCategories.add("Latest");
                        sortCategories.add("Trending");
                        sortCategories.add("Most Viewed");
                        for (int i = 0; i < sortCategories.size(); i++) {
                            loadSection(sortCategories.get(i));
                        }
                    }
                },100);

            }
        });
        // The three requests run in parallel and none waits for another, so their arrival order
        // decides the section order.
        for (int i = 0; i < sortCategories.size(); i++) {
            loadSection(sortCategories.get(i));
        }


        // Set after the requests are enqueued; Retrofit delivers callbacks later on the main
        // thread, so this layout manager is in place before any adapter is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        searchBar.setOnEditorActionListener((view, actionId, event) -> onSearchAction(view, actionId, event));

    }

    private void bindViews() {

        backButton = findViewById(R.id.back);
        searchBar = findViewById(R.id.search_bar_edit_text);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        notFoundLayout = findViewById(R.id.ll_not_found);
        noDataAnimation = findViewById(R.id.lottiAnimationNodata);
        noDataAnimation.playAnimation();
    }

    private void onBackClicked(View view) {
        onBackPressed();
        AppUtils.playTapSound(activity);
    }

    /**
     * Handles only the IME search action and returns true to consume it; the text is passed
     * untrimmed, and SearchActivity trims it for its query.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchText = searchBar.getText().toString();
            if (!searchText.isEmpty()) {
                Intent openSearchedPage = new Intent(activity, SearchActivity.class);
                openSearchedPage.putExtra("tag_search", searchText);
                startActivity(openSearchedPage);

            } else {
                // An empty box shows a prompt instead of opening a search, and the tap sound below
                // plays in both cases.
                Toast.makeText(activity, R.string.enter_keyword, Toast.LENGTH_SHORT).show();
            }
            AppUtils.playTapSound(activity);
            handled = true;
        }
        return handled;
    }

    List<SectionCatModel> sections;
    private ArrayList<String> sortCategories;

    public void loadSection(String searchTerm) {

        // A fresh list per call, captured by the callback, so each section keeps its own videos.
        List<VideoModel> videos = new ArrayList<VideoModel>();

        JsonObject requestBody = new JsonObject();

        requestBody.addProperty("app", "com.welrelor.mvidmastermakerapp");
        requestBody.addProperty("search", searchTerm);
        requestBody.addProperty("page", 1);

        APIClient.getTemplateService().getVideoTemplateList(requestBody).enqueue(new Callback<VideoResponce>() {
            @Override
            public void onResponse(Call<VideoResponce> call, Response<VideoResponce> response) {

                if (response.isSuccessful() && response.body() != null) {
                    VideoResponce responce = response.body();
                    videos.addAll(responce.msg);
                    SectionCatModel sectionModel = new SectionCatModel();
                    sectionModel.setCat_title(searchTerm);
                    sectionModel.setDataList(videos);
                    // Sections are appended in arrival order: if all three succeed the list holds
                    // three sections, and if one fails it holds two.
                    sections.add(sectionModel);
                    // Create and set the SectionAdapter
                    sectionAdapter = new SectionAdapter(activity, sections);
                    recyclerView.setAdapter(sectionAdapter);
                    refreshLayout.setRefreshing(false);
                    notFoundLayout.setVisibility(View.GONE);
                } else {
                    // Each failed term stops the spinner and shows its own toast, so up to three
                    // toasts can appear after one load or refresh.
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(activity, "No Data found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VideoResponce> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                Toast.makeText(activity, "No Data found", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
