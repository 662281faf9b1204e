/*
 * A concrete directory cache that adds nothing beyond passing its directory and key generator to
 * the base.
 */
package app.cache.impl;

import app.cache.base.BaseFileCache;
import app.cache.key.KeyGenerator;

import java.io.File;

public class KeyedCache extends BaseFileCache {
    public KeyedCache(File cacheDir, KeyGenerator keyGenerator) {
        super(cacheDir, keyGenerator);
    }
}
