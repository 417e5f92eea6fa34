/*
 * Opens connections by path and reports whether the driver can be used.
 */
package app.sql;

public interface SqlDriver {
    SqlConnection open(String path);

    boolean isAvailable();
}
