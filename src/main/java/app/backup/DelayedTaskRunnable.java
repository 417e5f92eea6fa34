/*
 * Runnable that calls a() on its PendingTask when run. Both mode branches do the same thing, so
 * the mode value does not change behaviour.
 */
package app.backup;

import app.tasks.PendingTask;

public final class DelayedTaskRunnable implements Runnable {
    public final int mode;
    public final PendingTask task;

    public DelayedTaskRunnable(PendingTask pendingTask, int mode) {
        this.mode = mode;
        this.task = pendingTask;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.task.a();
                break;
            default:
                this.task.a();
                break;
        }
    }
}
