package k8;

import androidx.room.util.SQLiteStatementUtil;

import app.sql.c_2;

/** Room's statement helpers as the generated DAO code calls them. */
public final class t1_2 {
    private t1_2() {
    }

    /** Index of the named result column; throws if the statement has no such column. */
    public static int n(c_2 statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement.statement, name);
    }
}
