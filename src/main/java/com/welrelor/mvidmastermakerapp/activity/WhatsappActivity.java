package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.WhatsappStatusAdapter;
import com.welrelor.mvidmastermakerapp.model.WhatsappStatusModel;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the images and videos of the WhatsApp status folders, newest first. A tap opens them in
 * FullViewActivity, where they can be saved.
 */
public class WhatsappActivity extends AppCompatActivity implements WhatsappStatusAdapter.ItemClickListener {

    private static final String[] STATUS_DIRS = {"/WhatsApp/Media/.Statuses", "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses"};

    Activity activity;
    ArrayList<WhatsappStatusModel> statusList = new ArrayList<>();
    private ImageView backButton;
    private TextView noResultText;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView fileList;

    private void initViews() {
        backButton = findViewById(R.id.back);
        noResultText = findViewById(R.id.tv_NoResult);
        swipeRefresh = findViewById(R.id.swiperefresh);
        fileList = findViewById(R.id.rv_fileList);
    }

    private void onBackClick(View view) {
        AppUtils.playTapSound(activity);
        onBackPressed();
    }

    /**
     * Only media files are kept: FullViewActivity expects images or .mp4 videos, never .nomedia.
     */
    public void loadStatuses() {
        List<File> files = new ArrayList<>();
        for (String dir : STATUS_DIRS) {
            File[] found = new File(Environment.getExternalStorageDirectory() + dir).listFiles();
            if (found != null) {
                files.addAll(Arrays.asList(found));
            }
        }
        files.sort((o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
        statusList = new ArrayList<>();
        for (File file : files) {
            if (file.getName().matches(".+\\.(jpg|jpeg|png|gif|mp4)")) {
                statusList.add(new WhatsappStatusModel(file.getName(), Uri.fromFile(file), file.getAbsolutePath(), file.getName()));
            }
        }
        noResultText.setVisibility(statusList.isEmpty() ? View.VISIBLE : View.GONE);
        fileList.setAdapter(new WhatsappStatusAdapter(activity, statusList, this));
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position, File file) {
        Intent intent = new Intent(activity, FullViewActivity.class);
        intent.putExtra("ImageDataFile", statusList);
        intent.putExtra("isStatus", 0);
        intent.putExtra("Position", position);
        startActivity(intent);
        AppUtils.playTapSound(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        initViews();
        activity = this;

        backButton.setOnClickListener(view -> onBackClick(view));
        AppUtils.setStaggeredLayout(fileList);
        swipeRefresh.setOnRefreshListener(this::loadStatuses);
        loadStatuses();
    }

    /**
     * Pager adapter shared by the tabbed screens: pages and titles are kept in the order added.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
