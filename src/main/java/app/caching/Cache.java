package app.caching;

/**
 * Memory cache type implemented by LruCache and SortingCache; it declares no members.
 */
public interface Cache {
}
