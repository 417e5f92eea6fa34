package app.billing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import common.TaggedValue;

import errors.UpdateException;

import intrinsics.Preconditions;

import service.ServiceConnector;

import tasks.TaskResult;
import tasks.TaskSource;

import app.regex.StringReplacer;

import update.UpdateManagerImpl;
import update.UpdateRunnable;
import update.UpdateService;

/**
 * action 0 starts the update, 1 opens the store page, and any other value asks the update service
 * to complete the update.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final InAppUpdateManager owner;

    public ActionClickListener(InAppUpdateManager owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        InAppUpdateManager manager = this.owner;
        if (i != 0) {
            if (i != 1) {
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
                return;
            }
            // Only [PACKAGE_NAME] occurs in format, so the [SUBSCRIPTION_ID] and [PUBLISHER_NAME]
            // replacements leave the text unchanged. The result is the details URL ending in id=
            // followed by this app's package name.
            String format = "https://play.google.com/store/apps/details?id=[PACKAGE_NAME]";
            String subscriptionId = "buddhist.holydays.subscription.1year";

            String pricingUrl = StringReplacer.replace(format, "[SUBSCRIPTION_ID]", subscriptionId);
            Context context = manager.activity;
            String packageName = context.getPackageName();
            Preconditions.checkNotNullExpressionValue(packageName, "getPackageName(...)");
            String url = StringReplacer.replace(StringReplacer.replace(pricingUrl, "[PACKAGE_NAME]", packageName), "[PUBLISHER_NAME]", "ExamplePublisher");

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e2) { }
        } else {
            // Starts the update with both arguments null and the flag false.
            manager.startUpdate(null, null, false);
        }
    }
}
