package query;

import androidx.sqlite.SQLiteStatement;

import com.raldetec.holydays.db.EntNote;

/** The `_note` UPDATE by id of NoteWriteOperation: j() is its SQL, b() binds a note to it. */
public final class EntityUpdateAdapter {
    public final String j() {
        return "UPDATE OR ABORT `_note` SET `id` = ?,`content` = ?,`is_notify` = ?,`notify_h` = ?,`notify_m` = ?,"
                + "`create_year` = ?,`create_month` = ?,`create_day` = ?,`note_bg_color` = ?,`last_update` = ? WHERE `id` = ?";
    }

    public final void b(SQLiteStatement statement, EntNote note) {
        TableInsertAdapter.bindNote(statement, note);
        if (note.getId() == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, note.getId());
        }
    }
}
