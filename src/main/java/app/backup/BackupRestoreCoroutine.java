/*
 * Runs one of two background jobs for the backup screen as a coroutine body, chosen by mode. Mode
 * 0 restores a ValidatedBackup into the database by wrapping a DatabaseAction in a PendingTask and
 * passing it to the database's o method. Mode 1 exports notes to a chosen Uri through
 * BackupArchive. Each job reports progress through a BackupProgressCallback built with the
 * matching mode. g first builds a fresh instance through l and then runs that instance's o, so the
 * mode, activity and input carry over to the copy unchanged.
 */
package app.backup;

import android.net.Uri;

import com.raldetec.holydays.BackupRestoreActivity;

import app.database.ViewFinder;
import app.tasks.DatabaseAction;
import app.tasks.PendingTask;

public final class BackupRestoreCoroutine extends da.h_2 implements la.p_2 {
    public Object scope;
    /**
     * Holds a ValidatedBackup when mode is 0 and a Uri for any other mode. l and o cast it by that
     * rule, so a mismatched pair fails with ClassCastException.
     */
    public final Object input;
    public final int mode;
    public final BackupRestoreActivity activity;

    public BackupRestoreCoroutine(BackupRestoreActivity backupRestoreActivity, Object input, ba.c_2 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.activity = backupRestoreActivity;
        this.input = input;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        int mode = this.mode;
        va.u_2 coroutineScope = (va.u_2) obj;
        ba.c_2 continuation = (ba.c_2) obj2;
        switch (mode) {
            case 0:
                return ((BackupRestoreCoroutine) l(continuation, coroutineScope)).o(x9.q_2.a);
            default:
                return ((BackupRestoreCoroutine) l(continuation, coroutineScope)).o(x9.q_2.a);
        }
    }

    @Override
    public final ba.c_2 l(ba.c_2 continuation, Object obj) {
        int mode = this.mode;
        Object input = this.input;
        BackupRestoreActivity backupRestoreActivity = this.activity;
        // Each call returns a new instance with the given continuation and stores obj in its scope
        // field. The receiver itself is not modified.
        switch (mode) {
            case 0:
                BackupRestoreCoroutine coroutine = new BackupRestoreCoroutine(backupRestoreActivity, (ValidatedBackup) input, continuation, 0);
                coroutine.scope = obj;
                return coroutine;
            default:
                BackupRestoreCoroutine coroutine2 = new BackupRestoreCoroutine(backupRestoreActivity, (Uri) input, continuation, 1);
                coroutine2.scope = obj;
                return coroutine2;
        }
    }

    @Override
    public final Object o(Object obj) {
        int mode = this.mode;
        Object result = x9.q_2.a;
        Object input = this.input;
        BackupRestoreActivity backupRestoreActivity = this.activity;
        // Mode 0 works on a validated backup, any other mode on a file Uri
        switch (mode) {
            case 0:
                w7.b_2.x(obj);
                ValidatedBackup validatedBackup = (ValidatedBackup) input;
                try {
                    n9.m_2 gson = BackupArchive.gson;
                    BackupProgressCallback callback = new BackupProgressCallback(backupRestoreActivity, 0);
                    e2.u_2 database = ViewFinder.getDatabase(backupRestoreActivity);
                    // A missing database throws inside the try block, so it becomes the caught
                    // result instead of escaping from o.
                    if (database == null) {
                        throw new IllegalStateException("DB unavailable");
                    }
                    DatabaseAction action = new DatabaseAction(database, validatedBackup, callback, 3);
                    database.o(new PendingTask(3, action));
                } catch (Throwable th) {
                    // Any throwable, including the one above, replaces result with the value
                    // w7.b_2.d builds from it. o returns normally either way, with result wrapped
                    // in x9.i_2.
                    result = w7.b_2.d(th);
                }
                return new x9.i_2(result);
            default:
                w7.b_2.x(obj);
                Uri uri = (Uri) input;
                try {
                    // Errors from the export are caught the same way as in the restore branch.
                    BackupArchive.exportNotes(backupRestoreActivity, uri, new BackupProgressCallback(backupRestoreActivity, 1));
                } catch (Throwable th2) {
                    result = w7.b_2.d(th2);
                }
                return new x9.i_2(result);
        }
    }
}
