package app.cache.key;

/**
 * Cache file name generator type; it declares no members.
 */
public interface KeyGenerator {
}
