// Stand-in for ExoPlayer's SimpleCache: reports the bytes of its own cache files (*.exo) under its folder.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;

import java.io.File;

public class SimpleCache implements Cache {
    private final File dir;

    /**
     * The evictor is ignored, so nothing here caps the folder's size.
     */
    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor, ExoDatabaseProvider databaseProvider) {
        this.dir = dir;
    }

    public long getCacheSpace() {
        long bytes = 0;
        if (dir.isDirectory()) {
            for (File f : FileUtils.listFiles(dir, new SuffixFileFilter(".exo"), TrueFileFilter.INSTANCE)) {
                bytes += f.length();
            }
        }
        return bytes;
    }
}
