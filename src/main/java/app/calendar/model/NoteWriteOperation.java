package app.calendar.model;

import kotlin.jdk7.AutoCloseableKt;

import com.raldetec.holydays.db.EntNote;

import androidx.room.util.SQLiteConnectionUtil;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

import androidx.sqlite.SQLiteStatement;

import query.EntityUpdateAdapter;
import query.TableInsertAdapter;

/**
 * Kind 0 inserts through the DAO's insert adapter and returns a row id; any other kind updates
 * through its update adapter and returns Unit.
 */
public final class NoteWriteOperation implements Function1<Object, Object> {
    public final int kind;
    public final NoteDao dao;
    public final EntNote note;

    public NoteWriteOperation(NoteDao dao, EntNote note, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.note = note;
    }

    /** Room runs this with its connection. */
    @Override
    public final Object invoke(Object connection) {
        return h(connection);
    }

    public final Object h(Object obj) {
        long rowId;
        // 0 inserts or replaces the note and returns its row id, other kinds update it
        switch (this.kind) {
            case 0:
                EntNote entNote = this.note;
                SQLiteConnection insertConnection = (SQLiteConnection) obj;
                TableInsertAdapter insertAdapter = this.dao.insertAdapter;
                // OR REPLACE means a note whose id already exists overwrites that row.
                // insertAdapter.a must bind values in this column order.
                SQLiteStatement insertStatement = insertConnection.prepare("INSERT OR REPLACE INTO `_note` (`id`,`content`,`is_notify`,`notify_h`,`notify_m`,`create_year`,`create_month`,`create_day`,`note_bg_color`,`last_update`) VALUES (?,?,?,?,?,?,?,?,?,?)");
                try {
                    insertAdapter.a(insertStatement, entNote);
                    insertStatement.step();
                } catch (Throwable th) {
                    // The original exception is rethrown after closeFinally receives the statement
                    // together with that exception.
                    try {
                        throw th;
                    } finally {
                        AutoCloseableKt.closeFinally(insertStatement, th);
                    }
                }
                AutoCloseableKt.closeFinally(insertStatement, null);
                // no changed row means nothing was inserted
                if (SQLiteConnectionUtil.getTotalChangedRows(insertConnection) == 0) {
                    // -1 is returned when the insert changed no row.
                    rowId = -1L;
                } else {
                    // last_insert_rowid is per connection, so it must run on insertConnection
                    // right after the insert.
                    SQLiteStatement rowIdStatement = insertConnection.prepare("SELECT last_insert_rowid()");
                    try {
                        rowIdStatement.step();
                        rowId = rowIdStatement.getLong(0);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            AutoCloseableKt.closeFinally(rowIdStatement, th);
                        }
                    }
                    AutoCloseableKt.closeFinally(rowIdStatement, null);
                }
                return rowId;
            default:
                EntNote entNote2 = this.note;
                SQLiteConnection sqlConnection = (SQLiteConnection) obj;
                EntityUpdateAdapter entityUpdateAdapter = this.dao.updateAdapter;
                // The UPDATE text comes from the adapter itself, so the values bound in b match
                // its placeholders.
                SQLiteStatement sqlCursorPrepare = sqlConnection.prepare(entityUpdateAdapter.j());
                try {
                    entityUpdateAdapter.b(sqlCursorPrepare, entNote2);
                    sqlCursorPrepare.step();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        AutoCloseableKt.closeFinally(sqlCursorPrepare, th);
                    }
                }
                AutoCloseableKt.closeFinally(sqlCursorPrepare, null);
                // The change count is ignored, so updating a missing id still returns Unit.
                SQLiteConnectionUtil.getTotalChangedRows(sqlConnection);
                return Unit.INSTANCE;
        }
    }
}
