package app.sql;

import androidx.sqlite.SQLiteConnection;

/**
 * A Room connection under the name the generated DAO code uses (J = prepare). The query classes wrap
 * the connection Room hands them in one of these before running their bodies.
 */
public final class a_2 {
    public final SQLiteConnection connection;

    public a_2(SQLiteConnection connection) {
        this.connection = connection;
    }

    public final c_2 J(String sql) {
        return new c_2(connection.prepare(sql));
    }
}
