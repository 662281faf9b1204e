package app.cache.impl;

import app.cache.base.SizedFileCache;
import app.cache.key.KeyGenerator;

import java.io.File;

public class FileCountCache extends SizedFileCache {

    /**
     * @param cacheDir     Directory for file caching
     * @param maxFileCount Max file count in cache
     */
    public FileCountCache(File cacheDir, KeyGenerator keyGenerator, int maxFileCount) {
        super(cacheDir, keyGenerator, maxFileCount);
    }

    @Override
    protected int sizeOf(File file) {
        return 1;
    }
}
