package app.backup;

import com.google.android.gms.internal.ads.mo1;

// Gson writes and reads these fields under their own names, so the names are part of the backup format.
public final class BackupMeta {
    public final String a;
    public final String b;

    public BackupMeta(String appPackage, String createdAt) {
        this.a = appPackage;
        this.b = createdAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackupMeta)) {
            return false;
        }
        BackupMeta backupMeta = (BackupMeta) obj;
        // Both fields must be non-null, or this comparison throws.
        return this.a.equals(backupMeta.a) && this.b.equals(backupMeta.b);
    }

    public final int hashCode() {
        return this.b.hashCode() + mo1.l(this.a, 31, 31);
    }

    /**
     * The version is printed as a fixed 1; no field holds it.
     */
    public final String toString() {
        return "BackupMeta(backup_version=1, app_package=" + this.a + ", created_at=" + this.b + ")";
    }
}
