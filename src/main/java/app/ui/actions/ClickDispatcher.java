/*
 * One click listener serves several dialogs, and the kind chosen at construction picks the branch.
 * Kind 0 confirms a subscription only when its checkbox is ticked. Kind 1 stores a star rating and
 * opens the store page. Kind 2 opens this app's system settings page. Kind 3 and every other kind
 * open a delete confirmation, throttled to one per second, for SolviTraActivity and MonthActivity
 * respectively.
 */
package app.ui.actions;

import app.billing.AlertDialogBuilder;
import app.billing.UiUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.backup.DialogButtonListener;
import app.backup.DialogClickListener;
import app.backup.PrefsHelper;

import app.coroutines.ConfirmCallback;

import com.raldetec.holydays.R;
import com.raldetec.holydays.db.EntNote;
import com.raldetec.holydays.pageSolviTra.SolviTraActivity;
import com.raldetec.holydays.pageMonth.MonthActivity;

import bindings.SubscribeDialogBinding;


import java.util.Locale;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Ref;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * The three Object fields mean different things per kind, and each branch casts them. A kind
     * paired with the wrong argument types fails with ClassCastException on the first click.
     */
    public final int kind;
    public final Object target;
    public final Object context;
    public final Object dialog;

    public ClickDispatcher(Object target, Object context, Object dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // With the box unticked, nothing happens and the dialog stays open, so the user
                // must accept first.
                if (((AppCompatCheckBox) ((SubscribeDialogBinding) target).acceptCheckBox).isChecked()) {
                    ((ConfirmCallback) context).onConfirm();
                    ((Dialog) dialog).dismiss();
                }
                return;
            case 1:
                // A rating of zero skips the preference writes and the store launch, but the
                // dialog is still dismissed below.
                if (((Ref.IntRef) target).element > 0) {
                    Activity activity = (Activity) context;
                    // Both preferences are written only while a network is available. The store page
                    // still opens regardless.
                    if (UiUtils.isNetworkAvailable((Context) activity)) {
                        // Records 99 under show_dialog_count and the chosen star count under
                        // userRating.
                        PrefsHelper.putIntPref(99, (Context) activity, "show_dialog_count");
                        PrefsHelper.putIntPref(((Ref.IntRef) target).element, (Context) activity, "userRating");
                    }
                    // The template contains only the [PACKAGE_NAME] placeholder, so the
                    // package-name substitution two lines down is what sets the id parameter.
                    String url = "https://play.google.com/store/apps/details?id=[PACKAGE_NAME]".replace("[SUBSCRIPTION_ID]", "buddhist.holydays.subscription.1year");
                    String packageName = activity.getPackageName();
                    String storeUrl = url.replace("[PACKAGE_NAME]", packageName).replace("[PUBLISHER_NAME]", "ExamplePublisher");

                    try {
                        // If no installed app handles the VIEW intent, the exception is swallowed
                        // and the flow still reaches dismiss.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl)));
                    } catch (ActivityNotFoundException ignored) {
                        // No app can open the store page.
                    }
                }

                ((Dialog) dialog).dismiss();
                return;
            case 2:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                // The package scheme with this app's own package name targets its details screen
                // in system settings.
                intent.setData(Uri.parse("package:" + ((Activity) context).getPackageName()));
                intent.addFlags(268435456);
                intent.addFlags(1073741824);
                intent.addFlags(8388608);
                ((Activity) context).startActivity(intent);
                ((Dialog) dialog).dismiss();
                return;
            case 3:
                // uptimeMillis is monotonic, so wall-clock changes cannot defeat the throttle. For
                // example, with the last accepted click at 5000, a click at 5600 is ignored (600 <
                // 1000), and one at 6000 is accepted and becomes the new mark.
                long currentTime = SystemClock.uptimeMillis();
                if (currentTime - ((Ref.LongRef) target).element >= 1000L) {
                    ((Ref.LongRef) target).element = currentTime;
                    Context activityContext = (SolviTraActivity) this.context;
                    // The null check keeps Locale.forLanguageTag from receiving null.
                    String language = PreferenceManager.getDefaultSharedPreferences(activityContext).getString("language", "");
                    if (language == null) {
                        language = "";
                    }

                    // The configuration is copied so the activity's own configuration stays
                    // unchanged.
                    Configuration configuration = new Configuration(activityContext.getResources().getConfiguration());
                    configuration.setLocale(Locale.forLanguageTag(language));

                    // This context is used only to load the dialog strings in the saved language.
                    // The activity itself keeps its current locale.
                    Context localizedContext = activityContext.createConfigurationContext(configuration);
                    Resources localizedResources = localizedContext.getResources();

                    AlertDialogBuilder alert;
                    if (((SolviTraActivity) this.context).isDarkTheme) {
                        alert = new AlertDialogBuilder((SolviTraActivity) this.context, R.style.MyAlertDialogStyleDark);
                    } else {
                        alert = new AlertDialogBuilder((SolviTraActivity) this.context, R.style.MyAlertDialogStyle);
                    }

                    alert.setTitle(localizedResources.getString(R.string.delete_data));
                    alert.setMessage(localizedResources.getString(R.string.delete_data_confirm));
                    // The third field, cast to EntNote here, is handed to the confirm listener
                    // with code 1.
                    alert.setPositiveButton(localizedResources.getString(R.string.yes), new DialogClickListener(1, (EntNote) dialog, (SolviTraActivity) this.context));
                    alert.setNegativeButton(localizedResources.getString(R.string.s_btn_cancel), new DialogButtonListener(1));
                    alert.show();
                }
                return;
            default:
                // This works like kind 3, but it reads strings from MonthActivity's mRes rather
                // than building a localized context. It passes codes 3 and 5 to the button
                // listeners.
                long currentTime2 = SystemClock.uptimeMillis();
                if (currentTime2 - ((Ref.LongRef) target).element >= 1000L) {
                    ((Ref.LongRef) target).element = currentTime2;
                    AlertDialogBuilder alert2;
                    if (((MonthActivity) context).isDarkTheme) {
                        alert2 = new AlertDialogBuilder((MonthActivity) context, R.style.MyAlertDialogStyleDark);
                    } else {
                        alert2 = new AlertDialogBuilder((MonthActivity) context, R.style.MyAlertDialogStyle);
                    }

                    Resources res = ((MonthActivity) context).mRes;
                    alert2.setTitle(res.getString(R.string.delete_data));

                    Resources res2 = ((MonthActivity) context).mRes;
                    alert2.setMessage(res2.getString(R.string.delete_data_confirm));

                    Resources res3 = ((MonthActivity) context).mRes;
                    alert2.setPositiveButton(res3.getString(R.string.yes), new DialogClickListener(3, (EntNote) dialog, (MonthActivity) context));

                    Resources res4 = ((MonthActivity) context).mRes;
                    alert2.setNegativeButton(res4.getString(R.string.s_btn_cancel), new DialogButtonListener(5));
                    alert2.show();
                }
                return;
        }
    }
}
