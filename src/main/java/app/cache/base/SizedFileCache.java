/*
 * Adds size bookkeeping to the directory cache: construction starts a background thread that lists
 * the directory, adds up each file's subclass-defined size and maps each file to its last-modified
 * time in a synchronized map.
 */
package app.cache.base;

import app.cache.key.KeyGenerator;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SizedFileCache extends BaseFileCache {
    private final Map entries = Collections.synchronizedMap(new HashMap());
    private final int maxSize;
    private final AtomicInteger totalSize;

    public SizedFileCache(File cacheDir, KeyGenerator keyGenerator, int maxSize) {
        super(cacheDir, keyGenerator);
        this.maxSize = maxSize;
        totalSize = new AtomicInteger();
        // The scan runs on its own thread, so the constructor returns at once and totalSize reads
        // 0 until the scan finishes; a null listing leaves it 0 and entries empty.
        scanExistingFiles();
    }

    private void scanExistingFiles() {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                File files[] = file.listFiles();
                if (files == null) {
                    return;
                }
                int totalSize = 0;
                for (File file : files) {
                    totalSize += sizeOf(file);
                    entries.put(file, file.lastModified());
                }

                SizedFileCache.this.totalSize.set(totalSize);
            }
        })).start();
    }

    protected abstract int sizeOf(File file);
}
