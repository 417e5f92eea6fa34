/*
 * Click handler for a dialog on the intro screen. Mode 0 opens the store's subscription management
 * page for this app's subscription, then dismisses the dialog and ends the task. Mode 1 only
 * dismisses the dialog and ends the task.
 */
package app.backup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.raldetec.holydays.IntroActivity;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final IntroActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final int mode;

    /**
     * Passing the activity first selects mode 0, which opens the subscription page before closing.
     */
    public SubscriptionClickListener(IntroActivity introActivity, androidx.appcompat.app.AlertDialog dialog) {
        this.mode = 0;
        this.activity = introActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int defaultZero = IntroActivity.defaultZero;
                // The placeholders in the template are replaced with the subscription product id
                // and, on the next line, this app's package name.
                String url = "https://play.google.com/store/account/subscriptions?sku=[SUBSCRIPTION_ID]&package=[PACKAGE_NAME]".replace("[SUBSCRIPTION_ID]", "buddhist.holydays.subscription.1year");
                String packageName = this.activity.getPackageName();
                String url2 = url.replace("[PACKAGE_NAME]", packageName).replace("[PUBLISHER_NAME]", "ExamplePublisher");
                try {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url2)));
                } catch (ActivityNotFoundException e) {
                    // No app can open the subscription page
                }
                // This line runs whether or not the page opened, because a missing handler is
                // caught above. The dialog is always dismissed before the task is finished.
                this.dialog.dismiss();
                this.activity.finishAndRemoveTask();
                break;
            default:
                int defaultZero2 = IntroActivity.defaultZero;
                this.dialog.dismiss();
                this.activity.finishAndRemoveTask();
                break;
        }
    }

    /**
     * Passing the dialog first selects mode 1, which only closes the dialog and the task.
     */
    public SubscriptionClickListener(androidx.appcompat.app.AlertDialog dialog, IntroActivity introActivity) {
        this.mode = 1;
        this.dialog = dialog;
        this.activity = introActivity;
    }
}
