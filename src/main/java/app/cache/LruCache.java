package app.cache;

import app.caching.Cache;

import java.util.LinkedHashMap;

/**
 * An in-memory LRU cache with a maximum size.
 */
public class LruCache implements Cache {

    /**
     * The maximum size of the cache.
     */
    private final int maxSize;

    /**
     * The simple implementation of a Least-Recently-Used cache map.
     */
    private final LinkedHashMap map;

    /**
     * Constructs an empty `LruCache` with the specified maximum size.
     *
     * @param maxSize The maximum size of the cache.
     */
    public LruCache(int maxSize) {
        // Zero or negative sizes are rejected, so the limit is at least one entry.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // Access order means each lookup moves its entry to the end, so the first entry is the
        // least recently used.
        this.map = new LinkedHashMap(0, 0.75f, true /* true access order */);
    }

    /**
     * Returns a summary with the maximum size.
     */
    @Override
    public final synchronized String toString() {
        return String.format("LruCache[maxSize=%d]", maxSize);
    }
}
