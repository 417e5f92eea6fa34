/*
 * Keeps the subscribe button in step with a checkbox. Each check change sets the button's enabled
 * and clickable state to the checked value, and swaps its background drawable and tint. Checked
 * uses the active drawable with the stored tint. Unchecked uses the inactive drawable with no
 * tint.
 */
package app.ui.actions;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import com.raldetec.holydays.R;
import com.google.android.material.button.MaterialButton;

import bindings.SubscribeDialogBinding;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SubscribeDialogBinding holder;
    public final ColorStateList tint;

    public CheckedChangeListener(SubscribeDialogBinding buttonHolder, ColorStateList colorStateList) {
        this.holder = buttonHolder;
        this.tint = colorStateList;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ((MaterialButton) this.holder.subscribeButton).setEnabled(checked);
        MaterialButton button = (MaterialButton) this.holder.subscribeButton;
        button.setClickable(checked);
        // The drawable is set before the tint so that the tint applies to the drawable just
        // chosen.
        button.setBackgroundResource(checked ? R.drawable.button_more_rating_active : R.drawable.button_more_rating_inactive);
        // Passing null clears any earlier tint, so the inactive drawable shows its own colours.
        button.setBackgroundTintList(checked ? this.tint : null);
    }
}
