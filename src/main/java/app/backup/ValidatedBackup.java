/*
 * Value holder pairing a backup's BackupMeta with its parsed notes and the raw notes bytes.
 */
package app.backup;

import com.google.android.gms.internal.ads.mo1;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ValidatedBackup {
    public final BackupMeta meta;
    public final List<NoteDto> notes;
    public final byte[] notesJsonBytes;

    public ValidatedBackup(BackupMeta backupMeta, List<NoteDto> notes, byte[] notesJsonBytes) {
        this.meta = backupMeta;
        this.notes = notes;
        this.notesJsonBytes = notesJsonBytes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidatedBackup)) {
            return false;
        }
        ValidatedBackup validatedBackup = (ValidatedBackup) obj;
        return Intrinsics.areEqual(this.meta, validatedBackup.meta) && Intrinsics.areEqual(this.notes, validatedBackup.notes) && Intrinsics.areEqual(this.notesJsonBytes, validatedBackup.notesJsonBytes);
    }

    /**
     * Combines the three parts with the usual 31 multiplier; the byte array is hashed by content
     * through Arrays.hashCode.
     */
    public final int hashCode() {
        return Arrays.hashCode(this.notesJsonBytes) + ((this.notes.hashCode() + (this.meta.hashCode() * 31)) * 31);
    }

    public final String toString() {
        // Arrays.toString prints the bytes as signed decimals such as [1, -2], so a large backup
        // gives a very long string.
        String string = Arrays.toString(this.notesJsonBytes);
        StringBuilder sb = new StringBuilder("ValidatedBackup(meta=");
        sb.append(this.meta);
        sb.append(", notes=");
        sb.append(this.notes);
        sb.append(", notesJsonBytes=");
        return mo1.s(sb, string, ")");
    }
}
