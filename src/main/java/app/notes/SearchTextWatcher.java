/*
 * Each kind does its work in a different callback. Kind 0 acts only in onTextChanged, the
 * SolviTraActivity kind acts only in afterTextChanged, and beforeTextChanged is empty for both.
 * The query is stored and the filter refreshed after every edit.
 */
package app.notes;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.raldetec.holydays.pageSolviTra.SolviTraActivity;

import app.backup.PrefsHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 updates the note's character counter. Any other kind stores and applies the
 * SolviTraActivity search query.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object field;

    public SearchTextWatcher(int kind, Object field) {
        this.kind = kind;
        this.field = field;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String string;
        switch (this.kind) {
            case 0:
                // Kind 0's counter is updated in onTextChanged instead.
                break;
            default:
                SolviTraActivity solviTraActivity = (SolviTraActivity) this.field;
                if (editable != null) {
                    string = editable.toString();
                } else {
                    string = null;
                }
                // A null Editable is stored as an empty query, so neither the pref nor the filter
                // gets null.
                if (string == null) {
                    string = "";
                }
                solviTraActivity.filterQuery = string;
                // Saved on every edit, before the list is refreshed.
                PrefsHelper.putStringPref(solviTraActivity, "K_SOLVITRA_FILTER_QUERY", string);
                solviTraActivity.refreshFilter();
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                NoteFragment noteFragment = (NoteFragment) this.field;
                // A null sequence counts as 0. For example, 42 characters show "42/1000"; this
                // code only displays the limit and does not enforce it.
                int length = charSequence != null ? charSequence.length() : 0;
                TextView textView = noteFragment.charCounter;
                if (textView != null) {
                    textView.setText(length + "/" + 1000);
                    // Scrolls after every change of the text.
                    noteFragment.scrollToEditText();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvCharCounter");
                    throw null;
                }
            default:
                break;
        }
    }
}
