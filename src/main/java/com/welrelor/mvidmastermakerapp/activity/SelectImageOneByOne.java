/*
 * Lets the user replace, one slot at a time, the images whose paths arrive in the "imagesPath"
 * string-array extra, then returns the edited array as "resultPath" when Done is tapped. onCreate
 * measures the image at currentIndex, shows the array in a horizontal ReplaceImageAdapter, and
 * calls loadFolders, which groups every MediaStore image by album into the static folderList
 * behind a three-column grid and a drawer album list. A result for request code 1233 writes the
 * returned "ImageFile" path into the current slot, moves currentIndex forward, re-measures and
 * redraws. currentIndex, imageWidth, imageHeight, folderList and imageAdapter are static, so they
 * are shared by every instance of this activity.
 */
package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.adapter.AlbumFolderAdapter;
import com.welrelor.mvidmastermakerapp.adapter.GalleryImageAdapter;
import com.welrelor.mvidmastermakerapp.adapter.ReplaceImageAdapter;
import com.welrelor.mvidmastermakerapp.model.Model_images;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.utils.PrefsHelper;

import java.io.File;
import java.util.ArrayList;

public class SelectImageOneByOne extends AppCompatActivity {

    private Activity activity;
    DrawerLayout drawerLayout;
    LinearLayout contentLayout;
    CardView hamburgerCard;
    CardView doneCard;
    RecyclerView imageRecycler;
    RecyclerView albumRecycler;
    GalleryImageAdapter folderAdapter;
    /**
     * Rebuilt by each loadFolders call: entry 0 is "All" with every image, followed by one entry
     * per album in order of first appearance.
     */
    public static ArrayList<Model_images> folderList = new ArrayList<>();
    AlbumFolderAdapter albumAdapter;
    RecyclerView replaceRecycler;
    String[] imagePaths;
    /**
     * imageWidth and imageHeight hold the pixel size of the image at currentIndex, read from its
     * header only.
     */
    public static int imageWidth, imageHeight, selectedIndex;
    public static int limit;
    int imageCount;
    /**
     * Index of the slot the next returned image will overwrite; being static, it is not reset when
     * a new instance is created.
     */
    public static int currentIndex = 0;
    public static ReplaceImageAdapter imageAdapter;
    TextView selectedFolderName;
    /**
     * Each slot replaced at least once, stored without duplicates; only written here.
     */
    ArrayList<Integer> changedIndices = new ArrayList<>();

    private void onBackClick(View view) {
        onBackPressed();
    }
    /**
     * Returns every image path on external storage, newest first by DATE_TAKEN; only the DATA
     * column is read from each row.
     */
    private ArrayList<String> queryImagePaths(Activity activity) {
        ArrayList<String> imagePaths = new ArrayList<>();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN
        };

        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int folderColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        while (cursor.moveToNext()) {
            String imagePath = cursor.getString(pathColumn);
            imagePaths.add(imagePath);
        }

