/*
 * Two-argument callbacks for the note editor. Kind 0 receives an hour and a minute and stores them
 * as the reminder time. Any other kind receives two flags and settles the reminder against the
 * current notification permission. It may show the permission dialog and force the reminder off,
 * or, if CheckedChangeListener left isReady set, tick the checkbox and enable the reminder. Each
 * call returns Unit.
 */
package app.notes;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;
import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.core.app.NotificationManagerCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NoteLambda implements Function2 {
    public final int kind;
    public final NoteFragment fragment;

    public NoteLambda(int kind, NoteFragment noteFragment) {
        this.kind = kind;
        this.fragment = noteFragment;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Unboxing throws NullPointerException if either argument is null.
                int hour = (Integer) first;
                int minute = (Integer) second;
                NoteFragment noteFragment = this.fragment;
                noteFragment.notifyHour = hour;
                noteFragment.notifyMinute = minute;
                return Unit.INSTANCE;
            default:
                boolean firstFlag = (Boolean) first;
                boolean secondFlag = (Boolean) second;
                NoteFragment noteFragment2 = this.fragment;
                // A false first flag with a true second flag shows the dialog; the next check then
                // clears isReady.
                if (!firstFlag && secondFlag && noteFragment2.isAdded()) {
                    noteFragment2.showNotificationPermissionDialog();
                }
                // A false first flag only clears isReady and leaves the reminder as it is.
                if (!firstFlag) {
                    noteFragment2.isReady = false;
                } else {
                    // When the fragment is detached, the permission check is skipped and only
                    // isReady decides.
                    if (noteFragment2.isAdded()) {
                        Context context = noteFragment2.requireContext();
                        // Notifications still blocked: either the runtime permission or the system setting
                        if ((Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0)
                                || !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                            noteFragment2.isReady = false;
                            noteFragment2.showNotificationPermissionDialog();
                            noteFragment2.setReminderEnabled(false);
                            return Unit.INSTANCE;
                        }
                    }
                    // isReady is consumed here, so a repeated call does nothing until
                    // CheckedChangeListener sets it again.
                    if (noteFragment2.isReady) {
                        noteFragment2.isReady = false;
                        if (noteFragment2.isAdded()) {
                            MaterialCheckBox materialCheckBox = noteFragment2.reminderCheckBox;
                            if (materialCheckBox != null && noteFragment2.reminderTimeButton != null) {
                                // The flag makes CheckedChangeListener kind 0 ignore this
                                // setChecked, so setReminderEnabled(true) runs once, from here.
                                noteFragment2.suppressCheckListener = true;
                                materialCheckBox.setChecked(true);
                                noteFragment2.suppressCheckListener = false;
                                noteFragment2.setReminderEnabled(true);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
