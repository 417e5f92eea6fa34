package app.calendar.model;

import com.raldetec.holydays.db.EntNote;
import com.google.android.gms.internal.measurement.y3_2;

import app.coroutines.u_2;

import query.DayQuery;
import query.EntityUpdateAdapter;
import query.TableInsertAdapter;

import java.util.List;

public final class NoteDao {
    public final u_2 database;
    /**
     * Both adapters are shared by every NoteWriteOperation this DAO creates.
     */
    public final TableInsertAdapter insertAdapter = new TableInsertAdapter(7);
    public final EntityUpdateAdapter updateAdapter = new EntityUpdateAdapter();

    public NoteDao(u_2 __db) {
        this.database = __db;
    }

    public final void saveNote(EntNote n) {
        // Kind 1 takes the update branch, not the insert; this is the only call here passing
        // false, true to y3_2.x.
        y3_2.x(this.database, false, true, new NoteWriteOperation(this, n, 1));
    }

    public final EntNote getNoteById(int noteId) {
        return (EntNote) y3_2.x(this.database, true, false, new DayQuery(noteId, 1));
    }

    public final List getNotesForMonth(int year, int month) {
        return (List) y3_2.x(this.database, true, false, new MonthListQuery(year, month, 1));
    }
}
