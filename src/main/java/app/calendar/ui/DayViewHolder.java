/*
 * Looks up every view of a day card once in the constructor, checking each lookup for null, and
 * precomputes a 26 dp icon size in pixels. The notes header text and icon are searched inside the
 * included header view rather than the whole item. Three methods then restyle the card: a compact
 * icon and padding, a bottom margin that depends on content, and a background from the adapter's
 * theme flag. All of them read context and isDarkTheme from the adapter, and this class does not
 * fix any order among them.
 */
package app.calendar.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.raldetec.holydays.R;

import app.billing.UiUtils;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/** ViewHolder для карточки дня */
public final class DayViewHolder extends RecyclerView.ViewHolder {
    /**
     * Source of the context used for pixel conversions and colours, and of the isDarkTheme flag.
     */
    public final SolviTraAdapter adapter;
    public final CardView cardView;
    public final View leftPanel;
    public final View leftPanelBg;
    public final ImageView icon;
    public final TextView shortDayName;
    public final TextView dayNumber;
    public final TextView monthShort;
    public final View verticalSeparator;
    public final TextView dayInfo;
    public final View horizontalSeparator;
    public final LinearLayout notesSection;
    public final LinearLayout notesItemsContainer;
    public final TextView viewAllNotes;
    public final TextView importantDay;
    public final LinearLayout tagsRow;
    public final TextView noteTag;
    public final TextView govDayOff;
    public final TextView bankDayOff;
    public final View notesHeader;
    public final View notesHeaderInclude;
    public final TextView notesHeaderText;
    public final ImageView notesHeaderIcon;
    /**
     * 26 dp converted once for the current display density and truncated by the int cast. At
     * density 2.0 it is 52 px, and at 2.625 it is 68 px (68.25 truncated).
     */
    public final int iconSizePx;

    public DayViewHolder(SolviTraAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        View v;
        v = itemView.findViewById(R.id.cvCalMonthInfo);
        // A missing view id throws here, so a mismatched layout fails when the holder is created
        // rather than at bind time.
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        cardView = (CardView) v;
        v = itemView.findViewById(R.id.ll_card_left);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        leftPanel = v;
        v = itemView.findViewById(R.id.ll_card_left_bg);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        leftPanelBg = v;
        v = itemView.findViewById(R.id.ivIcon);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        icon = (ImageView) v;
        v = itemView.findViewById(R.id.tvShortDayName);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        shortDayName = (TextView) v;
        v = itemView.findViewById(R.id.tvDayNumber);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        dayNumber = (TextView) v;
        v = itemView.findViewById(R.id.tvMonthShort);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        monthShort = (TextView) v;
        v = itemView.findViewById(R.id.v_separator_v);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        verticalSeparator = v;
        v = itemView.findViewById(R.id.tvDayInfo);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        dayInfo = (TextView) v;
        v = itemView.findViewById(R.id.v_separator_h);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        horizontalSeparator = v;
        v = itemView.findViewById(R.id.llNotesSection);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        notesSection = (LinearLayout) v;
        v = itemView.findViewById(R.id.llNotesHeader);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        notesHeader = v;
        v = itemView.findViewById(R.id.includeNotesHeader);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        notesHeaderInclude = v;
        // Searched only within the included header subtree, so this id is resolved relative to
        // that view.
        v = notesHeaderInclude.findViewById(R.id.tvNotesHeader);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        notesHeaderText = (TextView) v;
        v = notesHeaderInclude.findViewById(R.id.ivNotesHeaderIcon);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        notesHeaderIcon = (ImageView) v;
        v = itemView.findViewById(R.id.llNotesItemsContainer);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        notesItemsContainer = (LinearLayout) v;
        v = itemView.findViewById(R.id.tvViewAllNotes);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        viewAllNotes = (TextView) v;
        v = itemView.findViewById(R.id.tvImportantDay);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        importantDay = (TextView) v;
        v = itemView.findViewById(R.id.llTagsRow);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        tagsRow = (LinearLayout) v;
        v = itemView.findViewById(R.id.tvNoteTag);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        noteTag = (TextView) v;
        v = itemView.findViewById(R.id.tvGovDayOff);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        govDayOff = (TextView) v;
        v = itemView.findViewById(R.id.tvBankDayOff);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");

        bankDayOff = (TextView) v;
        Context context = adapter.context;
        Intrinsics.checkNotNullParameter(context, "context");

        iconSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, context.getResources().getDisplayMetrics());
    }

    public final void applyCompactLayout() {
        ViewGroup.LayoutParams iconLp = icon.getLayoutParams();

        // Layout params are reassigned only when the size differs, since setLayoutParams requests
        // a new layout pass even for identical values.
        if (iconLp.width != iconSizePx || iconLp.height != iconSizePx) {
            iconLp.width = iconSizePx;
            iconLp.height = iconSizePx;
            icon.setLayoutParams(iconLp);
        }
        Context context = adapter.context;
        Intrinsics.checkNotNullParameter(context, "context");

        // 4 dp horizontal and 2 dp vertical padding. At density 3.0 these are 12 px and 6 px.
        int paddingH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        Context context2 = adapter.context;
        Intrinsics.checkNotNullParameter(context2, "context");

        int paddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context2.getResources().getDisplayMetrics());
        leftPanel.setPadding(paddingH, paddingV, paddingH, paddingV);
        // GONE removes the short day name from layout entirely, and nothing in this class makes it
        // visible again.
        shortDayName.setVisibility(View.GONE);
    }

    public final void applyCardMargins(boolean hasContent) {
        Context context = adapter.context;
        ViewGroup.LayoutParams cardLp = cardView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLp = null;

        // When the card's params don't support margins, the method leaves the card unchanged.
        if (cardLp instanceof ViewGroup.MarginLayoutParams) {
            marginLp = (ViewGroup.MarginLayoutParams) cardLp;
        }
        if (marginLp != null) {
            marginLp.leftMargin = UiUtils.dpToPx(context, 5);
            marginLp.rightMargin = UiUtils.dpToPx(context, 5);
            int small = UiUtils.dpToPx(context, 3);
            int large = UiUtils.dpToPx(context, 10);
            // Without content the card gets a 10 dp bottom gap, and with content a 3 dp one. The
            // top margin is always 0, so spacing between cards comes only from the bottom margin.
            int vGap = !hasContent ? large : small;
            marginLp.topMargin = 0;
            marginLp.bottomMargin = vGap;
            cardView.setLayoutParams(marginLp);
        }
    }

    public final void applyCardBackground() {
        // Resolves the colour resource through the adapter's context on every call.
        if (adapter.isDarkTheme) {
            cardView.setCardBackgroundColor(
                    adapter.context.getColor(R.color.card_bg_default_dark));
        } else {
            cardView.setCardBackgroundColor(
                    adapter.context.getColor(R.color.card_bg_default));
        }
    }
}
