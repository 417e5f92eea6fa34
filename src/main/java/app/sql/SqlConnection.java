/*
 * A closeable database connection that prepares SQL text as SqlCursor objects.
 */
package app.sql;

public interface SqlConnection extends AutoCloseable {
    boolean isOpen();

    SqlCursor prepare(String sql);
}
