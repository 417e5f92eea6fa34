/*
 * Turns a list of MoreItem entries into RecyclerView rows. getItemViewType derives a view type
 * from each item's flags and its neighbours, onCreateViewHolder builds the matching layout and
 * holder class, and onBindViewHolder fills the holder by testing its class. A horizontal container
 * row draws the next two plain rows as compact cards inside itself. When those rows are share or
 * star entries, they get an empty zero-height spacer instead, so they are not shown twice. Card
 * colours follow the "Theme" default shared preference and use the dark variant when its value
 * contains "dark".
 */
package app.more.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetec.holydays.R;
import com.raldetec.holydays.pageMore.MoreActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.listeners.TagClickListener;

import app.backup.ActionDispatcher;

/**
 * List adapter for the More screen. View types: 0 section header, 1 regular row, 2 horizontal
 * container showing the following rows as compact cards, 3 link row, 4 empty spacer for the share
 * and rate rows that already appear in a preceding horizontal container.
 */
public final class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final MoreActivity activity;
  /**
   * The caller's list is kept by reference, not copied; getItemCount reports 0 when it is null.
   */
  public final List items;
  /**
   * Read only while binding premium rows, so a change shows on a row the next time it is bound.
   */
  public boolean showBadge;
  public final ActionDispatcher config;

  public MoreAdapter(
      MoreActivity activity, ArrayList items, boolean isPremium, ActionDispatcher config) {
    this.activity = activity;
    this.items = items;
    this.showBadge = isPremium;
    this.config = config;
  }

  /** The item at index, or null outside the list. */
  private static Object itemAt(int index, List list) {
    // The bounds check lets getItemViewType look back one or two positions near the start without
    // an exception; at position 1 the lookup of index -1 returns null.
    return index >= 0 && index < list.size() ? list.get(index) : null;
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    MoreItem item = (MoreItem) (items != null ? items.get(position) : null);
    // position > 0 skips the first row, which has no earlier rows to test.
    if (items != null && position > 0 && position < items.size()) {
      MoreItem a =
          (MoreItem)
              itemAt(
                  position - 1, items);
      boolean nextHorizontal = a != null && a.isHorizontal;
      MoreItem b =
          (MoreItem)
              itemAt(
                  position - 2, items);
      boolean nextNextHorizontal = b != null && b.isHorizontal;
      // The spacer rule runs before the flag checks. With a container at 3, a share item at 4 and
      // a star item at 5, position 4 sees the container one back and position 5 sees it two back,
      // so both return 4 and only the container's cards show them.
      if ((nextHorizontal || nextNextHorizontal)
          && (Objects.equals(
                  (((MoreItem) items.get(position)).image), "ic_more_share")
              || Objects.equals(
                  (((MoreItem) items.get(position)).image), "ic_more_star"))) {
        return 4;
      }
    }
    // The checks run header, horizontal, link in that order, so an item with several flags takes
    // the first one; a MoreItem built with flags 0 has all three set and yields 0.
    if (item != null && item.isHeader) return 0;
    if (item != null && item.isHorizontal) return 2;
    if (item != null && item.isLink) return 3;
    return 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    View v = holder.itemView;
    MoreItem item = (MoreItem) items.get(i);
    boolean isLastItem = i == getItemCount() - 1;

    // Only the last row gets an extra 50 dp bottom margin, so a density of 2.0 gives 100 px.
    {
      ViewGroup.LayoutParams params = v.getLayoutParams();
      ViewGroup.MarginLayoutParams marginParams =
          params instanceof ViewGroup.MarginLayoutParams
              ? (ViewGroup.MarginLayoutParams) params
              : null;
      if (marginParams != null) {
        // The margin is written on every bind, 0 for every other row, because a recycled view that
        // was last would otherwise keep its 50 dp.
        marginParams.bottomMargin =
            isLastItem
                ? (int)
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        50,
                        activity.getResources().getDisplayMetrics())
                : 0;
        v.setLayoutParams(marginParams);
      }
    }

    // Header and spacer holders are finished here and skip the row styling below.
    if (holder instanceof SectionHeaderHolder) {
      ((SectionHeaderHolder) holder).title.setText(item.title);
      return;
    }
    if (holder instanceof SpacerHolder) {
        return;
    }
    if (holder instanceof HorizontalContainerHolder) {
      HorizontalContainerHolder shfHolder = (HorizontalContainerHolder) holder;
      LinearLayout container = shfHolder.container;
      // Recycled containers still hold the cards from their previous row, so they are cleared
      // before refilling.
      container.removeAllViews();

      ArrayList row = new ArrayList();
      // j covers at most the two rows after the container, cut off at the list end. A container at
      // 3 in a 6-item list gets end min(6,6)=6 and checks rows 4 and 5; a container at 5 gets end
      // 6 and checks none.
      for (int j = i + 1, end = Math.min(i + 3, items.size()); j < end; j++) {
        MoreItem nextItem = (MoreItem) items.get(j);
        // Headers, other containers and links are skipped, so a container can show fewer than two
        // cards.
        if (!nextItem.isHeader && !nextItem.isHorizontal && !nextItem.isLink) row.add(nextItem);
      }
      for (Object element : row) {
        MoreItem item2 = (MoreItem) element;
        View compact =
            LayoutInflater.from(activity)
                .inflate(R.layout.more_row_compact, container, false);
        CardView card = compact.findViewById(R.id.cvMoreRowCompact);
        ImageView icon = compact.findViewById(R.id.imgMoreCompact);
        TextView topic = compact.findViewById(R.id.tTopicCompact);
        // The theme is read again for each card, so cards follow the preference current at bind
        // time.
        String theme =
            PreferenceManager.getDefaultSharedPreferences(activity).getString("Theme", "");
        if ((theme != null ? theme : "").contains("dark")) {
          card.setCardBackgroundColor(activity.getColor(R.color.card_bg_default_dark));
        } else {
          card.setCardBackgroundColor(activity.getColor(R.color.card_bg_default));
        }

        // The item's image name is resolved to a drawable id of this package at bind time.
        int resId =
            activity
                .getResources()
                .getIdentifier(item2.image, "drawable", activity.getPackageName());
        icon.setImageResource(resId);
        topic.setText(item2.title);
        // Each compact card gets its own listener of kind 12 carrying this adapter and the card's
        // item.
        compact.setOnClickListener(new TagClickListener(12, this, item2));
        container.addView(compact);
      }
      return;
    }
    if (holder instanceof LinkHolder) {
      LinkHolder lHolder = (LinkHolder) holder;
      lHolder.link.setText(item.title);
      TextView textView = lHolder.link;
      // 8 is Paint.UNDERLINE_TEXT_FLAG; OR-ing it keeps the existing paint flags and underlines
      // the link.
      textView.setPaintFlags(textView.getPaintFlags() | 8);
      return;
    }
    // Only RowHolder remains; any other holder class is left unbound.
    if (!(holder instanceof RowHolder)) return;

    RowHolder rHolder = (RowHolder) holder;
    ImageView imgMore = rHolder.icon;
    TextView tvActiveBadge = rHolder.badge;

    int resId =
        activity
            .getResources()
            .getIdentifier(item.image, "drawable", activity.getPackageName());
    imgMore.setImageResource(resId);
    rHolder.title.setText(item.title);
    rHolder.detail.setText(item.detail);

    LinearLayout container = v.findViewById(R.id.llMoreRowContainer);
    // Premium rows get a theme-dependent gradient background, and the badge shows only when
    // showBadge is true.
    boolean isSignupRow = item.isPremium;
    if (isSignupRow) {
      String theme =
          PreferenceManager.getDefaultSharedPreferences(activity).getString("Theme", "");
      if ((theme != null ? theme : "").contains("dark")) {
        container.setBackgroundResource(R.drawable.gradient_premium_card_dark);
      } else {
        container.setBackgroundResource(R.drawable.gradient_premium_card);
      }
      tvActiveBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
    } else {
      // Both the background and the badge are reset because a recycled view may last have shown a
      // premium row.
      container.setBackground(null);
      tvActiveBadge.setVisibility(View.GONE);
    }
  }

  /**
   * onBindViewHolder picks its branch by holder class, so the types made here must stay in step with
   * getItemViewType.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(activity);

    // Type 0 builds a section header holding only its title view.
    if (viewType == 0) {
      View v =
          inflater.inflate(
              R.layout.more_section_header, parent, false);
      SectionHeaderHolder holder2 = new SectionHeaderHolder(v);
      View findViewById = v.findViewById(R.id.tvSectionHeader);
      holder2.title = (TextView) findViewById;
      return holder2;
    }

    // Type 2 builds a container whose LinearLayout is filled at bind time.
    if (viewType == 2) {
      View v =
          inflater.inflate(
              R.layout.more_row_horizontal_container, parent, false);
      HorizontalContainerHolder holder3 = new HorizontalContainerHolder(v);
      View findViewById2 = v.findViewById(R.id.llHorizontalContainer);
      holder3.container = (LinearLayout) findViewById2;
      return holder3;
    }

    if (viewType == 3) {
      View v =
          inflater.inflate(
              R.layout.more_row_link, parent, false);
      LinkHolder holder4 = new LinkHolder(v);
      View findViewById3 = v.findViewById(R.id.tvPrivacyLink);
      holder4.link = (TextView) findViewById3;
      View findViewById4 = v.findViewById(R.id.imgPrivacyIcon);
      ImageView imgPrivacyIcon = (ImageView) findViewById4;
      // The listener is set once here, not in onBindViewHolder, and gets the holder and adapter
      // rather than an item.
      v.setOnClickListener(new TagClickListener(10, holder4, this));
      return holder4;
    }

    if (viewType == 4) {
      Context ctx = parent.getContext();
      View spacerView = new View(ctx);
      int heightDp = 0;
      // -1 is MATCH_PARENT; the height of 0 means the spacer takes no vertical space.
      spacerView.setLayoutParams(
              new RecyclerView.LayoutParams(-1, heightDp));
      return new SpacerHolder(spacerView);
    }

    // Type 1 and any unlisted type fall through to the regular row.
    View v = inflater.inflate(R.layout.more_row, parent, false);
    RowHolder holder = new RowHolder(v);
    View findViewById5 = v.findViewById(R.id.imgMore);
    holder.icon = (ImageView) findViewById5;
    View findViewById6 = v.findViewById(R.id.tTopic);
    holder.title = (TextView) findViewById6;
    View findViewById7 = v.findViewById(R.id.tDetail);
    holder.detail = (TextView) findViewById7;
    View findViewById8 = v.findViewById(R.id.tvActiveBadge);
    holder.badge = (TextView) findViewById8;

    // The card colour is set only when the holder is created, so after a theme change existing row
    // views keep their old colour until new ones are made.
    CardView card = v.findViewById(R.id.cvMoreRow);
    String theme =
        PreferenceManager.getDefaultSharedPreferences(activity).getString("Theme", "");
    if ((theme != null ? theme : "").contains("dark")) {
      card.setCardBackgroundColor(activity.getColor(R.color.card_bg_default_dark));
    } else {
      card.setCardBackgroundColor(activity.getColor(R.color.card_bg_default));
    }

    // Regular rows use listener kind 11 with the holder and this adapter.
    v.setOnClickListener(new TagClickListener(11, holder, this));
    return holder;
  }
}
