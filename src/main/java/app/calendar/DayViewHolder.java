package app.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a date card of the month page (layout calendar_month_card_info). MonthCalendarAdapter
 * finds the views and stores the date the card was last bound to, for the click handler.
 */
public final class DayViewHolder extends RecyclerView.ViewHolder {
    public CardView cvCalMonthInfo;
    public ImageView ivIcon;
    public ImageView ivNotesHeaderIcon;
    public View imgNoteReminder;
    public View llNotesHeader;
    public View llTagsRow;
    public View vSeparatorV;
    public View vSeparatorH;
    public View llCardLeft;
    public View llCardLeftBg;
    public View llNoteReminder;
    public TextView tvNoteTime;
    public TextView tvNotesHeader;
    public TextView tvViewAllNotes;
    public TextView tvDateInfo;
    public TextView tvImportantDay;
    public TextView tvDateNumber;
    public TextView tvShortDayName;
    public TextView tvNoteTag;
    public TextView tvGovDayOff;
    public TextView tvBankDayOff;
    public LinearLayout llNotesSection;
    public LinearLayout llNotesItemsContainer;
    public int cardCurrentDay;
    public int cardMonth;
    public int cardYear;
    public int cardDayIndex;

    public DayViewHolder(View itemView) {
        super(itemView);
    }
}
