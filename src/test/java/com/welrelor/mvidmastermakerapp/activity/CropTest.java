/*
 * Checks that CropImageActivity saves the chosen image into its cache directory and returns the
 * path, or cancels without saving. The first test writes a 400x300 JPEG to external storage and
 * launches the activity with that path and a 150x150 frame. It switches between the two tabs,
 * presses done, and decodes only the bounds of the saved file to check its size. A second activity
 * on the same intent saves the uncropped image. The second test checks that back returns a
 * cancelled result.
 */
package com.welrelor.mvidmastermakerapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    @Test
    public void doneSavesTheCropSelectionOrInNoCropTheWholeSampledImage() throws Exception {
        TestSupport.server();
        Context context = ApplicationProvider.getApplicationContext();
        // The source sits under external storage's Pictures folder; both saves later land in the
        // cache directory under the same name "beach.jpg".
        File photo = new File(Environment.getExternalStorageDirectory(), "Pictures/beach.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Only the dimensions are checked later, so a blank 400x300 bitmap is enough.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(context, CropImageActivity.class)
                .putExtra("ImageFile", photo.getPath()).putExtra("width", 150).putExtra("height", 150);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        TextView cropTab = crop.findViewById(R.id.tv_crop);
        TextView noCropTab = crop.findViewById(R.id.tv_no_crop);
        int white = context.getColor(R.color.white);

        // The tabs show which mode is active: the selected tab turns white and the other black.
        // The no-crop tab also shows the blurred background view.
        noCropTab.performClick();
        assertEquals(View.VISIBLE, crop.findViewById(R.id.iv_blur_image).getVisibility());
        assertEquals(white, noCropTab.getCurrentTextColor());
        assertEquals(context.getColor(R.color.black), cropTab.getCurrentTextColor());
        cropTab.performClick();
        assertEquals(white, cropTab.getCurrentTextColor());
        assertEquals(context.getColor(R.color.black), noCropTab.getCurrentTextColor());

        // Done is pressed with the crop tab selected, so the square selection is what gets saved.
        crop.findViewById(R.id.iv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The saved path comes back in the result's "ImageFile" extra.
        File saved = new File(shadowOf(crop).getResultIntent().getStringExtra("ImageFile"));
        assertEquals(new File(crop.getCacheDir(), "beach.jpg"), saved);
        assertSize(saved, 300, 300);   // the square frame's selection of 400x300

        // This activity reuses the same intent, so it writes the same cache file and the same
        // `saved` handle can be decoded again.
        CropImageActivity whole = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        whole.findViewById(R.id.tv_no_crop).performClick();
        whole.findViewById(R.id.iv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(whole).getResultCode());
        assertSize(saved, 200, 150);   // the whole image sampled down by 2
    }

    /**
     * Sets inJustDecodeBounds so BitmapFactory fills only outWidth and outHeight without
     * allocating pixels.
     */
    private static void assertSize(File image, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), bounds);
        assertEquals(width, bounds.outWidth);
        assertEquals(height, bounds.outHeight);
    }

    @Test
    public void backCancelsWithoutSaving() {
        TestSupport.server();
        Context context = ApplicationProvider.getApplicationContext();
        // The file need not exist because back is pressed before anything is decoded or saved.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, new Intent(context, CropImageActivity.class)
                .putExtra("ImageFile", "/sdcard/Pictures/none.jpg")).setup().get();
        crop.findViewById(R.id.ib_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        // Zero JPEGs in the cache directory shows that cancelling wrote no output.
        assertEquals(0, crop.getCacheDir().list((d, n) -> n.endsWith(".jpg")).length);
    }
}
