package app.cache;

import app.caching.Cache;

import java.util.Comparator;

/**
 * Wraps a cache together with a comparator.
 */
public class SortingCache implements Cache {
	
	private final Cache delegate;
	private final Comparator comparator;

	/**
	 * Both references are stored as given, with no null check.
	 */
	public SortingCache(Cache delegate, Comparator comparator) {
		this.delegate = delegate;
		this.comparator = comparator;
	}
}