        return imagePaths;
    }
    /**
     * Kept as a field rather than a local, so inside loadFolders its value carries from one cursor
     * row to the next; it is only updated when the loop over folderList runs.
     */
    boolean folderFound;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1233 marks the result that carries a replacement path under "ImageFile".
        if (requestCode == 1233) {
            if (resultCode == RESULT_OK) {
                if (imagePaths != null && imagePaths.length > 0) {
                    // Overwrites the slot in place, so the array later returned by Done holds the
                    // new path.
                    imagePaths[currentIndex] = data.getStringExtra("ImageFile");
                }
                if (!changedIndices.contains(currentIndex)) {
                    changedIndices.add(currentIndex);
                }
                // Stops at the last slot: with imageCount 3 and currentIndex 2, the index stays 2
                // and the next pick replaces the last image again.
                if (currentIndex < imageCount - 1) {
                    currentIndex++;
                }

                // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels;
                // both are -1 if the file cannot be decoded.
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                // Measures the slot now current, that is, the one after the image just returned.
                String absolutePath = new File(imagePaths[currentIndex]).getAbsolutePath();

                BitmapFactory.decodeFile(absolutePath, options);

                imageWidth = options.outWidth;
                imageHeight = options.outHeight;
                imageAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image_one_by_one);
        PrefsHelper.init(this);
        activity = this;
        AppUtils.fetchBannerAd(this);

        findViewById(R.id.back).setOnClickListener(view -> onBackClick(view));


        drawerLayout = findViewById(R.id.drawerLayout);
        contentLayout = findViewById(R.id.content);
        hamburgerCard = findViewById(R.id.ham_burger_icon);
        doneCard = findViewById(R.id.txDone);
        imageRecycler = findViewById(R.id.rv_gallery_images);
        albumRecycler = findViewById(R.id.rv_gallery_album);
        selectedFolderName = findViewById(R.id.selectedFoldername);

        replaceRecycler = findViewById(R.id.replaceImagerv);

        // The caller must supply a non-empty array here; a missing extra gives null, and .length
        // then throws.
        imagePaths = getIntent().getStringArrayExtra("imagesPath");

        imageCount = imagePaths.length;

        replaceRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));


        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // Uses currentIndex as it stands, which may be non-zero from an earlier use of this
        // screen.
        String absolutePath = new File(imagePaths[currentIndex]).getAbsolutePath();

        BitmapFactory.decodeFile(absolutePath, options);

        imageWidth = options.outWidth;
        imageHeight = options.outHeight;


        imageAdapter = new ReplaceImageAdapter(activity,imagePaths,currentIndex);
        replaceRecycler.setAdapter(imageAdapter);


        loadFolders();

        hamburgerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START); // Open drawer
            }
        });

        doneCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playTapSound(activity);
                Intent resultIntent = new Intent();
                // Returns the whole array, including slots that were never replaced.
                resultIntent.putExtra("resultPath", imagePaths);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

    }


    /**
     * Builds albums with a linear search of folderList per cursor row, so each image path is
     * appended to the first entry whose name matches its bucket. Each match copies the entry's
     * list and adds one path. A second query then supplies the "All" entry placed in front. Both
     * adapters are rebuilt over the same folderList.
     */
    public ArrayList<Model_images> loadFolders() {
        folderList.clear();
        String absolutePathOfImage;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {
                MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN
        };

        Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int foundIndex = 0;
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);
            for (int i = 0; i < folderList.size(); i++) {
                try {
                    // If a stored folder name is null, equals throws and the catch moves on to the
                    // next folder.
                    if (folderList.get(i).getStr_folder().equals(cursor.getString(column_index_folder_name))) {
                        folderFound = true;
                        foundIndex = i;
                        break;
                    } else {
                        folderFound = false;
                    }
                } catch (Exception e) {
                    // folders whose name cannot be compared are skipped
                }
            }
            if (folderFound) {
                // Builds a new list on every match instead of appending to the existing one.
                ArrayList<String> al_path = new ArrayList<>();
                al_path.addAll(folderList.get(foundIndex).getAl_imagepath());
                al_path.add(absolutePathOfImage);
                folderList.get(foundIndex).setAl_imagepath(al_path);
            } else {
                ArrayList<String> al_path = new ArrayList<>();
                al_path.add(absolutePathOfImage);
                Model_images obj_model = new Model_images();
                obj_model.setStr_folder(cursor.getString(column_index_folder_name));
                obj_model.setAl_imagepath(al_path);
                folderList.add(obj_model);
            }

        }

        // Inserting at 0 shifts every album entry one place later.
        folderList.add(0, new Model_images("All", queryImagePaths(this)));

        // Passes the caller's "ratio" extra to the grid adapter unchanged.
        folderAdapter = new GalleryImageAdapter(this,folderList,getIntent().getStringExtra("ratio"));
        imageRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        imageRecycler.setAdapter(folderAdapter);

        albumAdapter = new AlbumFolderAdapter(getApplicationContext(), folderList,folderAdapter, drawerLayout,selectedFolderName);
        albumRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        albumRecycler.setAdapter(albumAdapter);

        return folderList;
    }

}
