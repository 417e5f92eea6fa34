/*
 * Dispatches taps in the note editor by kind. Kinds 0 and 1 pass a NoteActionTask of the same kind
 * to NoteFragment.runDebounced, and kind 2 opens the reminder time picker. Any other kind saves
 * the note silently, at most once per second. The time picker reports the chosen hour and minute
 * back through NoteLambda kind 0, which stores them on the fragment.
 */
package app.notes;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import app.billing.DispatchFunction;
import app.billing.UiUtils;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.internal.Intrinsics;

public final class NoteClickListener implements View.OnClickListener {
    public final int kind;
    public final NoteFragment fragment;

    public NoteClickListener(int kind, NoteFragment noteFragment) {
        this.kind = kind;
        this.fragment = noteFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NoteFragment noteFragment = this.fragment;
                // Kinds 0 and 1 differ only in the task kind they pass on.
                NoteFragment.runDebounced(noteFragment, new NoteActionTask(0, noteFragment));
                break;
            case 1:
                NoteFragment noteFragment2 = this.fragment;
                NoteFragment.runDebounced(noteFragment2, new NoteActionTask(1, noteFragment2));
                break;
            case 2:
                NoteFragment noteFragment3 = this.fragment;
                // The picker opens only while reminders are enabled; otherwise the tap is ignored.
                if (noteFragment3.notifyEnabled) {
                    Context context = noteFragment3.requireContext();
                    FragmentManager childFragmentManager = noteFragment3.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                    // Opens at the stored notifyHour and notifyMinute. The picked time is
                    // delivered to NoteLambda kind 0, which writes those two fields.
                    UiUtils.showTimePicker(context, childFragmentManager, null, noteFragment3.notifyHour, noteFragment3.notifyMinute, noteFragment3.notifyEnabled, "NOTE_TAG", new NoteLambda(0, noteFragment3), new DispatchFunction(8, noteFragment3), null);
                }
                break;
            default:
                NoteFragment noteFragment4 = this.fragment;
                // When the toolbar is disabled, the tap is ignored and lastClickTime is not
                // touched.
                if (noteFragment4.toolbarEnabled) {
                    // Ignore taps that come within a second of the last accepted one
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // lastClickTime is state shared on the fragment. For example, a tap at 5400 ms
                    // after one accepted at 5000 ms is dropped, while a tap at 6000 ms is accepted
                    // and becomes the new reference.
                    if (uptimeMillis - noteFragment4.lastClickTime >= 1000) {
                        noteFragment4.lastClickTime = uptimeMillis;
                        NoteFragment.saveNoteSilently(noteFragment4);
                        break;
                    }
                }
                break;
        }
    }
}
