/*
 * Holds a 28-capacity bounded buffer, an insertion-ordered map and set, and a volatile closed
 * flag, plus a static helper that closes a resource through Closer.
 */
package app.io;

import common.BoundedBuffer;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import util.Closer;

public final class ResourceRegistry {
    public final BoundedBuffer buffer = new BoundedBuffer(28);
    public final LinkedHashMap entries = new LinkedHashMap<>();
    public final LinkedHashSet pending = new LinkedHashSet<>();
    /**
     * Volatile, so a write from one thread is seen by reads on other threads without locking.
     */
    public volatile boolean closed;

    /** Closes the given resource, rethrowing any failure as an unchecked exception. */
    public static void closeQuietly(AutoCloseable closeable) {
        // A null argument is skipped and no exception is thrown.
        if (closeable != null) {
            try {
                Closer.close(closeable);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
