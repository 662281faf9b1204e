package app.cache.base;

/**
 * File cache type implemented by BaseFileCache; it declares no members.
 */
public interface CacheStore {
}
