// LEFT OUT of the build: kinds 1 to 16 of app.billing.TaskRunnable and their two helpers, moved here
// verbatim. They are library internals merged into the class by R8 (WorkManager listeners, cancel and
// constraint trackers, Firebase components and thread factory, datatransport, lifecycle and font
// callbacks, future completion); nothing in the app constructs these kinds.
package app.billing;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Typeface;
import android.os.StrictMode;
import androidx.room.util.DBUtil;
import androidx.work.impl.WorkDatabase;
import app.actions.ActionSink;
import app.components.DeferredHolder;
import app.components.PendingList;
import app.components.RequestHolder;
import app.coroutines.TaskScope;
import app.dispatch.Sender;
import app.executors.ResultFuture;
import app.executors.ThreadTask;
import app.fonts.TypefaceReceiver;
import app.futures.ResultSetter;
import app.jobs.EventListener;
import app.jobs.ListenerRegistry;
import app.jobs.Notification2;
import app.jobs.WorkSpecRef;
import app.lifecycle.Coordinator;
import app.lifecycle.Subscriber;
import app.observe.Observer;
import app.payload.Payload;
import app.priority.Priority;
import app.provider.Result;
import app.provider.ResultCallback;
import app.scheduler.Scheduler;
import app.store.Store;
import app.transport.Request;
import app.transport.SchedulingRegistry;
import app.work.ContentTruncator;
import app.workdata.WorkDao;
import app.workdata.WorkEvent;
import app.workutil.WorkUtils;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import webview.factory.FutureWrapper;

/**
 * One runnable whose behaviour is chosen by kind. run casts target and argument to the types its
 * branch expects, so all three fields must be set as a matching set.
 */
final class TaskRunnableLeftOut {
    int kind;
    Object target;
    Object argument;

    /**
     * Stores the result in the holder only while delegate still equals EMPTY. It takes the pending
     * callback and sets delegate inside the lock, then hands the result on. A second call throws
     * IllegalStateException.
     */
    private final void providePending() {
        DeferredHolder holder = (DeferredHolder) this.target;
        Result result = (Result) this.argument;
        if (holder.delegate == DeferredHolder.EMPTY) {
            ResultCallback callback = null;
            synchronized (holder) {
                callback = holder.pendingCallback;
                holder.pendingCallback = null;
                holder.delegate = result;
            }
            // The callback runs after the synchronized block, so it does not hold the holder's
            // lock while it runs.
            callback.onAvailable(result);
            return;
        }
        throw new IllegalStateException("provide() can be called only once.");
    }

    /**
     * While values is null, the result is queued in pending without being read. Once values
     * exists, result.get() is called under the lock and its value is added.
     */
    private final void addValue() {
        PendingList holder = (PendingList) this.target;
        Result result = (Result) this.argument;
        synchronized (holder) {
            if (holder.values == null) {
                holder.pending.add(result);
            } else {
                holder.values.add(result.get());
            }
        }
    }


