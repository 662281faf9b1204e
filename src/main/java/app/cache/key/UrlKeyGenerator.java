/*
 * Another KeyGenerator implementation, likewise declaring no members of its own.
 */
package app.cache.key;

public class UrlKeyGenerator implements KeyGenerator {
}
