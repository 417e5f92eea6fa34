/*
 * The running count and last percentage live in Ref holders owned by the caller, so one count and
 * one last value can carry across many invocations.
 */
package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

// Adds each chunk size to the running total and reports the percentage only when it changes.
public final class ProgressUpdater2 implements Function1 {
    public final Ref.LongRef bytesDone;
    public final BackupProgressCallback listener;
    public final Ref.IntRef lastPercent;
    public final long totalBytes;

    public ProgressUpdater2(Ref.LongRef bytesDone, BackupProgressCallback backupProgressCallback, long totalBytes, Ref.IntRef lastPercent) {
        this.bytesDone = bytesDone;
        this.listener = backupProgressCallback;
        this.totalBytes = totalBytes;
        this.lastPercent = lastPercent;
    }

    @Override
    public final Object invoke(Object obj) {
        // Example: totalBytes 20000 and a running total of 8192 give 819200 / 20000 = 40. The
        // result is clamped to 0..100, and totalBytes must not be 0 because the long division
        // would throw.
        int intValue = (Integer) obj;
        Ref.LongRef longRef = this.bytesDone;
        long total = longRef.element + intValue;
        longRef.element = total;
        long totalBytes = this.totalBytes;
        int percent = RangesKt.coerceIn((int) ((100 * total) / totalBytes), 0, 100);
        Ref.IntRef intRef = this.lastPercent;
        if (percent != intRef.element) {
            intRef.element = percent;
            this.listener.invoke(Integer.valueOf(percent));
        }
        return Unit.INSTANCE;
    }
}
