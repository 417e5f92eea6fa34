/*
 * Routes clicks from many views through one listener: the kind given to the constructor picks a
 * branch of onClick, and that branch casts first and second to the types it expects, so a listener
 * built with the wrong pair throws ClassCastException on its first click. Settings screens open
 * through startSettings, which falls back to the app's details page when no activity handles the
 * request. The contact form is checked and mailed by sendContactForm.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetec.holydays.R;
import com.raldetec.holydays.pageMore.MoreActivity;

import app.actions.ActionSink;
import app.calendar.ui.ImportantDayRow;
import app.calendar.ui.SolviTraAdapter;
import app.forms.ContinueFormViews;
import app.more.ui.MoreAdapter;
import app.notes.NoteFragment;
import bridge.ObjectBridge;

/**
 * The app's tag click dispatcher; kind selects the action and first/second are its two values:
 * 1 expand or collapse a card body (body, chevron); 2 open the exact-alarm settings (dialog, sink);
 * 3 store the "don't ask again" box (holder of the box, activity); 4 open the app's notification
 * settings (note fragment, dialog); 5 open a day of the important-days list (adapter, row);
 * 6 share a day's text (activity, text); 9 send the contact form (More screen, form views);
 * 10 and 11 a More row or link (holder, adapter); 12 a compact More card (adapter, item).
 */
public final class TagClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public TagClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                View body = (View) first;
                // A body that is INVISIBLE or GONE counts as collapsed. For example, a GONE body
                // becomes VISIBLE and the chevron turns to 180 degrees; a second click hides it
                // again and turns the chevron back to 0.
                boolean expand = body.getVisibility() != View.VISIBLE;
                body.setVisibility(expand ? View.VISIBLE : View.GONE);
                ((View) second).setRotation(expand ? 180f : 0f);
                break;
            }
            case 2: {
                Activity host = ((ActionSink) second).host;
                // The exact-alarm request action exists only from API 31. On older devices this
                // branch only closes the dialog.
                if (Build.VERSION.SDK_INT >= 31) {
                    startSettings(host, new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + host.getPackageName())));
                }
                ((Dialog) first).dismiss();
                break;
            }
            case 3: {
                CompoundButton box = (CompoundButton) ((ObjectBridge) first).wrapped;
                // The box's current state is always written, so unchecking it stores false rather
                // than leaving an older true. apply() writes in the background.
                PreferenceManager.getDefaultSharedPreferences((Context) second).edit()
                        .putBoolean("K_DONT_ASK_REMINDER_PERMISSION", box.isChecked()).apply();
                break;
            }
            case 4: {
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached.
                Context context = ((NoteFragment) first).requireContext();
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                startSettings(context, intent);
                ((Dialog) second).dismiss();
                break;
            }
            case 5: {
                SolviTraAdapter adapter = (SolviTraAdapter) first;
                ImportantDayRow row = (ImportantDayRow) second;
                // The adapter's viewType holds the year of its page.
                adapter.listener.onDayClick(adapter.viewType, row.month, row.day);
                break;
            }
            case 6: {
                Activity activity = (Activity) first;
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, (String) second);
                activity.startActivity(Intent.createChooser(send, null));
                break;
            }
            case 9:
                sendContactForm((MoreActivity) first, (ContinueFormViews) second);
                break;
            case 10:
            case 11: {
                // NO_POSITION is returned while the holder is unbound or its adapter change is
                // still pending, and the click is then dropped.
                int position = ((RecyclerView.ViewHolder) first).getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    ((MoreAdapter) second).config.invoke(view, position);
                }
                break;
            }
            // Takes kind 12 and any kind not matched above.
            default: {
                MoreAdapter adapter = (MoreAdapter) first;
                // indexOf compares with equals and returns -1 once the item has left the list, so
                // a click on a stale card does nothing.
                int position = adapter.items.indexOf(second);
                if (position >= 0) {
                    adapter.config.invoke(view, position);
                }
                break;
            }
        }
    }

    private static void startSettings(Context context, Intent intent) {
        // The flag allows the start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback is not guarded, so if it also has no handler, the exception reaches the
            // caller.
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Sends the message by e-mail only with a body and the right answer to the sum. */
    private static void sendContactForm(MoreActivity activity, ContinueFormViews form) {
        String body = form.firstInput.getText().toString().trim();
        String answer = form.secondInput.getText().toString().trim();
        // The answer must match selectedRating as a plain decimal string. For example, with
        // selectedRating 7, "7" passes but "07" or "seven" shows the invalid-form toast and sends
        // nothing.
        if (body.isEmpty() || !answer.equals(String.valueOf(activity.selectedRating))) {
            Toast.makeText(activity, R.string.contact_form_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        Object topic = form.spinner.getSelectedItem();
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.contact_email)));
        // The subject is the app name alone when the spinner has no selection, otherwise it is the
        // app name, ": " and the topic.
        mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + (topic != null ? ": " + topic : ""));
        mail.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(mail, null));
        // The dialog is closed only after the chooser has been started, and only when the activity
        // still holds one.
        Dialog dialog = activity.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
