/*
 * Dialog button handler whose mode picks one of four note or backup actions. Mode 0 opens the
 * restore progress display and starts writing a ValidatedBackup. Modes 1 and the default hand a
 * note to a NoteCoroutine, launched with code 10 in a SolviTraActivity's lifecycle scope or with
 * code 11 in a MonthActivity's activityScope. Mode 2 deletes the note synchronously, cancels its
 * reminder and posts a "note_updated" fragment result. Every branch except mode 0 dismisses the
 * dialog itself.
 */
package app.backup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.raldetec.holydays.BackupRestoreActivity;
import com.raldetec.holydays.db.AppNoteDB;
import com.raldetec.holydays.db.EntNote;
import com.raldetec.holydays.pageSolviTra.SolviTraActivity;
import com.raldetec.holydays.pageMonth.MonthActivity;

import app.billing.ReminderScheduler;
import app.billing.UiUtils;
import app.calendar.model.NoteDao;
import app.database.ViewFinder;
import app.datastore.BackupRestoreCoroutine;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import app.work.NoteCoroutine;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    /**
     * target and context hold different types in each mode: activity and backup in mode 0, note
     * and SolviTraActivity in mode 1, note and Context in mode 2, and note and MonthActivity
     * otherwise. A wrong pairing throws ClassCastException in onClick.
     */
    public final Object context;

    public DialogClickListener(int mode, Object target, Object context) {
        this.mode = mode;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                BackupRestoreActivity backupRestoreActivity = (BackupRestoreActivity) this.target;
                ValidatedBackup validatedBackup = (ValidatedBackup) this.context;
                int noFlags = BackupRestoreActivity.NO_FLAGS;
                backupRestoreActivity.showProgress();
                // The progress display is opened and set to 40 before the restore is started. This
                // branch leaves the dialog to close on its own.
                backupRestoreActivity.setProgress(40, false);
                new BackupRestoreCoroutine(backupRestoreActivity, validatedBackup).writeDataStore();
                break;
            case 1:
                EntNote entNote = (EntNote) this.target;
                SolviTraActivity solviTraActivity = (SolviTraActivity) this.context;
                Integer id = entNote.getId();
                // The launch returns at once, so the dialog is dismissed without waiting for the
                // coroutine to finish.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(solviTraActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NoteCoroutine(id, entNote, solviTraActivity, null, 10));
                dialogInterface.dismiss();
                break;
            case 2:
                EntNote entNote2 = (EntNote) this.target;
                Context context = (Context) this.context;
                Integer id2 = entNote2.getId();
                // If deleting throws, the dialog is dismissed and the reminder cancel and the
                // page refresh are skipped.
                try {
                    // A null context fails this check and throws inside the try block, so it takes
                    // the dismiss-and-return path.
                    Intrinsics.checkNotNull(context);
                    AppNoteDB appNoteDB = ViewFinder.getDatabase(context);
                    if (appNoteDB != null) {
                        NoteDao noteDao = appNoteDB.noteDao();
                        if (noteDao != null) {
                            // If the database or DAO is null, deletion is skipped without an
                            // error, yet the reminder cancel and the refresh below still run.
                            noteDao.deleteNote(entNote2);
                        }
                    }
                } catch (Exception e) {
                    dialogInterface.dismiss();
                    return;
                }
                // The id is read before deleteNote, so only a note that already had a positive id
                // has its reminder cancelled. The key is year-month-day with dashes, with month
                // and day passed through padTwoDigits.
                if (id2 != null && id2.intValue() > 0) {
                    String str = entNote2.getCreateYear() + "-" + UiUtils.padTwoDigits(entNote2.getCreateMonth()) + "-" + UiUtils.padTwoDigits(entNote2.getCreateDay());
                    Context applicationContext = context.getApplicationContext();
                    // The reminder scheduler is built from the application context, not from the
                    // dialog's context.
                    new ReminderScheduler(applicationContext).cancelNoteReminder(id2, str);
                }
                // Only an AppCompatActivity host receives the refresh bundle. Other contexts skip it
                // silently.
                AppCompatActivity hostActivity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
                if (hostActivity != null) {
                    FragmentManager manager = hostActivity.getSupportFragmentManager();
                    if (manager != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("year", entNote2.getCreateYear());
                        bundle.putInt("month", entNote2.getCreateMonth());
                        bundle.putInt("day", entNote2.getCreateDay());
                        // The bundle carries the note's creation year, month and day for any
                        // listener registered under the "note_updated" key.
                        manager.setFragmentResult("note_updated", bundle);
                    }
                }
                dialogInterface.dismiss();
                break;
            default:
                EntNote entNote3 = (EntNote) this.target;
                MonthActivity monthActivity = (MonthActivity) this.context;
                Integer id3 = entNote3.getId();
                // Works like mode 1, but uses the MonthActivity's activityScope and code 11.
                BuildersKt.launch(monthActivity.activityScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NoteCoroutine(id3, entNote3, monthActivity, null, 11));
                dialogInterface.dismiss();
                break;
        }
    }
}
