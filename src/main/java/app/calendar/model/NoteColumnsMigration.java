/*
 * Adds nullable INTEGER columns note_bg_color and last_update to _note when Room migrates between
 * the two versions passed in, leaving NULL in both for existing rows.
 */
package app.calendar.model;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class NoteColumnsMigration extends Migration {
    public NoteColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // Migration
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE _note ADD COLUMN note_bg_color INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE _note ADD COLUMN last_update INTEGER DEFAULT NULL");
    }
}
