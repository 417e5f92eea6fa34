/*
 * Immutable holder of fourteen views, exposed through ItemViews getters that return the fields
 * directly. The main constructor stores the views passed in. The copy constructor reuses another
 * holder's views but reassigns several to different roles, so code written against ItemViews sees
 * the same widgets in other roles.
 */
package app.backup;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

/** Holds the views of one screen layout behind the {@link ItemViews} accessors. */
public final class ItemViewHolder2
implements ItemViews
{
    /**
     * Every field is final and set once in a constructor; there are no setters.
     */
    public final MaterialButton  primaryButton;
    public final MaterialButton  secondaryButton;
    public final ProgressBar     progressBar;
    public final ImageView       iconView;
    public final ConstraintLayout rootLayout;
    public final TextView        titleView;
    public final TextView        subtitleView;
    public final TextView        valueView;
    public final TextView        labelView;
    public final TextView        hintView;
    public final TextView        captionView;
    public final TextView        footerView;
    public final TextView        detailView;
    public final TextView        badgeView;

    public ItemViewHolder2(
            final ConstraintLayout rootLayout,
            final MaterialButton   primaryButton,
            final MaterialButton   secondaryButton,
            final ProgressBar      progressBar,
            final ImageView        iconView,
            final ConstraintLayout detailLayout,
            final TextView         titleView,
            final TextView         subtitleView,
            final TextView         valueView,
            final TextView         labelView,
            final TextView         hintView,
            final TextView         captionView,
            final TextView         footerView,
            final TextView         detailView,
            final TextView         badgeView)
    {
        this.primaryButton   = primaryButton;
        this.secondaryButton = secondaryButton;
        this.progressBar     = progressBar;
        this.iconView        = iconView;
        // The rootLayout field is filled from the detailLayout argument, so getRootLayout returns
        // that layout.
        this.rootLayout      = detailLayout;
        this.titleView       = titleView;
        this.subtitleView    = subtitleView;
        this.valueView       = valueView;
        this.labelView       = labelView;
        this.hintView        = hintView;
        this.captionView     = captionView;
        this.footerView      = footerView;
        this.detailView      = detailView;
        this.badgeView       = badgeView;
    }

    /** Copies the views of another holder, with several of them swapped into other roles. */
    public ItemViewHolder2(final ItemViewHolder2 other)
    {
        // The two buttons trade places, and label and hint trade places.
        this.primaryButton   = other.secondaryButton;
        // Six text views rotate one step. Title takes the old detail, subtitle the old title,
        // value the old subtitle, caption the old value, footer the old caption and detail the old
        // footer.
        this.titleView       = other.detailView;
        this.subtitleView    = other.titleView;
        this.valueView       = other.subtitleView;
        this.labelView       = other.hintView;
        this.hintView        = other.labelView;
        this.secondaryButton = other.primaryButton;
        this.captionView     = other.valueView;
        this.footerView      = other.captionView;
        this.detailView      = other.footerView;
        // Badge, progress bar, icon and root layout keep their roles.
        this.badgeView       = other.badgeView;
        this.progressBar     = other.progressBar;
        this.iconView        = other.iconView;
        final ConstraintLayout rootLayout = other.rootLayout;
        // This throws if the source holder's root layout is null; no other view is checked.
        Intrinsics.checkNotNullExpressionValue(rootLayout, "rlMain");
        this.rootLayout      = rootLayout;
    }

    /**
     * Each getter returns its field as set by whichever constructor built this holder, so a copied
     * holder reports the swapped roles.
     */
    @Override
    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    @Override
    public final TextView getTitleView() {
        return this.titleView;
    }

    @Override
    public final ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    public final TextView getDetailView() {
        return this.detailView;
    }

    @Override
    public final MaterialButton getPrimaryButton() {
        return this.primaryButton;
    }

    @Override
    public final TextView getValueView() {
        return this.valueView;
    }

    @Override
    public final TextView getLabelView() {
        return this.labelView;
    }

    @Override
    public final TextView getFooterView() {
        return this.footerView;
    }

    @Override
    public final MaterialButton getSecondaryButton() {
        return this.secondaryButton;
    }

    @Override
    public final TextView getHintView() {
        return this.hintView;
    }

    @Override
    public final TextView getBadgeView() {
        return this.badgeView;
    }

    @Override
    public final TextView getSubtitleView() {
        return this.subtitleView;
    }

    @Override
    public final ImageView getIconView() {
        return this.iconView;
    }

    @Override
    public final TextView getCaptionView() {
        return this.captionView;
    }
}
