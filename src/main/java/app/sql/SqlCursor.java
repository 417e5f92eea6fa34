/*
 * Combines statement and cursor: bind values by index, step through rows with moveToFirst and
 * moveToNext, read columns, then reset or clear the bindings to reuse it.
 */
package app.sql;

public interface SqlCursor extends AutoCloseable {
    int getColumnCount();

    String getColumnName(int index);

    boolean moveToFirst();

    boolean moveToNext();

    String getString(int index);

    long getLong(int index);

    byte[] getBlob(int index);

    boolean isNull(int index);

    void bindString(int index, String value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);

    void reset();

    void clearBindings();
}
