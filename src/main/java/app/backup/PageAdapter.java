/*
 * RecyclerView adapter whose mode, fixed by the constructor used, decides how the untyped data and
 * callback fields are read. In mode 0, data is the list of setup page types. Each type's ordinal
 * doubles as view type and picks a page layout, and binding hands the page type and view to an
 * ActionDispatcher. In mode 1, data is the SettingActivity and callback holds the SettingGroup
 * list. Each bind themes the card, fills its header and rebuilds the item rows inside it from
 * scratch.
 */
package app.backup;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldetec.holydays.R;
import com.raldetec.holydays.pageSetting.SettingActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import app.settings.GroupViewHolder;
import app.settings.ItemClickListener;
import app.settings.SettingGroup;
import app.settings.SettingItem;
import app.settings.SettingItemType;
import androidx.preference.PreferenceManager;
import kotlin.text.StringsKt;

import java.util.List;

/**
 * Adapter with two modes: mode 0 shows the intro setup pages and hands each bound
 * page's itemView to the callback, mode 1 shows the setting groups of a {@link SettingActivity}.
 */
public final class PageAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor sets this once: 0 for the page-list constructor and 1 for the
     * SettingActivity constructor. Every switch treats any value other than 0 as mode 1.
     */
    public final int mode;
    public final Object data;
    /**
     * This field is untyped and mutable: it holds an ActionDispatcher in mode 0 and a List of
     * SettingGroup in mode 1. Being public and non-final, it is where a mode-1 group list must be
     * assigned.
     */
    public Object callback;

    public PageAdapter(final List<app.backup.SettingItemType> pages,
                final ActionDispatcher onReady) {
        super();
        this.mode = 0;
        this.data = pages;
        this.callback = onReady;
    }

    public PageAdapter(final SettingActivity settingActivity) {
        super();
        this.mode = 1;
        this.data = settingActivity;
        // The list starts empty, so a mode-1 adapter reports zero items until a group list is
        // stored in callback.
        this.callback = EmptyList.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((List) this.data).size();
            default:
                // Mode 1 counts the groups in callback, because data holds the activity.
                return ((List) this.callback).size();
        }
    }

    @Override
    public int getItemViewType(final int position) {
        switch (this.mode) {
            case 0:
                // Each page type's ordinal is its view type. Pages of the same type therefore
                // share recycled holders, and onCreateViewHolder can map the number back to a
                // layout.
                return ((app.backup.SettingItemType) ((List) this.data).get(position)).ordinal();
            default:
                // Every setting group gets the default view type, matching the single card layout
                // inflated below.
                return super.getItemViewType(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (this.mode) {
            case 0:
                int layout;
                // values()[viewType].ordinal() equals viewType itself. A view type beyond the
                // enum's size fails on the array index, and an ordinal above 4 reaches the
                // throwing default branch.
                switch (app.backup.SettingItemType.values()[viewType].ordinal()) {
                    case 0:  layout = R.layout.intro_setup_page_lang;         break;
                    case 1:  layout = R.layout.intro_setup_page_theme;        break;
                    case 2:  layout = R.layout.intro_setup_page_notification; break;
                    case 3:  layout = R.layout.intro_setup_page_battery;      break;
                    case 4:  layout = R.layout.intro_setup_page_finish;       break;
                    default: throw new NoWhenBranchMatchedException();
                }
                // The view is inflated with parent for its layout params but not attached, because
                // RecyclerView attaches holder views itself.
                final View v = LayoutInflater.from(parent.getContext())
                        .inflate(layout, parent, false);
                Intrinsics.checkNotNull(v);
                return new ItemViewHolder(v);
            default:
                final Object data = this.data;
                // Mode 1 inflates through the SettingActivity stored in data rather than through
                // the parent's context.
                final View itemView = LayoutInflater.from((SettingActivity) data)
                        .inflate(R.layout.setting_card_group, parent, false);
                Intrinsics.checkNotNull(itemView);
                return new GroupViewHolder(itemView);
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (this.mode) {
            case 0:
                ((ActionDispatcher) this.callback).invoke(((List) this.data).get(position),
                        ((ItemViewHolder) holder).itemView);
                return;
            default:
                // This is an unchecked cast: callback must hold a List of SettingGroup by now, and
                // position must lie within it.
                SettingGroup settingGroup = ((List<SettingGroup>) this.callback).get(position);
                final SettingActivity settingActivity = (SettingActivity) this.data;
                final GroupViewHolder groupHolder = (GroupViewHolder) holder;
                Intrinsics.checkNotNullParameter(settingActivity, "context");

                // Choose card background color based on theme
                String cardTheme = PreferenceManager.getDefaultSharedPreferences(settingActivity).getString("Theme", "");
                if (cardTheme == null) cardTheme = "";
                if (StringsKt.contains(cardTheme, "dark", false)) {
                    groupHolder.cardView.setCardBackgroundColor(settingActivity.getColor(R.color.card_bg_default_dark));
                } else {
                    groupHolder.cardView.setCardBackgroundColor(settingActivity.getColor(R.color.card_bg_default));
                }

                // Bind header
                groupHolder.titleView.setText(settingGroup.headerTitle);
                // Header colors come straight from the group as color ints, not resource ids.
                groupHolder.headerLayout.setBackgroundColor(settingGroup.headerBgColor);
                groupHolder.titleView.setTextColor(settingGroup.headerTextColor);

                final ViewGroup itemsContainer = groupHolder.itemsContainer;
                // Rows are rebuilt on every bind. Clearing first stops a recycled card from
                // keeping the rows of the group it showed before.
                itemsContainer.removeAllViews();

                // Inflate each item dynamically using if-else
                for (final SettingItem item : (List<SettingItem>) settingGroup.items) {
                    // Every row is inflated fresh on each bind; no row view is reused.
                    final LayoutInflater inflater = LayoutInflater.from(settingActivity);

                    // Cache item data into local variables
                    final SettingItemType type = item.type;
                    final boolean hasIndent = item.hasIndent;
                    final String subtitle = item.detail;
                    final String title = item.title;
                    final View itemView;

                    // Handle each item type
                    int ordinal = type.ordinal();
                    if (ordinal == 1) { // checkbox
                        itemView = inflater.inflate(R.layout.setting_item_checkbox, itemsContainer, false);
                        Intrinsics.checkNotNull(itemView);

                        // Get views
                        View container = (LinearLayout) itemView.findViewById(R.id.llContainer);
                        TextView titleView = (TextView) itemView.findViewById(R.id.tvTitle);
                        TextView detailView = (TextView) itemView.findViewById(R.id.tvDetail);
                        CheckBox checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
                        LinearLayout badgeContainer = (LinearLayout) itemView.findViewById(R.id.llBadge);
                        ImageView badgeIconView = (ImageView) itemView.findViewById(R.id.ivBadgeIcon);
                        TextView badgeTextView = (TextView) itemView.findViewById(R.id.tvBadgeText);

                        // Bind data
                        titleView.setText(title);
                        detailView.setText(subtitle);
                        // An empty detail string hides the detail line completely, so it takes no
                        // space.
                        detailView.setVisibility(subtitle.length() > 0 ? View.VISIBLE : View.GONE);
                        checkbox.setChecked(item.isChecked);
                        // The checkbox and the row are always enabled in this binding.
                        checkbox.setEnabled(true);
                        container.setEnabled(true);

                        // Set text colors based on theme
                        String theme = PreferenceManager.getDefaultSharedPreferences(settingActivity).getString("Theme", "");
                        if (theme == null) theme = "";
                        // Title and detail share one color: txt_dark when the theme contains
                        // "dark", black otherwise.
                        int titleColor = StringsKt.contains(theme, "dark", false)
                                ? settingActivity.getColor(R.color.txt_dark)
                                : settingActivity.getColor(R.color.black);
                        String theme2 = PreferenceManager.getDefaultSharedPreferences(settingActivity).getString("Theme", "");
                        if (theme2 == null) theme2 = "";
                        if (StringsKt.contains(theme2, "dark", false)) {
                            settingActivity.getColor(R.color.txt_disable_dark);
                        } else {
                            settingActivity.getColor(R.color.txt_disable);
                        }
                        titleView.setTextColor(titleColor);
                        detailView.setTextColor(titleColor);

                        // Set indent
                        int startPadding = hasIndent ? settingActivity.getResources().getDimensionPixelSize(R.dimen.setting_margin_l) : 0;
                        ViewGroup.LayoutParams lp = container.getLayoutParams();
                        ViewGroup.MarginLayoutParams mlp = (lp instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) lp : null;
                        if (mlp != null) {
                            mlp.setMarginStart(startPadding);
                        }

                        // Badge
                        if (item.badgeIconResId != 0 || item.badgeText.length() > 0) {
                            badgeContainer.setVisibility(View.VISIBLE);
                            if (item.badgeIconResId != 0) {
                                badgeIconView.setVisibility(View.VISIBLE);
                                badgeIconView.setImageResource(item.badgeIconResId);
                            } else {
                                badgeIconView.setVisibility(View.GONE);
                            }
                            if (item.badgeText.length() > 0) {
                                badgeTextView.setVisibility(View.VISIBLE);
                                badgeTextView.setText(item.badgeText);
                            } else {
                                badgeTextView.setVisibility(View.GONE);
                            }
                        } else {
                            badgeContainer.setVisibility(View.GONE);
                        }

                        // The row and the checkbox get separate ItemClickListener instances, with
                        // modes 0 and 1, both bound to this item.
                        container.setOnClickListener(new ItemClickListener(item, 0));
                        checkbox.setOnClickListener(new ItemClickListener(item, 1));
                    } else if (ordinal == 2) { // text/value
                        itemView = inflater.inflate(R.layout.setting_item_text_value, itemsContainer, false);
                        Intrinsics.checkNotNull(itemView);

                        // Get views
                        View container = (LinearLayout) itemView.findViewById(R.id.llContainer);
                        TextView titleView = (TextView) itemView.findViewById(R.id.tvTitle);
                        TextView detailView = (TextView) itemView.findViewById(R.id.tvDetail);
                        TextView valueView = (TextView) itemView.findViewById(R.id.tvValue);
                        View colorIndicator = itemView.findViewById(R.id.llColorIndicator);
                        LinearLayout badgeContainer = (LinearLayout) itemView.findViewById(R.id.llBadge);
                        ImageView badgeIconView = (ImageView) itemView.findViewById(R.id.ivBadgeIcon);
                        TextView badgeTextView = (TextView) itemView.findViewById(R.id.tvBadgeText);

                        // Bind data
                        titleView.setText(title);
                        detailView.setText(subtitle);
                        detailView.setVisibility(subtitle.length() > 0 ? View.VISIBLE : View.GONE);
                        valueView.setText(item.value);
                        container.setEnabled(true);

                        // Color swatch, shown only when colorResId != 0
                        if (item.colorResId != 0) {
                            // colorResId is a color resource id resolved through getColor, while
                            // valueTextColor below is used directly as a color int.
                            colorIndicator.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                            settingActivity.getColor(item.colorResId)
                                    )
                            );
                            colorIndicator.setVisibility(View.VISIBLE);
                        } else {
                            colorIndicator.setVisibility(View.GONE);
                        }

                        // Set text colors based on theme
                        String theme = PreferenceManager.getDefaultSharedPreferences(settingActivity).getString("Theme", "");
                        if (theme == null) theme = "";
                        int titleColor = StringsKt.contains(theme, "dark", false)
                                ? settingActivity.getColor(R.color.txt_dark)
                                : settingActivity.getColor(R.color.black);
                        String theme2 = PreferenceManager.getDefaultSharedPreferences(settingActivity).getString("Theme", "");
                        if (theme2 == null) theme2 = "";
                        if (StringsKt.contains(theme2, "dark", false)) {
                            settingActivity.getColor(R.color.txt_disable_dark);
                        } else {
                            settingActivity.getColor(R.color.txt_disable);
                        }
                        titleView.setTextColor(titleColor);
                        detailView.setTextColor(titleColor);
                        // A valueTextColor of 0 makes the value text take the theme's title color.
                        int valueColor = (item.valueTextColor != 0)
                                ? item.valueTextColor
                                : titleColor;
                        valueView.setTextColor(valueColor);

                        // Set indent
                        int startPadding = hasIndent ? settingActivity.getResources().getDimensionPixelSize(R.dimen.setting_margin_l) : 0;
                        ViewGroup.LayoutParams lp = container.getLayoutParams();
                        ViewGroup.MarginLayoutParams mlp = (lp instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) lp : null;
                        if (mlp != null) {
                            mlp.setMarginStart(startPadding);
                        }

                        // Text/value rows are clickable as a whole through an ItemClickListener
                        // with mode 2.
                        container.setOnClickListener(new ItemClickListener(item, 2));
                    } else if (ordinal == 3) { // separator
                        // Separators get no data binding; their layout is added as inflated.
                        itemView = inflater.inflate(R.layout.setting_item_separator, itemsContainer, false);
                    } else {
                        // Unknown type
                        itemView = null;
                    }
                    // Only the three handled types reach addView; a null view leaves that item out
                    // of the card.
                    if (itemView != null) {
                        itemsContainer.addView(itemView);
                    }
                }
        }

    }
}
