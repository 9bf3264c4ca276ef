package com.welrelor.mvidmastermakerapp.storysaver;

import com.welrelor.mvidmastermakerapp.storysaver.api.StoryApi;
import com.welrelor.mvidmastermakerapp.storysaver.model.story.ReelModel;

import io.reactivex.observers.DisposableObserver;

/**
 * One story bucket (extras "pk" = bucket id, "fullname" = owner), fetched with the stored cookies.
 */
public class FBStoryDetailsActivity extends InstaStoryDetailsActivity {

    @Override
    protected void fetchStories(DisposableObserver<ReelModel> observer, String pk) {
        StoryApi.getInstance(this).fetchBucketStories(observer, pk, PrefManager.getInstance(this).getString("fbCookies"));
    }
}
