package app.calendar.model;

import com.raldetec.holydays.db.AppDataDB_Impl;

// Creates the DAO selected by kind: 0 gives LunarDao, any other value SolarDao.
public final class DaoProvider implements la.a_2 {
    public final int kind;
    public final AppDataDB_Impl db;

    public DaoProvider(AppDataDB_Impl db, int kind) {
        this.kind = kind;
        this.db = db;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                return new LunarDao(db);
            default:
                return new SolarDao(db);
        }
    }
}
