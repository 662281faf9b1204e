/*
 * Keeps the cache directory in a protected field that subclasses read, alongside a privately held
 * key generator.
 */
package app.cache.base;

import app.cache.key.KeyGenerator;

import java.io.File;

public abstract class BaseFileCache implements CacheStore {
    protected File file;
    private KeyGenerator keyGenerator;

    public BaseFileCache(File cacheDir, KeyGenerator keyGenerator) {
        this.file = cacheDir;
        this.keyGenerator = keyGenerator;
    }
}
