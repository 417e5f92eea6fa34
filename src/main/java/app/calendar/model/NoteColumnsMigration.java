package app.calendar.model;

import h2.b_2;

public final class NoteColumnsMigration extends b_2 {
    public NoteColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // h2.b_2
    public final void b(n2.a_2 database) {
        // Both columns default to NULL, so existing notes read back null color and timestamp.
        database.o("ALTER TABLE _note ADD COLUMN note_bg_color INTEGER DEFAULT NULL");
        database.o("ALTER TABLE _note ADD COLUMN last_update INTEGER DEFAULT NULL");
    }
}
