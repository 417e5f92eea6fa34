/*
 * Reacts to a rating bar change by storing the whole-star value in a shared int holder and
 * restyling the binding's button. The button always becomes enabled and tinted. A value below 1
 * shows the default drawable with the rate-later text, and anything higher shows the active
 * drawable with the go-to-store text.
 */
package app.ui.actions;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.widget.RatingBar;

import binding.ButtonBinding;

import com.raldetec.holydays.R;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Ref;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final Ref.IntRef state;
    public final ButtonBinding binding;
    public final ColorStateList tintList;
    public final Resources resources;

    public RatingChangeListener(Ref.IntRef state, ButtonBinding binding, ColorStateList colorStateList, Resources resources) {
        this.state = state;
        this.binding = binding;
        this.tintList = colorStateList;
        this.resources = resources;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The value is read from the bar, not the callback parameter, and the cast truncates: 3.5
        // becomes 3 and 0.5 becomes 0.
        int intRating = (int) ratingBar.getRating();

        // Writing into the shared holder lets code that holds the same reference see the latest
        // stars without a callback.
        this.state.element = intRating;

        // Enable the rating button
        MaterialButton button = (MaterialButton) this.binding.button;
        // The button is enabled even at zero stars, so the user can still tap the rate-later
        // option.
        button.setEnabled(true);
        button.setClickable(true);

        // Set background tint list
        button.setBackgroundTintList(this.tintList);

        // Set background resource and text based on the value of state.element
        if (this.state.element < 1) {
            button.setBackgroundResource(R.drawable.button_more_rating_default);
            button.setText(this.resources.getString(R.string.s_rating_later));
        } else {
            button.setBackgroundResource(R.drawable.button_more_rating_active);
            button.setText(this.resources.getString(R.string.s_go_playstore));
        }
    }
}
