// Stand-in for Android Image Cropper's CropImage: its request/result codes and the crop result read back from an Intent.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    private static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data);
    }

    public static final class ActivityResult {
        private final Intent data;

        ActivityResult(Intent data) {
            this.data = data;
        }

        public Uri getUri() {
            return data.getData();
        }

        public Exception getError() {
            return (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR);
        }
    }
}
