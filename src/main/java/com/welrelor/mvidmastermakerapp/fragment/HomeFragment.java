/*
 * Runs the home screen: an auto-cycling banner slider, a horizontal strip of categories and a
 * two-column staggered grid of video templates, each filled by its own template-service request.
 * onViewCreated starts the banner request and then setupVideoList, which attaches the scroll
 * listener and, when the network is up, requests the categories and the first page of "Latest"
 * through loadVideosForCategory. That first response creates the grid adapter. Later pages come
 * from loadVideos when scrolling nears the end, and they append to the same videos list. Both
 * paths share the page, loading and videos fields, and swipe-to-refresh resets page and videos
 * before it asks for "Latest" again.
 */
package com.welrelor.mvidmastermakerapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.SearchActivity;
import com.welrelor.mvidmastermakerapp.adapter.SliderAdapter;
import com.welrelor.mvidmastermakerapp.adapter.VideoWithAdsAdapter;
import com.welrelor.mvidmastermakerapp.adapter.CategoryAdapter;
import com.welrelor.mvidmastermakerapp.model.CategoryResponse;
import com.welrelor.mvidmastermakerapp.model.SliderItem;
import com.welrelor.mvidmastermakerapp.model.VideoModel;
import com.welrelor.mvidmastermakerapp.model.VideoResponce;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    private RecyclerView categoryList = null, videoList = null;
    private LinearLayout progressLayout, noDataLayout = null;
    private ProgressBar sliderProgress;
    private VideoWithAdsAdapter videoAdapter;
    private LottieAnimationView noDataAnimation, noNetworkAnimation;
    private Activity activity;
    private SliderView slider;
    /**
     * Category used when the next page is requested. Tapping a category opens its search and does
     * not change it.
     */
    private String category = "Latest";
    /**
     * 1-based page number sent as "page" in every video request. The scroll listener increments it
     * before a next-page request, and loadVideos steps it back when that request fails or returns
     * no body.
     */
    private int page = 1;
    /**
     * Guards against overlapping next-page requests. Any next-page response or failure clears it; a
     * failed page is asked for again on the next scroll.
     */
    private boolean loading = false;
    private StaggeredGridLayoutManager gridLayoutManager;
    /**
     * Snapshots taken in onScrolled: the number of laid-out children, the adapter item count
     * including null slots, and the first visible position of the first span.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private SwipeRefreshLayout refreshLayout;
    private ImageView moveToTopButton;
    /**
     * Backing list shared by both load paths and handed to the adapter. Every successful request
     * appends to it; only onCreateView and reloadLatest replace it with an empty list.
     */
    private ArrayList<VideoModel> videos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mvid, container, false);
        bindViews(root);
        videos = new ArrayList<>();
        return root;
    }

    private void bindViews(View root) {
        refreshLayout = root.findViewById(R.id.refreshLayout);
        noNetworkAnimation = root.findViewById(R.id.animationView);
        progressLayout = root.findViewById(R.id.progreee);
        noDataLayout = root.findViewById(R.id.no_data);
        videoList = root.findViewById(R.id.all_videos);
        categoryList = root.findViewById(R.id.all_category);
        noDataAnimation = root.findViewById(R.id.lottiAnimationNodata);
        slider = root.findViewById(R.id.imageSlider);
        sliderProgress = root.findViewById(R.id.sliderProgress);
        moveToTopButton = root.findViewById(R.id.moveToTop);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity is assigned here, before loadBanners and setupVideoList run, because their
        // callbacks and adapters use it.
        PrefsHelper.init(activity = getActivity());
        noDataAnimation.playAnimation();

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.yellow), getResources().getColor(R.color.yellow1));
        refreshLayout.setOnRefreshListener(() -> {
            reloadLatest();
        });

        // The button starts with a fade-out animation; onScrolled swaps in fade-in when it shows
        // the button.
        moveToTopButton.setAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
        moveToTopButton.setOnClickListener(view1 -> {
            scrollToTop(view1);
        });

        loadBanners();
        setupVideoList();
    }

    /**
     * Clears the list and returns to page 1 before the request, so the response rebuilds the grid
     * instead of appending to the old items. The refresh spinner stops as soon as the request is
     * queued, and progressLayout marks the pending load. No network check is made here.
     */
    private void reloadLatest() {
        videos = new ArrayList<>();
        page = 1;
        loadVideosForCategory("Latest");
        refreshLayout.setRefreshing(false);
    }

    private void scrollToTop(View view) {
        // Smooth-scrolls to adapter position 0 through the layout manager, passing a fresh
        // RecyclerView.State.
        videoList.getLayoutManager().smoothScrollToPosition(videoList, new RecyclerView.State(), 0);
    }

    /**
     * Requests page `page` of the category, appends the result to videos and hands the grown list
     * to the existing videoAdapter, so loadVideosForCategory must have created that adapter first.
     * Only the scroll listener calls this, after it sets loading and increments page.
     */
    private void loadVideos(String category) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.welrelor.mvidmastermakerapp");
        jsonObject.addProperty("cat", category);
        jsonObject.addProperty("page", page);

        try {
            APIClient.getTemplateService().getVideoTemplateList(jsonObject).enqueue(new Callback<VideoResponce>() {
                @Override
                public void onResponse(retrofit2.Call<VideoResponce> call, Response<VideoResponce> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        VideoResponce videoResponce = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);

                        for (int i = 0; i < videoResponce.getMsg().size(); i++) {
                            // Inserts a null slot before each response index i with i % 8 == 2.
                            // For 11 items the list gets v0, v1, null, v2 … v9, null, v10. The
                            // count restarts with each page, so slot placement follows the
                            // response index, not the overall list position.
                            if (i % 8 == 2) {
                                videos.add(null);
                            }
                            videos.add(videoResponce.getMsg().get(i));
                        }

                        videoAdapter.setVideos(videos);
                        videoAdapter.notifyDataSetChanged();
                        loading = false;
                    } else {
                        // An unsuccessful or body-less reply undoes the scroll listener's
                        // increment, so the next qualifying scroll asks for the same page again.
                        page--;
                        loading = false;
                        Toast.makeText(activity, "No video found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<VideoResponce> call, Throwable t) {
                    page--;
                    loading = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupVideoList() {
        // loadVideosForCategory replaces this manager later. The listener reads the field on each
        // scroll, so it counts against whichever manager is attached.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(gridLayoutManager);
        videoList.setHasFixedSize(true);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = gridLayoutManager.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                int[] firstVisibleItems = gridLayoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    firstVisibleItem = firstVisibleItems[0];
                }

                // Near-end test: for example, 6 laid-out children starting at position 14 with 20
                // items gives 20 >= 20, which starts the next page. loading is set at once so that
                // later scroll events cannot queue a second request.
                if (!loading && (visibleItemCount + firstVisibleItem >= totalItemCount)) {
                    loading = true;
                    page++;
                    progressLayout.setVisibility(View.VISIBLE);
                    // The request is sent 100 ms later through a Handler on the current (main)
                    // thread.
                    new Handler().postDelayed(() -> loadNextPage(), 100);
                }

                // A downward scroll shows the move-to-top button; upward scrolls and zero-distance
                // callbacks hide it.
                if (dy > 0) {
                    moveToTopButton.setAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                    moveToTopButton.setVisibility(View.VISIBLE);
                } else {
                    moveToTopButton.setVisibility(View.GONE);
                }

            }

            private void loadNextPage() {
                loadVideos(category);
                // progressLayout is hidden right after the request is queued, not when its
                // response arrives.
                progressLayout.setVisibility(View.GONE);
            }
        });

        // When offline, neither categories nor videos are requested and only the no-network
        // animation plays. Swipe-to-refresh is the path that asks for videos again.
        if (AppUtils.isNetworkConnected(activity)) {
            noNetworkAnimation.setVisibility(View.GONE);
            noNetworkAnimation.pauseAnimation();

            loadCategories();
            loadVideosForCategory("Latest");
        } else {
            noNetworkAnimation.setVisibility(View.VISIBLE);
            noNetworkAnimation.playAnimation();
        }
    }

    /**
     * Fetches the category list and builds a one-row horizontal grid. A null body, null list or
     * empty list shows noDataLayout instead, and a failure leaves the strip untouched.
     */
    private void loadCategories() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.welrelor.mvidmastermakerapp");
        jsonObject.addProperty("cat", "Latest");

        APIClient.getTemplateService().getAllCategory(jsonObject).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(retrofit2.Call<CategoryResponse> call, Response<CategoryResponse> response) {
                CategoryResponse categoryResponse = response.body();
                if (categoryResponse == null || categoryResponse.getMsg() == null || categoryResponse.getMsg().isEmpty()) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    CategoryAdapter categoryAdapter = new CategoryAdapter(activity, categoryResponse.getMsg());
                    categoryList.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false));
                    categoryList.setAdapter(categoryAdapter);
                    // The tapped category is passed to SearchActivity; later page loads in this
                    // fragment keep to the category field.
                    categoryAdapter.setListener((position, categories) -> {
                        startActivity(new Intent(activity, SearchActivity.class).putExtra("tag_search", categories.get(position).getCategory()));
                        AppUtils.playTapSound(activity);
                    });
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CategoryResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Requests page `page` of a category. On success it appends to videos, then builds a new
     * VideoWithAdsAdapter and layout manager that replace whatever the grid had. It does not touch
     * page or loading, so callers set page first; reloadLatest, for example, resets it to 1.
     */
    public void loadVideosForCategory(String category) {
        progressLayout.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.welrelor.mvidmastermakerapp");
        jsonObject.addProperty("cat", category);
        jsonObject.addProperty("page", page);

        try {
            APIClient.getTemplateService().getVideoTemplateList(jsonObject).enqueue(new Callback<VideoResponce>() {
                @Override
                public void onResponse(retrofit2.Call<VideoResponce> call, Response<VideoResponce> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        VideoResponce videoResponce = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);

                        for (int i = 0; i < videoResponce.getMsg().size(); i++) {
                            if (i % 8 == 2) {
                                videos.add(null);
                            }
                            videos.add(videoResponce.getMsg().get(i));
                        }

                        // The new manager is stored in the field so that the scroll listener
                        // measures the one actually attached.
                        videoAdapter = new VideoWithAdsAdapter(activity, videos);
                        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        videoList.setLayoutManager(gridLayoutManager);
                        videoList.setAdapter(videoAdapter);
                    } else {
                        progressLayout.setVisibility(View.GONE);
                        Toast.makeText(activity, "No Data found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<VideoResponce> call, Throwable t) {
                    progressLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the banners and, only on success, fills and starts the slider and hides its progress
     * bar. On failure or an unsuccessful reply, the progress bar stays visible.
     */
    public void loadBanners() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.welrelor.mvidmastermakerapp");

        APIClient.getTemplateService().getAllBanners(jsonObject).enqueue(new Callback<List<SliderItem>>() {
            @Override
            public void onResponse(retrofit2.Call<List<SliderItem>> call, Response<List<SliderItem>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ArrayList<SliderItem> sliderItems = new ArrayList<>(response.body());
                    SliderAdapter sliderAdapter = new SliderAdapter(activity, sliderItems);

                    slider.setSliderAdapter(sliderAdapter);
                    slider.setIndicatorEnabled(true);
                    slider.setAutoCycle(true);
                    slider.setSliderAnimationDuration(500);
                    slider.setIndicatorAnimation(IndicatorAnimationType.FILL);

                    sliderProgress.setVisibility(View.GONE);

                    // The first banner's flag controls the toolbar: 1 hides it, and any other
                    // value or no banner shows it.
                    if (!response.body().isEmpty() && response.body().get(0).getSliderVisible() == 1) {
                        // toolbar1 is looked up in the hosting activity's layout, not in this
                        // fragment's view.
                        activity.findViewById(R.id.toolbar1).setVisibility(View.GONE);
                    } else {
                        activity.findViewById(R.id.toolbar1).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<SliderItem>> call, Throwable t) {

            }
        });
    }
}
