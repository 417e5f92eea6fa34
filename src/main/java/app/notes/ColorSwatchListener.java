/*
 * Applies a note background colour when a swatch is tapped. Kind 0 picks the default edit-text
 * colour; kind n picks entry n-1 of the light or dark palette, depending on isDarkTheme. The
 * chosen index and colour are stored on the NoteFragment, then the card is repainted and the check
 * marks refreshed.
 */
package app.notes;

import android.content.Context;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.raldetec.holydays.R;
import kotlin.jvm.internal.Intrinsics;

public final class ColorSwatchListener implements View.OnClickListener {
    /**
     * The swatch number, used both to choose the colour and as the colorIndex stored on the
     * fragment.
     */
    public final int kind;
    public final NoteFragment fragment;

    public ColorSwatchListener(int kind, NoteFragment noteFragment) {
        this.kind = kind;
        this.fragment = noteFragment;
    }

    @Override
    public final void onClick(View view) {
        int index = this.kind;
        NoteFragment noteFragment = this.fragment;
        if (index != 0) {
            Context context = noteFragment.requireContext();
            int[] intArray = noteFragment.isDarkTheme ? context.getResources().getIntArray(R.array.note_bg_colors_dark) : context.getResources().getIntArray(R.array.note_bg_colors);
            Intrinsics.checkNotNull(intArray);
            // Swatch 0 is the default colour, so palette entries start at index 1
            int colorIndex = index - 1;
            // An index past the palette does nothing. For example, kind 9 with an 8-colour array
            // gives colorIndex 8, which is out of range, so the current selection is kept.
            if (colorIndex >= 0 && colorIndex < intArray.length) {
                int color = intArray[colorIndex];
                // The swatch number is stored, not the array index, so 0 always means the default
                // colour.
                noteFragment.colorIndex = index;
                noteFragment.backgroundColor = color;
                ColorUtils.calculateLuminance(color);
                noteFragment.setCardColor(noteFragment.backgroundColor);
                noteFragment.updateColorChecks();
            }
        } else {
            int color = noteFragment.requireContext().getColor(R.color.edittext_bg_color);
            noteFragment.colorIndex = 0;
            noteFragment.backgroundColor = color;
            ColorUtils.calculateLuminance(color);
            noteFragment.setCardColor(noteFragment.backgroundColor);
            noteFragment.updateColorChecks();
        }
    }
}
