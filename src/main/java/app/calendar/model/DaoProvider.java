package app.calendar.model;

import com.raldetec.holydays.db.AppDataDB_Impl;

import kotlin.jvm.functions.Function0;

// Creates the DAO selected by kind: 0 gives EventQueryDao (wanpraDao), any other value EventDao (nameDao).
public final class DaoProvider implements Function0<Object> {
    public final int kind;
    public final AppDataDB_Impl db;

    public DaoProvider(AppDataDB_Impl db, int kind) {
        this.kind = kind;
        this.db = db;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new EventQueryDao(db);
            default:
                return new EventDao(db);
        }
    }
}
