/*
 * Stores and reads notes in the _note table through Room, blocking the calling thread on each
 * call. Writes pass read-only false with a transaction, and reads pass read-only true with none.
 * Inserts go through NoteWriteOperation kind 0, which takes insertAdapter from this DAO, and a
 * month of notes comes from MonthListQuery kind 1.
 */
package app.calendar.model;

import androidx.room.util.DBUtil;
import com.raldetec.holydays.db.EntNote;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

import query.DayQuery;
import query.EntityUpdateAdapter;
import query.TableInsertAdapter;

import java.util.List;

public final class NoteDao {
    public final RoomDatabase database;
    /**
     * NoteWriteOperation reads these adapters through its dao field: kind 0 binds with
     * insertAdapter and other kinds with updateAdapter.
     */
    public final TableInsertAdapter insertAdapter = new TableInsertAdapter(7);
    public final EntityUpdateAdapter updateAdapter = new EntityUpdateAdapter();

    public NoteDao(RoomDatabase __db) {
        this.database = __db;
    }

    public final long saveNote(EntNote n) {
        // Kind 0 inserts or replaces: a note without id gets a new row, an existing id is
        // overwritten. Returns the row id.
        return (Long) DBUtil.performBlocking(this.database, false, true, new NoteWriteOperation(this, n, 0));
    }

    public final EntNote getNoteById(int noteId) {
        return (EntNote) DBUtil.performBlocking(this.database, true, false, new DayQuery(noteId, 1));
    }

    public final List<EntNote> getNotesForMonth(int year, int month) {
        return (List) DBUtil.performBlocking(this.database, true, false, new MonthListQuery(year, month, 1));
    }

    public final void deleteNote(EntNote n) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("DELETE FROM `_note` WHERE `id` = ?");
            try {
                // An id that matches no row deletes nothing, and the change count is not checked.
                statement.bindLong(1, n.getId());
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        });
    }

    public final int countNotes() {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM `_note`");
            try {
                // COUNT(*) always yields one row, so the 0 fallback applies only if step returns
                // no row.
                return statement.step() ? (int) statement.getLong(0) : 0;
            } finally {
                statement.close();
            }
        });
    }

    /** Every note, ordered by its date and then by id. */
    public final List<EntNote> getAllNotes() {
        return (List) DBUtil.performBlocking(this.database, true, false, new DayQuery(0, 6));
    }

    /** Replaces all notes by the given ones, keeping their ids, in one transaction. */
    public final void replaceAllNotes(List<EntNote> notes) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // The delete and every insert share one transaction, so a failing insert rolls back
            // the delete as well.
            SQLiteStatement statement = connection.prepare("DELETE FROM `_note`");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            for (EntNote note : notes) {
                // Calling h directly, rather than through another performBlocking, keeps each
                // insert on the open transaction's connection; INSERT OR REPLACE keeps any id the
                // note already carries.
                new NoteWriteOperation(this, note, 0).h(connection);
            }
            return Unit.INSTANCE;
        });
    }
}
