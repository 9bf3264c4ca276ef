package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Unlike CropImageActivity, this returns the region selected in the crop view.
 */
public class CropImageActivity1 extends AppCompatActivity {

    private ImageView backButton, doneButton;
    private ProgressBar loadingBar;
    private String imagePath;
    private ImageCropView cropView;
    int width, height;

    private void onDoneClicked(View view) {
        doneButton.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        Bitmap croppedBitmap= cropView.getCroppedImage();
        File saved = saveCroppedBitmap(croppedBitmap);
        if (saved != null) {
            intent.putExtra("ImageFile", saved.getAbsolutePath());
        }
        setResult(saved != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        finish();
    }

    private void onCancelClicked(View view) {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    private void initViews() {
        backButton = findViewById(R.id.ib_back);
        doneButton = findViewById(R.id.iv_done);
        cropView = findViewById(R.id.cropView);
        loadingBar = findViewById(R.id.pb_loading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image1);
        initViews();
        imagePath = getIntent().getStringExtra("ImageFile");
        // With no extras, the size defaults to 540x960, a 9:16 ratio.
        width = getIntent().getIntExtra("width", 540);
        height = getIntent().getIntExtra("height", 960);
        AppUtils.fetchBannerAd(this);
        cropView.setImageFilePath(imagePath);
        cropView.setAspectRatio(width, height);
        doneButton.setOnClickListener(this::onDoneClicked);
        backButton.setOnClickListener(this::onCancelClicked);
    }


    /**
     * Uses the same naming as CropImageActivity, so results for the same source overwrite each
     * other. No MediaStore copy is made here. Returns null if it cannot be written.
     */
    public File saveCroppedBitmap(Bitmap bitmap) {
        String dirname = getCacheDir().getAbsolutePath();
        FileOutputStream fos;
        try {
            File file = new File(dirname, new File(imagePath).getName());
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new File(dirname, new File(imagePath).getName());
    }
}
