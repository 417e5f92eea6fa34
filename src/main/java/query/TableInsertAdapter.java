package query;

import androidx.sqlite.SQLiteStatement;

import com.raldetec.holydays.db.EntNote;

/**
 * Binds an EntNote to the `_note` INSERT of NoteWriteOperation, in its column order: id, content,
 * is_notify, notify_h, notify_m, create_year, create_month, create_day, note_bg_color, last_update.
 */
public final class TableInsertAdapter {
    public final int kind;

    public TableInsertAdapter(int kind) {
        this.kind = kind;
    }

    public final void a(SQLiteStatement statement, EntNote note) {
        bindNote(statement, note);
    }

    /** Binds the ten `_note` columns to parameters 1..10; null fields bind NULL. */
    static void bindNote(SQLiteStatement statement, EntNote note) {
        bindNullable(statement, 1, note.getId());
        if (note.getContent() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, note.getContent());
        }
        statement.bindLong(3, note.isNotify() ? 1 : 0);
        bindNullable(statement, 4, note.getNotifyH());
        bindNullable(statement, 5, note.getNotifyM());
        statement.bindLong(6, note.getCreateYear());
        statement.bindLong(7, note.getCreateMonth());
        statement.bindLong(8, note.getCreateDay());
        bindNullable(statement, 9, note.getNoteBgColor());
        bindNullable(statement, 10, note.getLastUpdate());
    }

    private static void bindNullable(SQLiteStatement statement, int index, Number value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value.longValue());
        }
    }
}
