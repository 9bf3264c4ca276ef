package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Returns the saved image path in the "ImageFile" extra with RESULT_OK, or RESULT_CANCELED when
 * cancelled or when the image cannot be saved.
 */
public class CropImageActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView backButton, doneButton, blurImage, fakeImage;
    private ProgressBar loadingBar, stickerProgress;
    private TextView cropTab, noCropTab;
    private String imagePath;
    private FrameLayout mainLayout;
    private RelativeLayout containerLayout,adLayout;
    public static ImageCropView cropView;
    int width, height;

    private void onCropClicked(View view) {
        cropTab.setBackgroundResource(R.drawable.border_active_tab);
        noCropTab.setBackgroundResource(R.drawable.border_inactive_tab);
        cropView.setImageFilePath(imagePath);
        blurImage.setVisibility(View.GONE);
        cropTab.setTextColor(getResources().getColor(R.color.white));
        noCropTab.setTextColor(getResources().getColor(R.color.black));
    }

    private void onDoneClicked(View view) {
        Intent intent = new Intent();
        // Crop saves the area selected in the crop view; No Crop, which shows the blur layer, saves
        // the whole source file decoded at the sampled size.
        Bitmap croppedBitmap = blurImage.getVisibility() == View.VISIBLE ? decodeSampledBitmap(imagePath,width,height) : cropView.getCroppedImage();
        File saved = saveCroppedBitmap(croppedBitmap);
        if (saved != null) {
            intent.putExtra("ImageFile", saved.getAbsolutePath());
        }
        setResult(saved != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        finish();
    }

    private void onNoCropClicked(View view) {
        cropView.resetDisplay();
        noCropTab.setTextColor(getResources().getColor(R.color.white));
        cropTab.setTextColor(getResources().getColor(R.color.black));
        // Shows the whole image sampled down. The blur layer loads the same path through
        // Uri.parse.
        cropView.setImageBitmap(decodeSampledBitmap(imagePath,width,height));
        noCropTab.setBackgroundResource(R.drawable.border_active_tab);
        cropTab.setBackgroundResource(R.drawable.border_inactive_tab);
        blurImage.setVisibility(View.VISIBLE);
        blurImage.setImageURI(Uri.parse(imagePath));
    }

    private void onCancelClicked(View view) {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.ib_back);
        cropTab = findViewById(R.id.tv_crop);
        noCropTab = findViewById(R.id.tv_no_crop);
        doneButton = findViewById(R.id.iv_done);
        loadingBar = findViewById(R.id.pb_loading);
        mainLayout = findViewById(R.id.ll_main_layout);
        containerLayout = findViewById(R.id.ll_container_layout);
        blurImage = findViewById(R.id.iv_blur_image);
        fakeImage = findViewById(R.id.ivFake);
        stickerProgress = findViewById(R.id.pbSticker);
        cropView = findViewById(R.id.cropView);
        adLayout = findViewById(R.id.layout_ad);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        initViews();
        AppUtils.fetchBannerAd(this);
        imagePath = getIntent().getStringExtra("ImageFile");
            // With no extras, the size defaults to 540x960, a 9:16 ratio.
            width = getIntent().getIntExtra("width", 540);
            height = getIntent().getIntExtra("height", 960);

            cropView.setImageFilePath(imagePath);
        // Fixes the crop frame to width:height, for example 540:960.
        cropView.setAspectRatio(width, height);
        cropTab.setOnClickListener(this::onCropClicked);
        doneButton.setOnClickListener(this::onDoneClicked);
        noCropTab.setOnClickListener(this::onNoCropClicked);
        backButton.setOnClickListener(this::onCancelClicked);
    }

    /**
     * The first decode reads only the bounds and allocates no pixels; the second decode uses the
     * computed sample size.
     */
    public Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int sampleSize = 1;
        if (reqWidth > 0 || reqHeight > 0) {
            // Integer division with min keeps the less-reduced side at or above the requested
            // size. For example, 2160x3840 to 540x960 gives min(4, 4) = 4. A source smaller than
            // the target gives 0, which the decoder treats as 1. The decoder rounds other values
            // down to a power of two, so 3 acts as 2.
            sampleSize = Math.min(outWidth / reqWidth, outHeight / reqHeight);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // inPurgeable is ignored from API 21 on.
        options.inPurgeable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes a JPEG at quality 85 into the cache directory under the source file's name,
     * overwriting any earlier result, then adds a copy to MediaStore. Returns null if it cannot be
     * written.
     */
    public File saveCroppedBitmap(Bitmap bitmap) {
        String dirname = getCacheDir().getAbsolutePath();
        boolean written = false;
        try {
            File file = new File(dirname, new File(imagePath).getName());
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            }
            written = true;
            MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
        } catch (Exception e) {
            // A failed MediaStore copy still returns the written file.
            e.printStackTrace();
        }
        return written ? new File(dirname, new File(imagePath).getName()) : null;
    }
}
