/*
 * When a dialog is dismissed, removes the tracked dialog from the host's dialogs list, so the host
 * stops holding it. All four branches perform the same removal.
 */
package app.ui.actions;

import android.app.Dialog;
import android.content.DialogInterface;

import app.actions.ActionSink;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DialogDismissRemover implements DialogInterface.OnDismissListener {

    public final int kind;
    public final ActionSink host;
    /**
     * Despite its name, this field holds the dialog whose entry is removed, not a listener.
     */
    public final Dialog listener;

    public DialogDismissRemover(ActionSink host, Dialog listener, int kind) {
        this.kind = kind;
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ((CopyOnWriteArrayList) host.dialogs).remove(listener);
                break;
            case 1:
                ((CopyOnWriteArrayList) host.dialogs).remove(listener);
                break;
            case 2:
                ((CopyOnWriteArrayList) host.dialogs).remove(listener);
                break;
            default:
                ((CopyOnWriteArrayList) host.dialogs).remove(listener);
                break;
        }
    }

}
