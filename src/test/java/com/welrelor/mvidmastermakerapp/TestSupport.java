package com.welrelor.mvidmastermakerapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import replacement.server.ReplacementServer;

/** Shared by the tests: one replacement server for the run, and waiting on the main looper. */
public final class TestSupport {
    private static ReplacementServer server;

    private TestSupport() {
    }

    /**
     * Starts the replacement server once and points the app's settings at it; also creates the
     * manifest's library content providers, which Robolectric, as the host, does not, and drops
     * FileProvider's cached roots, since each test has its own storage folders.
     */
    public static synchronized ReplacementServer server() {
        if (server == null) {
            server = ReplacementServer.start(0);
        }
        server.pointSettings();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.welrelor.mvidmastermakerapp.com.squareup.picasso");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.welrelor.mvidmastermakerapp.lifecycle-process");
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Runs the main looper (and real time, for worker threads) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every call on the app's HTTP client, such as the ads config, has answered. */
    public static void awaitCalls() {
        OkHttpClient client = ReflectionHelpers.getStaticField(APIClient.class, "httpClient");
        idleUntil(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stands in for the device's MediaStore: every query on "media" answers these rows. */
    public static void seedMedia(String[] columns, Object[]... rows) {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                for (Object[] row : rows) {
                    cursor.addRow(row);
                }
                return cursor;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    /** The adapter sizes of the shown RecyclerViews under root. */
    public static List<Integer> listSizes(View root) {
        List<Integer> out = new ArrayList<>();
        collect(root, null, out);
        return out;
    }

    private static void collect(View view, List<String> texts, List<Integer> sizes) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (texts != null && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (sizes != null && view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            sizes.add(((RecyclerView) view).getAdapter().getItemCount());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, sizes);
            }
        }
    }
}
