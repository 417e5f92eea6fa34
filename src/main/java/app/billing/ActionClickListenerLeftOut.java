// LEFT OUT of the build: the body of AppUpdateManager.completeUpdate() that R8 inlined into
// ActionClickListener's restart action (Play Core's service connection and task plumbing), moved here
// verbatim. The action calls appUpdateManager.completeUpdate() instead (Play In-App Update stand-in).
package app.billing;

final class ActionClickListenerLeftOut {
    void completeUpdate(InAppUpdateManager manager) {
                UpdateManagerImpl updateManager = manager.appUpdateManager;
                Preconditions.checkNotNull(updateManager);
                UpdateService session = updateManager.service;
                String packageName = updateManager.context.getPackageName();

                ServiceConnector connector = session.connector;
                // Without a service connection, error -9 is logged and set on a new task. That
                // task is not passed anywhere, so the click ends there.
                if (connector == null) {
                    // No service connection: report the error on a failed task
                    TaggedValue logger = UpdateService.logger;
                    Object[] args = {-9};
                    logger.getClass();
                    // Level 6 is Log.ERROR. The message is formatted only when the "PlayCore" tag
                    // allows that level.
                    if (Log.isLoggable("PlayCore", 6)) {
                        TaggedValue.logFormatted(logger.value, "onError(%d)", args);
                    }
                    UpdateException error = new UpdateException(-9);

                    TaskResult task = new TaskResult();
                    task.setException(error);
                    return;
                }
                UpdateService.logger.info("completeUpdate(%s)", packageName);
                TaskSource taskSource = new TaskSource();
                UpdateService session2 = session;

                // The inner runnable carries the package name. The outer one wraps it with the
                // connector and is posted to the connector's handler, so the request runs on that
                // handler's thread.
                UpdateRunnable innerTask = new UpdateRunnable(session2, taskSource, taskSource, packageName, 1);
                UpdateRunnable outerTask = new UpdateRunnable(connector, taskSource, taskSource, innerTask, 2);

                connector.handler().post(outerTask);
    }
}
