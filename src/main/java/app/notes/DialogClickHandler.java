/*
 * Handles a dialog button by kind. Kind 0 deletes the NoteFragment's stored note, cancels its
 * reminder, then calls saveNote(true). Every other kind opens CloseAllActivity in a cleared new
 * task and finishes the MonthActivity. The which argument is never read, so the handler acts the
 * same for whichever button it is attached to.
 */
package app.notes;

import android.content.DialogInterface;
import android.content.Intent;

import app.billing.ReminderScheduler;
import app.calendar.model.NoteDao;
import app.holder.MultiTypeHolder;
import com.raldetec.holydays.db.AppNoteDB;
import com.raldetec.holydays.db.EntNote;
import com.raldetec.holydays.pageMonth.CloseAllActivity;
import com.raldetec.holydays.pageMonth.MonthActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object field;

    public DialogClickHandler(int kind, Object field) {
        this.kind = kind;
        this.field = field;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                NoteFragment noteFragment = (NoteFragment) this.field;
                // Reset first, even when there is no note id and no deletion follows.
                noteFragment.dirtyFlag = false;
                Integer num = noteFragment.noteId;
                // A note without an id skips the database and reminder steps and goes straight to
                // saveNote(true).
                if (num != null) {
                    AppNoteDB appNoteDB = noteFragment.database;
                    EntNote note = null;
                    // A null database or DAO skips the lookup and delete without failing.
                    NoteDao noteDao = appNoteDB != null ? appNoteDB.noteDao() : null;
                    if (noteDao != null) {
                        // The row is fetched and then deleted as an entity. If no row has this id,
                        // nothing is deleted but the reminder is still cancelled.
                        note = noteDao.getNoteById(num);
                    }
                    if (note != null) {
                        AppNoteDB appNoteDB2 = noteFragment.database;
                        NoteDao noteDao2 = appNoteDB2 != null ? appNoteDB2.noteDao() : null;
                        if (noteDao2 != null) {
                            noteDao2.deleteNote(note);
                        }
                    }
                    ReminderScheduler reminderScheduler = noteFragment.settings;
                    if (reminderScheduler != null) {
                        MultiTypeHolder multiTypeHolder = noteFragment.reminderPicker;
                        // Once settings exist, the picker must be initialised; otherwise this
                        // throws UninitializedPropertyAccessException.
                        if (multiTypeHolder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("calNoteDateTime");
                            throw null;
                        }
                        // The cancellation is keyed on the note id together with the picker's
                        // formatted date.
                        reminderScheduler.cancelNoteReminder(num, multiTypeHolder.formatDate());
                    }
                }
                noteFragment.saveNote(true);
                break;
            default:
                MonthActivity monthActivity = (MonthActivity) this.field;
                Intent intent = new Intent(monthActivity.getApplicationContext(), (Class<?>) CloseAllActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent.setFlags(268468224);
                monthActivity.startActivity(intent);
                // Finished after the new task is started, so this activity does not remain.
                monthActivity.finish();
                break;
        }
    }
}
