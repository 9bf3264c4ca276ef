/*
 * Robolectric tests cover the template video editor end to end against a ReplacementServer.
 * openEditor unpacks the server's Birthday_Wish template into files/ae, sets AppHelper.video from
 * a search call, and opens VideoEditorActivity on that folder. The tests then drive image
 * replacement through the picker and cropper, text editing, music and video selection, preview and
 * export renders, the ad path and leaving the screen. They check the results through intents,
 * toasts, files on disk and the FFmpeg command read back from the log. The editor and picker keep
 * static fields between screens, so @Before resets them for every test.
 */
package com.welrelor.mvidmastermakerapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.model.TextModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {
    /**
     * Set by openEditor and used later to reach the server's media files.
     */
    private ReplacementServer server;
    /**
     * The unpacked template folder, files/ae/Birthday_Wish.
     */
    private File template;

    @Before
    public void resetEditorStatics() {
        VideoEditorActivity.musicPath = null;
        VideoEditorActivity.selectedVideoPath = null;
        VideoEditorActivity.exportRequested = false;
        VideoEditorActivity.videoReady = false;
        SelectImageOneByOne.currentIndex = 0;
        SelectImageOneByOne.limit = 0;
    }

    /** Unpacks the server's Birthday_Wish zip into files/ae/ as the preview screen does, and opens the editor on it. */
    private ActivityController<VideoEditorActivity> openEditor() throws Exception {
        server = TestSupport.server();
        Context context = ApplicationProvider.getApplicationContext();
        JsonObject body = new JsonObject();
        body.addProperty("search", "Birthday_Wish");
        // The editor needs AppHelper.video; the first search result for the template name fills
        // it, and opensTemplateFromItsFolder shows the editor finishing when it is null.
        AppHelper.video = APIClient.getApiInterface().getSearchedVideo(body).execute().body().getMsg().get(0);
        File ae = new File(context.getFilesDir(), "ae");
        // Each zip entry is written under files/ae with its parent folders created; Files.copy
        // reads only the current entry from the zip stream.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(server.mediaDir(), "Birthday_Wish.zip")))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File f = new File(ae, e.getName());
                f.getParentFile().mkdirs();
                Files.copy(zip, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        template = new File(ae, "Birthday_Wish");
        ActivityController<VideoEditorActivity> controller = Robolectric.buildActivity(VideoEditorActivity.class,
                new Intent(context, VideoEditorActivity.class).putExtra("filepath", template.getPath())).setup();
        TestSupport.idleUntil(() -> true);
        return controller;
    }

    /**
     * Clicks the gallery icon of one image slot and returns the intent that click started.
     */
    private static Intent clickThumbnail(VideoEditorActivity editor, int position) {
        RecyclerView list = editor.findViewById(R.id.num_img_list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gallery).performClick();
        return shadowOf(editor).getNextStartedActivity();
    }

    private static String lastCommand() {
        // The render command is read back from the last log entry under the FFMPEGException tag;
        // get fails if nothing has been logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FFMPEGException");
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Writes a blank ARGB JPEG of the given size at a path under external storage.
     */
    private static File photo(String path, int w, int h) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }


    @Test
    public void opensTemplateFromItsFolder() throws Exception {
        VideoEditorActivity editor = openEditor().get();
        Context context = editor.getApplicationContext();
        // Opening the editor copies both watermark resources unchanged into dataDir/.tempUV.
        try (InputStream raw = editor.getResources().openRawResource(R.raw.watermark1)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(new File(editor.getDataDir(), ".tempUV/watermark1.png").toPath()));
        }
        try (InputStream raw = editor.getResources().openRawResource(R.raw.watermark2)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(new File(editor.getDataDir(), ".tempUV/watermark2.png").toPath()));
        }
        // watermark2 is the overlay of a render without a watermark: it leaves no mark.
        BufferedImage none = ImageIO.read(new File(editor.getDataDir(), ".tempUV/watermark2.png"));
        for (int x = 0; x < none.getWidth(); x++) {
            for (int y = 0; y < none.getHeight(); y++) {
                // Shifting right by 24 keeps only the alpha byte, so every pixel must be fully
                // transparent.
                assertEquals(0, none.getRGB(x, y) >>> 24);
            }
        }
        // The template has two image slots and editable text, and its preview starts as the
        // bundled output.mp4.
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.num_img_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_change_text).getVisibility());
        assertEquals(template + "/output.mp4", editor.currentVideoPath);
        assertEquals(View.GONE, editor.findViewById(R.id.layout_try_again).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Change Music!!"));

        // The music hint shows once; a template whose preview file is gone offers a retry.
        ShadowToast.reset();
        // Removing the bundled preview makes a fresh editor show the retry layout; the null toast
        // also shows the music hint is not repeated.
        new File(template, "output.mp4").delete();
        VideoEditorActivity again = Robolectric.buildActivity(VideoEditorActivity.class,
                new Intent(context, VideoEditorActivity.class).putExtra("filepath", template.getPath())).setup().get();
        TestSupport.idleUntil(() -> again.findViewById(R.id.layout_try_again).getVisibility() == View.VISIBLE);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Without a chosen video the editor reports an error and closes itself.
        AppHelper.video = null;
        VideoEditorActivity orphan = Robolectric.buildActivity(VideoEditorActivity.class,
                new Intent(context, VideoEditorActivity.class).putExtra("filepath", template.getPath())).setup().get();
        assertEquals("Something Went Wrong...", ShadowToast.getTextOfLatestToast());
        assertTrue(orphan.isFinishing());
    }

    @Test
    public void replacedImageIsCroppedToItsSlotAndReturned() throws Exception {
        VideoEditorActivity editor = openEditor().get();
        File camera = photo("DCIM/Camera/cam.jpg", 300, 300);
        File beach = photo("Pictures/Trip/beach.jpg", 400, 400);
        // Two photos in two buckets, Camera and Trip, with Camera's image taken later.
        TestSupport.seedMedia(new String[]{MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN},
                new Object[]{camera.getPath(), "Camera", 2L}, new Object[]{beach.getPath(), "Trip", 1L});

        Intent select = clickThumbnail(editor, 0);
        // The slot's aspect ratio is sent to the picker as "9,16".
        assertEquals("9,16", select.getStringExtra("ratio"));
        SelectImageOneByOne picker = Robolectric.buildActivity(SelectImageOneByOne.class, select).setup().get();
        TestSupport.idleUntil(() -> true);
        RecyclerView albums = picker.findViewById(R.id.rv_gallery_album);
        RecyclerView gallery = picker.findViewById(R.id.rv_gallery_images);
        // Three album rows for the two buckets, and both images shown at first.
        assertEquals(3, albums.getAdapter().getItemCount());
        assertEquals(2, gallery.getAdapter().getItemCount());
        picker.findViewById(R.id.ham_burger_icon).performClick();
        TestSupport.idleUntil(() -> true);
        // Choosing the third album row, Trip, filters the gallery down to its one image.
        albums.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSupport.idleUntil(() -> true);
        assertEquals("Trip (1)", ((TextView) picker.findViewById(R.id.selectedFoldername)).getText().toString());
        assertEquals(1, gallery.getAdapter().getItemCount());

        gallery.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(CropImageActivity1.class.getName(), crop.getComponent().getClassName());
        CropImageActivity1 cropper = Robolectric.buildActivity(CropImageActivity1.class, crop).setup().get();
        cropper.findViewById(R.id.iv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        File out = new File(cropped.getStringExtra("ImageFile"));
        assertEquals(new File(cropper.getCacheDir(), "beach.jpg"), out);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getPath(), bounds);
        // Worked: keeping the full 400 px height, the width becomes 400 × 320 / 568 ≈ 225.35,
        // stored as 225.
        assertEquals(225, bounds.outWidth);   // 400x400 cut to the slot's 320:568
        assertEquals(400, bounds.outHeight);

        // Returning the crop fills slot 0, and the selection marker moves to slot 1.
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, cropped);
        TestSupport.idleUntil(() -> true);
        RecyclerView slots = picker.findViewById(R.id.replaceImagerv);
        assertEquals(View.GONE, slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected_iv_corner).getVisibility());
        assertEquals(View.VISIBLE, slots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selected_iv_corner).getVisibility());
        picker.findViewById(R.id.txDone).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // Slot 0 now holds the cropped file, while slot 1 keeps the template's own img2.jpg.
        assertArrayEquals(new String[]{out.getPath(), template + "/img2.jpg"}, result.getStringArrayExtra("resultPath"));

        shadowOf(editor).receiveResult(select, Activity.RESULT_OK, result);
        TestSupport.idleUntil(() -> true);
        // Taking back replaced images sets exportRequested, and slot 0 then sends the new path on
        // its next pick.
        assertTrue(VideoEditorActivity.exportRequested);
        assertEquals(out.getPath(), clickThumbnail(editor, 0).getStringArrayExtra("imagesPath")[0]);
    }

    @Test
    public void editedTextAndChosenMusicGoIntoThePreviewRender() throws Exception {
        VideoEditorActivity editor = openEditor().get();
        editor.findViewById(R.id.btn_change_text).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> true);
        RecyclerView texts = sheet.findViewById(R.id.textChangeRv);
        TextView input = texts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textchangeinput);
        // Each text row's hint comes from the template's text, here "Happy Birthday".
        assertEquals("Happy Birthday", input.getHint().toString());
        input.setText("Hi Asha");
        sheet.findViewById(R.id.confirm_button).performClick();
        assertEquals("Click To Preview", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        editor.findViewById(R.id.select_music).performClick();
        Intent music = shadowOf(editor).getNextStartedActivity();
        assertEquals(MusicSelectionActivity.class.getName(), music.getComponent().getClassName());
        // The template length, "3", is passed to the music screen.
        assertEquals("3", music.getStringExtra("duration"));
        File song = new File(editor.getCacheDir(), ".tempFiles/trimmedAudio1.mp3");
        song.getParentFile().mkdirs();
        Files.copy(new File(server.mediaDir(), "song_1.mp3").toPath(), song.toPath());
        // The music screen is stood in for by copying a song into the cache and setting the static
        // path before delivering RESULT_OK with no data.
        VideoEditorActivity.musicPath = song.getPath();
        shadowOf(editor).receiveResult(music, Activity.RESULT_OK, null);

        // Nothing renders until the user plays the video.
        assertEquals(template + "/output.mp4", editor.currentVideoPath);
        ((ViewGroup) editor.findViewById(R.id.exo_player_video_detail)).getChildAt(0).performClick();
        // Clicking the player's first child starts the preview render; videoReady turns true when
        // it is done.
        TestSupport.idleUntil(() -> VideoEditorActivity.videoReady);
        File preview = new File(editor.currentVideoPath);
        // The preview render goes to files/.tempUV under a timestamp-style name instead of
        // overwriting the template.
        assertEquals(new File(editor.getFilesDir(), ".tempUV"), preview.getParentFile());
        assertTrue(preview.getName().matches("video_[0-9_]+\\.mp4"));
        assertTrue(preview.length() > 0);
        String command = lastCommand();
        // The logged command is the argument list joined with ", ". It must carry the edited text,
        // the song as an input, and audio mapped from input 4, the fifth input in FFmpeg's
        // zero-based numbering.
        assertTrue(command, command.contains("drawtext=text='Hi Asha'"));
        assertTrue(command, command.contains("-i, " + song.getPath() + ","));
        assertTrue(command, command.contains("-map, 4:a"));
        // A preview render leaves exportRequested unset.
        assertFalse(VideoEditorActivity.exportRequested);
    }

    @Test
    public void eachTextRowKeepsItsOwnHintAndEditWhenScrolled() throws Exception {
        VideoEditorActivity editor = openEditor().get();
        // A template with twelve texts: the sheet reuses rows as it scrolls.
        for (int i = 1; i < 12; i++) {
            TextModel text = new TextModel();
            text.setTextValue("Line " + i);
            text.setReplaceValue("{text" + (i + 1) + "}");
            // Eleven extra texts bring the template to twelve, each with its own placeholder
            // {text2} to {text12}.
            editor.textModels.add(text);
        }
        editor.findViewById(R.id.btn_change_text).performClick();
        TestSupport.idleUntil(() -> true);
        RecyclerView texts = ShadowDialog.getLatestDialog().findViewById(R.id.textChangeRv);
        // Scrolling to the end in 20 px steps makes the sheet rebind recycled rows.
        while (texts.canScrollVertically(1)) {
            texts.scrollBy(0, 20);
        }
        for (int i = 0; i < texts.getChildCount(); i++) {
            TextView input = texts.getChildAt(i).findViewById(R.id.textchangeinput);
            // After rebinding, each visible row must show its own position's hint, not one left
            // over from an earlier row.
            assertEquals("Line " + texts.getChildAdapterPosition(texts.getChildAt(i)), input.getHint().toString());
        }
        ((TextView) texts.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.textchangeinput)).setText("Love, Ravi");
        // An edit in row 11 must reach model 11 only; row 0 and rows 1 to 10 keep their values.
        assertEquals("Love, Ravi", editor.textModels.get(11).getTextValue());
        assertEquals("Happy Birthday", editor.textModels.get(0).getTextValue());
        for (int i = 1; i < 11; i++) {
            assertEquals("Line " + i, editor.textModels.get(i).getTextValue());
        }
    }

    @Test
    public void saveWithWatermarkExportsToGalleryAndOpensIt() throws Exception {
        VideoEditorActivity editor = openEditor().get();
        editor.findViewById(R.id.save_video).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        // Choosing the watermark option starts the export render.
        choice.findViewById(R.id.withWatermark).performClick();
        TestSupport.idleUntil(() -> {
            // Each check advances the looper by 100 ms, so delayed steps of the export can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return editor.isFinishing();
        });
        assertEquals("Video Saved in Gallery.", ShadowToast.getTextOfLatestToast());
        Intent saved = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), saved.getComponent().getClassName());
        File video = new File(saved.getStringExtra("videourl"));
        // Exports land in the public ExportedVideos folder, and SaveVideoActivity gets that path.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Movies/MVid Master/ExportedVideos"), video.getParentFile());
        assertTrue(video.getName().matches("video_[0-9_]+\\.mp4"));
        assertTrue(video.length() > 0);
        // The export command overlays watermark1.png from dataDir/.tempUV.
        assertTrue(lastCommand().contains(editor.getDataDir() + "/.tempUV/watermark1.png"));
    }

    @Test
    public void watchAdWithoutFillRendersAnywayAndEmptyCommandIsReported() throws Exception {
        VideoEditorActivity editor = openEditor().get();
        TestSupport.idleUntil(() -> {
            try {
                // adsModel is private, so reflection is used to wait until the editor has loaded
                // its ads config.
                java.lang.reflect.Field f = VideoEditorActivity.class.getDeclaredField("adsModel");
                f.setAccessible(true);
                return f.get(editor) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // With the template file gone the render builds no command, so no ffmpeg runs.
        new File(template, "python.json").delete();
        editor.findViewById(R.id.save_video).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // The ad path must report that no ad was found, fall back to rendering, report the empty
        // command, and close the choice dialog.
        choice.findViewById(R.id.watchAd).performClick();
        TestSupport.idleUntil(() -> "Command Empty".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("Sorry, No Ad Found."));
        assertFalse(choice.isShowing());
    }

    @Test
    public void pickedVideoIsTrimmedForTheEditor() throws Exception {
        ActivityController<VideoEditorActivity> controller = openEditor();
        VideoEditorActivity editor = controller.get();
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.name = "Gallery";
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.applicationInfo = new ApplicationInfo();
        gallery.activityInfo.applicationInfo.packageName = "com.example.gallery";
        // Registering a gallery for ACTION_PICK on video gives the pick intent an activity to
        // resolve to.
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), gallery);

        editor.findViewById(R.id.card_video).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        // The clip does not exist yet, so the editor shows the cannot-retrieve message instead of
        // starting the trimmer.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertEquals(editor.getString(R.string.toast_cannot_retrieve_selected_video), ShadowToast.getTextOfLatestToast());

        clip.getParentFile().mkdirs();
        // The template's preview now serves as a real clip for the second pick.
        Files.copy(new File(template, "output.mp4").toPath(), clip.toPath());
        editor.findViewById(R.id.card_video).performClick();
        pick = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent trim = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(clip.getPath(), trim.getStringExtra("EXTRA_VIDEO_PATH"));
        // The trimmer gets the clip path and the template length "3".
        assertEquals("3", trim.getStringExtra("duration"));

        VideoTrimActivity trimmer = Robolectric.buildActivity(VideoTrimActivity.class, trim).setup().get();
        // The trimmer finishes by itself once it has written the trimmed clip.
        TestSupport.idleUntil(trimmer::isFinishing);
        File trimmed = new File(VideoEditorActivity.selectedVideoPath);
        assertEquals(new File(trimmer.getCacheDir(), ".tempFiles"), trimmed.getParentFile());
        assertTrue(trimmed.length() > 0);
        // The picked video is shown only after the editor resumes; the list of videos then
        // replaces the image slots.
        controller.pause().resume();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.video_list).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.num_img_list).getVisibility());
    }

    @Test
    public void leavingAsksFirstThenDeletesThePickedVideoAndPreviews() throws Exception {
        VideoEditorActivity editor = openEditor().get();
        File picked = new File(editor.getCacheDir(), ".tempFiles/trimmedVideo1.mp4");
        picked.getParentFile().mkdirs();
        // A picked clip and a preview render are placed where the editor keeps them, so the test
        // can check they are deleted on leaving.
        assertTrue(picked.createNewFile());
        VideoEditorActivity.selectedVideoPath = picked.getPath();
        File render = new File(editor.getFilesDir(), ".tempUV/video_1.mp4");
        render.getParentFile().mkdirs();
        assertTrue(render.createNewFile());
        editor.findViewById(R.id.btn_change_text).performClick();
        // Confirming the text sheet comes before leaving, so pressing back asks for confirmation
        // instead of closing at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();

        editor.findViewById(R.id.back).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // "Continue" keeps the user in the editor.
        ask.findViewById(R.id.continueBtn).performClick();
        assertFalse(ask.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        assertTrue(ask.isShowing());
        // "Cancel" closes the editor and removes the picked clip and the preview render.
        ask.findViewById(R.id.cancelBtn).performClick();
        assertTrue(editor.isFinishing());
        assertFalse(picked.exists());
        assertFalse(render.exists());
        assertFalse(VideoEditorActivity.exportRequested);
    }
}
