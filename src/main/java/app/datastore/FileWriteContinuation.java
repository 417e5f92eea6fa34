/*
 * Holds state for a writeBackup call on a BackupWriter: o records its input in result, sets the
 * sign bit of stateBits, and calls owner.writeBackup with null and this object.
 */
package app.datastore;

import java.io.FileOutputStream;

public final class FileWriteContinuation extends da.c_2 {
    public final BackupWriter owner;
    public FileOutputStream tempStream;
    public FileOutputStream backupStream;
    public Object result;
    public int stateBits;

    public FileWriteContinuation(BackupWriter owner, da.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.writeBackup(null, this);
    }
}
