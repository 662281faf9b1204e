package app.cache.impl;

import app.cache.base.SizedFileCache;
import app.cache.config.NetConfig;
import app.cache.key.KeyGenerator;
import app.log.Logger;

import java.io.File;

/**
 * Limited <b>by total cache size</b> file cache.<br />
 * <b>NOTE:</b> This cache uses in calculations the size of all caching files.
 */
public class SizeLimitedDiskCache extends SizedFileCache {

    /**
     * @param cacheDir  Directory for file caching
     * @param maxSize   Cache limit (in bytes)
     */
    public SizeLimitedDiskCache(File cacheDir, int maxSize) {
        this(cacheDir, NetConfig.defaultKeyGenerator(), maxSize);
    }

    /**
     * @param cacheDir     Directory for file caching
     * @param keyGenerator Name generator for cached files
     * @param maxSize      Cache limit (in bytes)
     */
    public SizeLimitedDiskCache(File cacheDir, KeyGenerator keyGenerator, int maxSize) {
        super(cacheDir, keyGenerator, maxSize);
        // This only warns, and smaller limits are still accepted. Here 2 * 1024 * 1024 = 2,097,152
        // bytes, which is 2 MB.
        if (maxSize < 2 * 1024 * 1024) {
            Logger.warn("You set too small disc cache size (less than %1$d Mb)", 2);
        }
    }

    @Override
    protected int sizeOf(File file) {
        // The length is narrowed to int; only lengths up to Integer.MAX_VALUE keep their value.
        return (int) file.length();
    }
}
