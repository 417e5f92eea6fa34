/*
 * Inserts the items of a clip into the editable text of a TextView. The first item with text
 * replaces the current selection, and each later one is added after a new line at the selection
 * end. A payload whose e() returns 2 is handed back untouched; otherwise null is returned once
 * every item is processed.
 */
package app.view;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import j$.util.Objects;

import app.ui.view.e_2;
import app.ui.view.f_2;

public final class ContentReceiver {

    public static f_2 receiveContent(View view, f_2 payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Objects.toString(payload);
        }
        e_2 clipPayload = payload.a;
        if (clipPayload.e() == 2) {
            return payload;
        }

        ClipData clip = clipPayload.a();
        int flags = clipPayload.b();
        // Insert each clip item at the selection, separating later items with a new line
        boolean didFirst = false;
        // The view must be a TextView holding Editable text, or the casts throw
        // ClassCastException.
        TextView target = (TextView) view;
        Editable editable = (Editable) target.getText();
        Context context = target.getContext();
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);

            CharSequence clipText;
            // With bit 1 of the flags set, items become plain text and any spans are dropped by
            // toString; otherwise styled text is kept.
            if ((flags & 1) != 0) {
                clipText = item.coerceToText(context);
                if (clipText instanceof Spanned) {
                    clipText = clipText.toString();
                }
            } else {
                clipText = item.coerceToStyledText(context);
            }
            // Items with no text are skipped and do not count as the first one.
            if (clipText != null) {
                if (!didFirst) {
                    int selStart = Selection.getSelectionStart(editable);
                    int selEnd = Selection.getSelectionEnd(editable);
                    // Selection offsets of -1 clamp to 0, and min and max handle a backward
                    // selection: start 7 and end 3 replace the range 3 to 7.
                    int min = Math.max(0, Math.min(selStart, selEnd));
                    int max = Math.max(0, Math.max(selStart, selEnd));
                    Selection.setSelection(editable, max);
                    editable.replace(min, max, clipText);
                    didFirst = true;
                } else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), clipText);
                }
            }
        }
        return null;
    }
}
