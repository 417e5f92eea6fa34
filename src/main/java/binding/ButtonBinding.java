/*
 * Looks up the rating dialog's views once and keeps them in final fields, so callers reach each
 * view without searching again. inflate builds the layout with no parent and passes its root to
 * the constructor, which does the lookups.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.raldetec.holydays.R;

/** Views of the rating dialog (layout dialog_rating). */
public final class ButtonBinding {
    public final View root;
    public final TextView title;
    public final TextView message;
    public final RatingBar ratingBar;
    public final MaterialButton button;
    public final ImageView closeButton;

    /**
     * Each lookup searches only root's own tree, and an id absent from it leaves that field null.
     */
    public ButtonBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.tvRatingTitle);
        this.message = root.findViewById(R.id.tvRatingMessage);
        this.ratingBar = root.findViewById(R.id.ratingBar);
        this.button = root.findViewById(R.id.btnRating);
        this.closeButton = root.findViewById(R.id.btnRatingClose);
    }

    /**
     * With a null parent, the root is returned detached and must be added to a window or dialog by
     * the caller.
     */
    public static ButtonBinding inflate(LayoutInflater inflater) {
        return new ButtonBinding(inflater.inflate(R.layout.dialog_rating, null, false));
    }
}
