/*
 * Handles a click on an update or subscription control by branching on the action code fixed at
 * construction. Code 0 asks the owning InAppUpdateManager to start an update, and code 1 opens a
 * store page built from the running app's package name. Any other code calls completeUpdate on the
 * owner's AppUpdateManager.
 */
package app.billing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;

import kotlin.jvm.internal.Intrinsics;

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
        // Action 0 takes the else branch, action 1 builds the store URL, and every other value
        // (for example 2) reaches completeUpdate.
        if (i != 0) {
            if (i != 1) {
                AppUpdateManager updateManager = manager.appUpdateManager;
                // The owner's appUpdateManager must be set before this action fires, because a
                // null value throws here.
                Intrinsics.checkNotNull(updateManager);
                updateManager.completeUpdate();
                return;
            }
            String format = "https://play.google.com/store/apps/details?id=[PACKAGE_NAME]";
            String subscriptionId = "buddhist.holydays.subscription.1year";

            String pricingUrl = format.replace("[SUBSCRIPTION_ID]", subscriptionId);
            Context context = manager.activity;
            String packageName = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
            // The placeholders are filled by plain string replacement, so the app's own package
            // name becomes the id parameter of the URL.
            String url = pricingUrl.replace("[PACKAGE_NAME]", packageName).replace("[PUBLISHER_NAME]", "ExamplePublisher");

            // If no installed app can handle the VIEW intent, the ActivityNotFoundException is
            // caught below and the click has no visible effect.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e2) { }
        } else {
            manager.startUpdate(null, null, false);
        }
    }
}
