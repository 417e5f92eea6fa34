package app.scheduler;

/** Asks the user for a runtime permission. */
public interface TaskScheduler {
    void requestPermission(String permission);
}
