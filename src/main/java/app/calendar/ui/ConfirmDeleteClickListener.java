/*
 * Shows a themed confirmation dialog for deleting one note, ignoring clicks that come within 1000
 * ms of the last accepted one. The constructor used fixes the mode, and onClick branches on it.
 * Mode 0 takes its strings from the SolviTraAdapter's resources and wires DialogClickListener to
 * the positive button. Mode 1 takes them from PrefsHelper.getLocalizedResources(context) and wires
 * NoteDeleteListener, which also receives the MonthCalendarAdapter. The dark flag picks the dark
 * or light dialog style.
 */
package app.calendar.ui;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldetec.holydays.R;
import com.raldetec.holydays.db.EntNote;

import app.backup.DialogButtonListener;
import app.backup.DialogClickListener;
import app.backup.PrefsHelper;
import app.billing.AlertDialogBuilder;
import app.calendar.MonthCalendarAdapter;
import app.calendar.NoteDeleteListener;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;

/**
 * Обработчик клика для подтверждения удаления заметки.
 * Показывает диалог подтверждения удаления.
 * Имеет защиту от множественных нажатий.
 */
public final class ConfirmDeleteClickListener implements View.OnClickListener {
    /**
     * mode is fixed by the constructor: 1 for MonthCalendarAdapter and 0 for SolviTraAdapter.
     * onClick casts owner according to this value.
     */
    public final int mode;
    /**
     * Uptime in milliseconds of the last accepted click. It is a LongRef passed in rather than a
     * plain field, so every listener built with the same instance throttles against one shared
     * timestamp.
     */
    public final LongRef lastClick;
    public final ViewGroup container;
    public final boolean dark;
    public final EntNote note;
    public final RecyclerView.Adapter owner;

    public ConfirmDeleteClickListener(LongRef lastClick, LinearLayout container, boolean dark, EntNote note, MonthCalendarAdapter owner) {
        this.mode = 1;
        this.lastClick = lastClick;
        this.container = container;
        this.dark = dark;
        this.note = note;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0: {
                SolviTraAdapter adapter = (SolviTraAdapter) this.owner;
                long currentTime = SystemClock.uptimeMillis();
                // The timestamp changes only when a click is accepted, so ignored taps don't
                // extend the window. With lastClick at 5000, a click at 5600 (gap 600) is dropped,
                // while one at 6000 (gap 1000) shows the dialog.
                if (currentTime - lastClick.element >= 1000) {
                    lastClick.element = currentTime;
                    // The dialog is built on the container view's context rather than one held by
                    // the adapter.
                    Context context = container.getContext();
                    AlertDialogBuilder builder;

                    if (dark) {
                        // Fails with an exception before a dialog is built on a null context.
                        Intrinsics.checkNotNull(context);
                        builder = new AlertDialogBuilder(context, R.style.MyAlertDialogStyleDark);
                    }
                    else {
                        Intrinsics.checkNotNull(context);
                        builder = new AlertDialogBuilder(context, R.style.MyAlertDialogStyle);
                    }
                    builder.setTitle(adapter.resources.getString(R.string.delete_data));
                    builder.setMessage(adapter.resources.getString(R.string.delete_data_confirm));
                    // The positive button gets the note and context, and the negative listener is
                    // built with code 2. Mode 1 uses code 6 for its negative listener.
                    builder.setPositiveButton(adapter.resources.getString(R.string.yes), new DialogClickListener(2, note, context));
                    builder.setNegativeButton(adapter.resources.getString(R.string.s_btn_cancel), new DialogButtonListener(2));
                    builder.show();
                }
                // Ends case 0. Case 1 is last and simply falls out of the switch, and any mode
                // other than 0 or 1 does nothing.
                return;
            }
            case 1: {
                MonthCalendarAdapter adapter = (MonthCalendarAdapter) this.owner;
                long currentTime = SystemClock.uptimeMillis();
                if (currentTime - lastClick.element >= 1000) {
                    lastClick.element = currentTime;
                    Context context = container.getContext();
                    AlertDialogBuilder builder;

                    if (dark) {
                        Intrinsics.checkNotNull(context);
                        builder = new AlertDialogBuilder(context, R.style.MyAlertDialogStyleDark);
                    }
                    else {
                        Intrinsics.checkNotNull(context);
                        builder = new AlertDialogBuilder(context, R.style.MyAlertDialogStyle);
                    }
                    // In this branch each of the four strings calls getLocalizedResources(context)
                    // again rather than reusing one Resources object.
                    builder.setTitle(PrefsHelper.getLocalizedResources(context).getString(R.string.delete_data));
                    builder.setMessage(PrefsHelper.getLocalizedResources(context).getString(R.string.delete_data_confirm));
                    // Unlike mode 0, the positive listener here also receives the adapter.
                    builder.setPositiveButton(PrefsHelper.getLocalizedResources(context).getString(R.string.yes), new NoteDeleteListener(note, context, adapter));
                    builder.setNegativeButton(PrefsHelper.getLocalizedResources(context).getString(R.string.s_btn_cancel), new DialogButtonListener(6));
                    builder.show();
                }
            }
        }
    }

    /**
     * Sets mode 0. Its parameters put owner before note, the reverse of the MonthCalendarAdapter
     * constructor.
     */
    public ConfirmDeleteClickListener(LongRef lastClick, LinearLayout container, boolean dark, SolviTraAdapter owner, EntNote note) {
        this.mode = 0;
        this.lastClick = lastClick;
        this.container = container;
        this.dark = dark;
        this.owner = owner;
        this.note = note;
    }
}
