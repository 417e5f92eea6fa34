package support;

import app.calendar.model.NoteDao;

import com.raldetec.holydays.db.AppNoteDB_Impl;

import kotlin.jvm.functions.Function0;

/** Creates the NoteDao of AppNoteDB_Impl when its lazy delegate is first read (kind 11). */
public final class NoteDaoProvider implements Function0<NoteDao> {
    public final int kind;
    public final AppNoteDB_Impl db;

    public NoteDaoProvider(int kind, AppNoteDB_Impl db) {
        this.kind = kind;
        this.db = db;
    }

    @Override
    public final NoteDao invoke() {
        return new NoteDao(db);
    }
}
