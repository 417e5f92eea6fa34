package app.sql;

import androidx.sqlite.SQLiteStatement;

/**
 * A prepared statement under the member names the generated DAO code uses: d = bindLong, b = bindNull,
 * u = bindText, F = step, j = getText.
 */
public final class c_2 implements AutoCloseable {
    public final SQLiteStatement statement;

    public c_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    public final void d(int index, long value) {
        statement.bindLong(index, value);
    }

    public final void b(int index) {
        statement.bindNull(index);
    }

    public final void u(int index, String value) {
        statement.bindText(index, value);
    }

    public final boolean F() {
        return statement.step();
    }

    public final long getLong(int index) {
        return statement.getLong(index);
    }

    public final boolean isNull(int index) {
        return statement.isNull(index);
    }

    public final String j(int index) {
        return statement.getText(index);
    }

    @Override
    public final void close() {
        statement.close();
    }
}
