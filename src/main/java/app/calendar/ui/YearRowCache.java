package app.calendar.ui;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache of built year rows, keyed by year.
 * Evicts the eldest entry once it holds more than 4 entries; with access order
 * enabled it behaves as an LRU cache.
 * Callers synchronize on this map before reading or writing.
 */
public final class YearRowCache extends LinkedHashMap<Integer, CachedYearRows> {
    public YearRowCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<Integer, CachedYearRows> eldest) {
        // Returning true once a put pushes the size past 4 drops the eldest entry, so at most four
        // years stay cached.
        return size() > 4;
    }
}
