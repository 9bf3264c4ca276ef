package com.welrelor.mvidmastermakerapp.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Asks for a star rating. A rating at or above the threshold opens the store page; any rating
 * marks "isAppRated" so the dialog is not offered again.
 */
public class RatingDialog extends Dialog {

    private RatingDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(builder.title);
        titleView.setTextSize(18);
        titleView.setTextColor(ContextCompat.getColor(context, builder.textColor));
        layout.addView(titleView);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            new AppPreferences(context).putBoolean("isAppRated", true);
            if (rating >= builder.threshold) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playStoreUrl)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        });
    }

    public static class Builder {
        private final Context context;
        private String title;
        private int textColor;
        private String playStoreUrl;
        private int threshold;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder playStoreUrl(String playStoreUrl) {
            this.playStoreUrl = playStoreUrl;
            return this;
        }

        public Builder threshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
