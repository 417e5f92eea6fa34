// LEFT OUT: moved verbatim out of BrdRecSetReminderOnReboot.onReceive. It is the body of
// WorkManager's PeriodicWorkRequest.Builder constructor (interval and flex clamped to 15 and 5 minutes
// on the request's WorkSpec), inlined by R8. The receiver now builds the request with the real
// androidx.work.PeriodicWorkRequest.Builder, which does this itself. Not compiled.
// (Wrapped in a class and method only so that the file parses.)
final class BrdRecSetReminderOnRebootLeftOut {
    void periodicRequestBody() {
        RequestSpec spec = period.spec;
        long millis = timeUnit.toMillis(j2);
        spec.getClass();
        long j3 = 900000L;
        if (millis < j3) {

            WorkConfigBuilder.getLogger().getClass();
        }

        long intervalMs = millis < j3 ? j3 : millis;
        // Flex starts equal to the interval before being clamped.
        long flexMs = millis < j3 ? j3 : millis;

        if (intervalMs < j3) {
            WorkConfigBuilder.getLogger().getClass();
        }

        spec.intervalDuration = ((intervalMs > j3 ? 1 : (intervalMs == j3 ? 0 : -1)) < 0) ? j3 : intervalMs;
        long j5 = 300000;

        if (flexMs < j5) {
            WorkConfigBuilder.getLogger().getClass();
        }

        if (flexMs > spec.intervalDuration) {
            WorkConfigBuilder.getLogger().getClass();
        }

        // ป้องกันไม่ให้ flexIntervalMs น้อยกว่า 5 นาที
        spec.flexDuration = BoundaryFactory.clampLong(flexMs, j5, spec.intervalDuration);
    }
}
