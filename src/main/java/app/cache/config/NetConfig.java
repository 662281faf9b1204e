/*
 * Supplies the default cache-file key generator, which is a new HashKeyGenerator on every call.
 */
package app.cache.config;

import app.cache.key.HashKeyGenerator;
import app.cache.key.KeyGenerator;

/**
 * Default settings for the file caches.
 */
public class NetConfig {

    public static KeyGenerator defaultKeyGenerator() {
        return new HashKeyGenerator();
    }
}
