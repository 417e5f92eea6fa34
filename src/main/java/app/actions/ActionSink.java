/*
 * Tracks the dialogs opened for a host activity and builds the rating dialog. show() returns early
 * unless the host is alive, inflates the rating layout, builds the dialog in a light or dark style
 * and wires the star, button and close listeners. It then shows the dialog and adds it to dialogs,
 * after giving a dismiss listener both this sink and the dialog. release() dismisses whichever
 * tracked dialogs are still showing and empties the list.
 */
package app.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import app.billing.AlertDialogBuilder;
import app.ui.actions.ClickDispatcher;
import app.ui.actions.DialogDismissClickListener;
import app.ui.actions.DialogDismissRemover;
import app.ui.actions.RatingChangeListener;

import binding.ButtonBinding;

import com.raldetec.holydays.R;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Ref;

/**
 * Keeps the dialogs a screen has open, so they can be closed with it, and shows the rating dialog.
 */
public final class ActionSink {
    public final Activity host;
    /**
     * release() iterates over a snapshot of this copy-on-write list, so changes made to it during
     * that loop, such as by a dismiss listener, raise no ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<Dialog> dialogs = new CopyOnWriteArrayList<>();

    public ActionSink(Activity host) {
        this.host = host;
    }

    /**
     * The rating dialog: stars, then a button that opens the store page (or, with no stars, closes
     * the dialog). Shown only while the host is alive.
     */
    public void show(boolean isDark, Resources res, Resources.Theme theme) {
        Activity activity = host;
        // For a finishing or destroyed host, nothing is built, shown or tracked.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ButtonBinding binding = ButtonBinding.inflate(LayoutInflater.from(activity));
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, isDark ? R.style.MyAlertDialogStyleDark : R.style.MyAlertDialogStyle);
        builder.setView(binding.root);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // Color 0 is fully transparent, so only the inflated layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        binding.title.setText(res.getString(R.string.s_more_menu_rate_app));
        binding.message.setText(res.getString(R.string.s_rating_message));
        TypedValue value = new TypedValue();
        // With resolveRefs true, value.data is read as the tint color; the same tint also goes to
        // the rating listener.
        theme.resolveAttribute(R.attr.button_bg_color, value, true);
        ColorStateList tint = ColorStateList.valueOf(value.data);
        binding.button.setBackgroundResource(R.drawable.button_more_rating_default);
        binding.button.setBackgroundTintList(tint);
        binding.button.setText(res.getString(R.string.s_rating_later));
        // The rating listener and the button's dispatcher both receive this same holder, whose
        // element starts at 0.
        Ref.IntRef rating = new Ref.IntRef();
        binding.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(rating, binding, tint, res));
        binding.button.setOnClickListener(new ClickDispatcher(rating, activity, dialog, 1));
        binding.closeButton.setOnClickListener(new DialogDismissClickListener(dialog, 1));
        dialog.setOnDismissListener(new DialogDismissRemover(this, dialog, 2));
        dialog.show();
        // A dialog is added only after show(), so release() never meets one that was built but not
        // shown.
        dialogs.add(dialog);
    }

    /** Closes every tracked dialog; called when the host is destroyed. */
    public void release() {
        for (Dialog dialog : dialogs) {
            // Hidden dialogs are skipped, but the list is cleared below either way.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }
}