    public final void run() {
        switch (this.kind) {
            case 1:
                ListenerRegistry registry = (ListenerRegistry) this.target;
                WorkEvent workEvent = (WorkEvent) this.argument;
                // All listeners are told of the event while registry.lock is held. The list size
                // is read once before the loop starts.
                synchronized (registry.lock) {
                    ArrayList listeners = registry.listeners;
                    int size = listeners.size();
                    int index = 0;
                    while (index < size) {
                        Object listener = listeners.get(index);
                        index++;
                        ((EventListener) listener).onEvent(workEvent, false);
                    }
                }
                return;
            case 2:
                providePending();
                return;
            case 3:
                addValue();
                return;
            case 4:
                Sender sender = (Sender) this.target;
                Notification2 notification = (Notification2) this.argument;
                ((ActionSink) sender.sink).dispatch(notification, 3);
                return;
            case 5:
                ThreadTask taskThreadTask = (ThreadTask) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The thread priority is set, and the policy is applied only when one exists,
                // before the runnable runs, so the runnable runs under both on the current thread.
                android.os.Process.setThreadPriority(taskThreadTask.priority);
                StrictMode.ThreadPolicy threadPolicy = taskThreadTask.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 6:
                Callable callable = (Callable) this.target;
                ResultSetter futureTask = (ResultFuture) ((FutureWrapper) this.argument).future;
                try {
                    // The value of call() completes the future. Any Exception fails it instead; an
                    // Error is not caught and propagates.
                    futureTask.complete(callable.call());
                    return;
                } catch (Exception e) {
                    futureTask.fail(e);
                    return;
                }
            case 7:
                Coordinator coordinator = (Coordinator) this.target;
                Subscriber subscriber = (Subscriber) this.argument;
                // Registers an observer that forwards every lifecycle event, together with the
                // subscriber and coordinator, to Coordinator.onLifecycleEvent.
                coordinator.lifecycle.addObserver((source, event) -> Coordinator.onLifecycleEvent(subscriber, coordinator, source, event));
                return;
            case 8:
                Runnable task = (Runnable) this.target;
                TaskScope taskScope = (TaskScope) this.argument;
                try {
                    task.run();
                } finally {
                    taskScope.finish();
                }
                return;
            case 9:
                Payload payload = (Payload) this.argument;
                // Every observer receives the same payload.value, in list order.
                for (Observer observer : (List<Observer>) this.target) {
                    observer.onChanged(payload.value);
                }
                return;
            // Stores Boolean.FALSE in the store under the string key passed as argument.
            case 10:
                ((Store) this.target).put((String) this.argument, Boolean.FALSE);
                return;
            case 11:
                TaskScope scope = (TaskScope) this.target;
                Runnable scopedTask = (Runnable) this.argument;
                try {
                    scopedTask.run();
                } finally {
                    scope.finish();
                }
                return;
            case 12:
                WorkDatabase workDatabase = (WorkDatabase) this.target;
                WorkSpecRef workSpecRef = (WorkSpecRef) this.argument;
                WorkDao workDao = workDatabase.w();
                // performBlocking runs ContentTruncator(9) against the dao's database with the
                // flags true and false. Each returned id is then cancelled through
                // WorkUtils.cancel with the same workSpecRef.
                for (String workId : (List<String>) DBUtil.performBlocking(workDao.database, true, false, new ContentTruncator(9))) {
                    WorkUtils.cancel(workSpecRef, workId);
                }
                return;
            case 13:
                WorkSpecRef ref = (WorkSpecRef) this.target;
                // The UUID is turned into its string form, so a single id takes the same cancel
                // path as each id in kind 12.
                String id = ((UUID) this.argument).toString();
                WorkUtils.cancel(ref, id);
                return;
            case 14:
                ((TypefaceReceiver) this.target).receive((Typeface) this.argument);
                return;
            case 15:
                JobService service = (JobInfoSchedulerService) this.target;
                JobParameters params = (JobParameters) this.argument;
                int serviceValue = JobInfoSchedulerService.s;
                // wantsReschedule is false, so JobScheduler treats the job as done and does not
                // run it again.
                service.jobFinished(params, false);
                return;
            case 16:
                Scheduler scheduler = (Scheduler) this.target;
                CountDownLatch latch = (CountDownLatch) this.argument;
                // The upload uses Priority.HIGHEST. Any Exception is swallowed, so countDown is
                // always reached and threads waiting on the latch are released even when the
                // upload fails.
                try {
                    RequestHolder holder = scheduler.requestHolder;
                    Priority priority = Priority.HIGHEST;
                    Request request = ((Request) holder.request).withPriority(priority);
                    SchedulingRegistry.getInstance().uploader.upload(request, 1);
                } catch (Exception ignored) {
                }
                latch.countDown();
                return;
        }
    }
}
