// Stand-in for K4LVideoTrimmer's file utility: the file path behind a file or content Uri.
package life.knowledge4.videotrimmer.h;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class b_2 {
    public static String b(Context context, Uri uri) {
        if (!"content".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
