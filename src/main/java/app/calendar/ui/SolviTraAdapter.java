/*
 * Shows a flat list of month rows in a RecyclerView as three kinds of item: month headers,
 * important-day cards and day-notes cards, picked by the row's class in getItemViewType and filled
 * in onBindViewHolder. Text comes from resources set to the "language" preference, and colors and
 * drawables follow the "Theme" preference, both read once in the constructor. Important-day and
 * notes cards share one layout and holder, so each bind first resets the views the other kind may
 * have changed. A notes card rebuilds up to three swipeable note items on every bind, with a link
 * to the full list when there are more.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldetec.holydays.R;
import com.raldetec.holydays.db.EntNote;
import com.raldetec.holydays.pageSolviTra.SolviTraActivity;
import com.google.android.gms.internal.ads.mo1;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.actions.NoteActionCallback;
import app.billing.UiUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.LongRef;
import app.listeners.TagClickListener;
import app.notes.SheetLayoutListener;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.Pair;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class SolviTraAdapter extends RecyclerView.Adapter<ViewHolder> {
    public final Context context;
    public final int viewType;
    /**
     * Each element must be a MonthRow of a kind handled by getItemViewType, or binding throws.
     * Adapter positions index this list directly, and binding also reads the rows at position plus
     * or minus one.
     */
    public final List rows;
    /**
     * Indexed by a notes row's dayOfWeek. An index outside the array gives an empty day name
     * instead of failing.
     */
    public final String[] shortDayNames;
    public final int cardBackgroundColor;
    public final int cardTextColor;
    /**
     * Read on every bind for filter.showDayOff, which decides whether the day-off tags of an
     * important day appear.
     */
    public final YearAdapter owner;
    /**
     * When null, both card kinds are made non-clickable and non-focusable and get no click
     * listener.
     */
    public final SheetLayoutListener listener;
    public final LayoutInflater inflater;
    /**
     * Resources for the locale named by the "language" preference. Month names, the note label and
     * the read-more text come from here, while colors, dimensions and dp sizes use the plain
     * context.
     */
    public final Resources resources;
    /**
     * True when the "Theme" preference contains "dark". It is fixed at construction, so a later
     * theme change is not picked up by this instance.
     */
    public final boolean isDarkTheme;
    public final String readMoreText;

    public SolviTraAdapter(SolviTraActivity solviTraActivity, int viewType, List rows, String[] shortDayNames, int cardBackgroundColor, int cardTextColor, YearAdapter owner, SheetLayoutListener listener) {
        Intrinsics.checkNotNullParameter(solviTraActivity, "context");
        Intrinsics.checkNotNullParameter(rows, "rows");
        Intrinsics.checkNotNullParameter(shortDayNames, "arrDayShortName");
        this.context = solviTraActivity;
        this.viewType = viewType;
        this.rows = rows;
        this.shortDayNames = shortDayNames;
        this.cardBackgroundColor = cardBackgroundColor;
        this.cardTextColor = cardTextColor;
        this.owner = owner;
        this.listener = listener;
        LayoutInflater from = LayoutInflater.from(solviTraActivity);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        this.inflater = from;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(solviTraActivity);
        String language = preferences.getString("language", "");
        if (language == null) {
            language = "";
        }
        Configuration configuration = solviTraActivity.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
        // Works on a copy, so setting the locale does not change the activity's own configuration
        // object.
        Configuration localeConfiguration = new Configuration(configuration);
        localeConfiguration.setLocale(Locale.forLanguageTag(language));
        Context localizedContext = solviTraActivity.createConfigurationContext(localeConfiguration);
        Intrinsics.checkNotNullExpressionValue(localizedContext, "createConfigurationContext(...)");
        Resources resources = localizedContext.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        this.resources = resources;
        String theme = PreferenceManager.getDefaultSharedPreferences(solviTraActivity).getString("Theme", "");
        this.isDarkTheme = (theme != null ? theme : "").contains("dark");
        // Looked up once here in the chosen language and reused by every truncated note preview.
        String readMore = resources.getString(R.string.read_more);
        Intrinsics.checkNotNullExpressionValue(readMore, "getString(...)");
        this.readMoreText = readMore;
    }

    @Override
    public int getItemCount() {
        return this.rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The codes 1, 2 and 3 must match the ones tested in onCreateViewHolder.
        MonthRow monthRow = (MonthRow) this.rows.get(position);
        if (monthRow instanceof MonthHeaderRow) {
            return 1;
        }
        if (monthRow instanceof ImportantDayRow) {
            return 2;
        }
        if (monthRow instanceof DayNotesRow) {
            return 3;
        }
        // A row of any other class stops the list from binding with an exception.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        LayoutInflater inflater = this.inflater;
        if (itemViewType == 1) {
            View headerView = inflater.inflate(R.layout.importantday_month_header, viewGroup, false);
            Intrinsics.checkNotNull(headerView);
            return new MonthHeaderViewHolder(this, headerView);
        }
        // Important-day and notes rows share one card layout and holder class. onBindViewHolder
        // resets the parts the other kind uses.
        if (itemViewType == 2 || itemViewType == 3) {
            View dayView = inflater.inflate(R.layout.calendar_month_card_info, viewGroup, false);
            Intrinsics.checkNotNull(dayView);
            return new DayViewHolder(this, dayView);
        }
        // Unknown type codes also get the card layout. getItemViewType never returns them for the
        // known row classes.
        View defaultView = inflater.inflate(R.layout.calendar_month_card_info, viewGroup, false);
        Intrinsics.checkNotNull(defaultView);
        return new DayViewHolder(this, defaultView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MonthRow monthRow = (MonthRow) this.rows.get(position);
        if (monthRow instanceof MonthHeaderRow) {
            MonthHeaderViewHolder monthHeaderViewHolder = (MonthHeaderViewHolder) viewHolder;
            MonthHeaderRow monthHeaderRow = (MonthHeaderRow) monthRow;
            TextView monthName = monthHeaderViewHolder.monthName;
            SolviTraAdapter adapter = monthHeaderViewHolder.adapter;
            View itemView = monthHeaderViewHolder.itemView;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            RecyclerView.LayoutParams recyclerLayoutParams = layoutParams instanceof RecyclerView.LayoutParams ? (RecyclerView.LayoutParams) layoutParams : null;
            if (recyclerLayoutParams != null) {
                itemView.setLayoutParams(recyclerLayoutParams);
            }
            ViewGroup.LayoutParams currentLayoutParams = itemView.getLayoutParams();
            if (!(currentLayoutParams instanceof ViewGroup.MarginLayoutParams)) {
                currentLayoutParams = null;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) currentLayoutParams;
            // Margins are given in dp and turned into pixels on every bind, so they follow the
            // display density: 5 dp on the sides, 20 dp above and 6 dp below.
            if (marginLayoutParams != null) {
                marginLayoutParams.leftMargin = UiUtils.dpToPx(adapter.context, 5);
                marginLayoutParams.rightMargin = UiUtils.dpToPx(adapter.context, 5);
                marginLayoutParams.topMargin = UiUtils.dpToPx(adapter.context, 20);
                marginLayoutParams.bottomMargin = UiUtils.dpToPx(adapter.context, 6);
                itemView.setLayoutParams(marginLayoutParams);
            }
            itemView.setBackgroundColor(adapter.cardBackgroundColor);
            monthName.setTextColor(adapter.cardTextColor);
            monthName.setText(monthHeaderRow.title);
            return;
        }
        if (monthRow instanceof ImportantDayRow) {
            DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
            ImportantDayRow importantDayRow = (ImportantDayRow) monthRow;
            TextView monthShort = dayViewHolder.monthShort;
            View bankDayOff = dayViewHolder.bankDayOff;
            View govDayOff = dayViewHolder.govDayOff;
            View tagsRow = dayViewHolder.tagsRow;
            View viewAllNotes = dayViewHolder.viewAllNotes;
            View leftPanelBg = dayViewHolder.leftPanelBg;
            TextView importantDay = dayViewHolder.importantDay;
            View cardView = dayViewHolder.cardView;
            SolviTraAdapter adapter = dayViewHolder.adapter;
            boolean isBankDayOff = importantDayRow.bankDayOff;
            boolean isGovDayOff = importantDayRow.govDayOff;
            int day = importantDayRow.day;
            int month = importantDayRow.month;
            // Holders are recycled between important-day and notes rows, so the card background is
            // applied again before anything else.
            dayViewHolder.applyCardBackground();
            // NO_POSITION (-1) skips the neighbour check, and the card is then treated as having
            // no notes below it.
            int bindingPosition = dayViewHolder.getBindingAdapterPosition();
            // The card joins a notes card of the same day that directly follows it
            boolean hasNotesBelow = false;
            if (bindingPosition != -1) {
                // getOrNull returns null past the last row, so the last important day in the list
                // just gets hasNotesBelow false.
                Object nextRow = CollectionsKt.getOrNull(adapter.rows, bindingPosition + 1);
                DayNotesRow dayNotesRow = nextRow instanceof DayNotesRow ? (DayNotesRow) nextRow : null;
                // Only a notes row for the very same month and day counts. For example, an
                // important day on 5 March followed by a notes row for 5 March gives true, while a
                // notes row for 6 March gives false.
                if (dayNotesRow != null && dayNotesRow.month == month && dayNotesRow.day == day) {
                    hasNotesBelow = true;
                }
            }
            dayViewHolder.applyCardMargins(hasNotesBelow);
            if (adapter.listener != null) {
                cardView.setClickable(true);
                cardView.setFocusable(true);
                cardView.setOnClickListener(new TagClickListener(5, adapter, importantDayRow));
            } else {
                cardView.setClickable(false);
                cardView.setFocusable(false);
                cardView.setOnClickListener(null);
            }
            // Clears everything a notes bind may have left on this holder: the notes section, the
            // inline note views, the view-all link and the tags.
            dayViewHolder.leftPanel.setVisibility(View.VISIBLE);
            leftPanelBg.setVisibility(View.VISIBLE);
            dayViewHolder.verticalSeparator.setVisibility(View.VISIBLE);
            leftPanelBg.setBackground(null);
            dayViewHolder.notesSection.setVisibility(View.GONE);
            dayViewHolder.notesItemsContainer.removeAllViews();
            dayViewHolder.notesHeaderIcon.setVisibility(View.GONE);
            viewAllNotes.setVisibility(View.GONE);
            viewAllNotes.setOnClickListener(null);
            dayViewHolder.notesHeader.setVisibility(View.VISIBLE);
            dayViewHolder.noteTag.setVisibility(View.GONE);
            tagsRow.setVisibility(View.GONE);
            govDayOff.setVisibility(View.GONE);
            bankDayOff.setVisibility(View.GONE);
            dayViewHolder.applyCompactLayout();
            dayViewHolder.dayNumber.setText(UiUtils.localizeIfEnabled(String.valueOf(day)));
            String[] stringArray = adapter.resources.getStringArray(R.array.str_arr_short_month);
            Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
            // Months are taken as 1-based. Month 1 maps to index 0, zero or negative months are
            // clamped to the first name, and months past the array end show an empty label.
            int monthIndex = month - 1;
            String monthName = (String) ArraysKt.getOrNull(stringArray, monthIndex < 0 ? 0 : monthIndex);
            monthShort.setText(monthName == null ? "" : monthName);
            monthShort.setVisibility(View.VISIBLE);
            ImageView icon = dayViewHolder.icon;
            Context context = adapter.context;
            Intrinsics.checkNotNullParameter(context, "context");
            String language = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "");
            if (language == null) {
                language = "";
            }
            // Thai icon variants are chosen only when the preference is exactly "th". It is read
            // on every bind, unlike the resources, which keep the language read in the
            // constructor.
            boolean isThai = language.contentEquals("th");
            boolean isDayOff = isGovDayOff || isBankDayOff;
            boolean isPatimok = importantDayRow.patimok;
            boolean isWanPra = importantDayRow.wanPra;
            // Precedence is wan pra with patimok, then wan pra on a day off, then wan pra alone,
            // then a gov or bank day off, and otherwise the plain important-day icon.
            icon.setImageResource(isWanPra && isPatimok ? isThai ? R.drawable.ic_wanpra_patimok_th : R.drawable.ic_wanpra_patimok_en : isWanPra && isDayOff ? isThai ? R.drawable.ic_wanpra_dayoff_th : R.drawable.ic_wanpra_dayoff_en : isWanPra ? R.drawable.ic_pra_list : isDayOff ? isThai ? R.drawable.ic_dayoff_th : R.drawable.ic_dayoff_en : R.drawable.ic_imp_day);
            dayViewHolder.dayInfo.setVisibility(View.GONE);
            dayViewHolder.horizontalSeparator.setVisibility(View.GONE);
            String bulletSource = StringsKt.trim((CharSequence) importantDayRow.text1).toString();
            String details = StringsKt.trim((CharSequence) importantDayRow.text2).toString();
            // Every line of the first text becomes a bullet point
            String bullets = bulletSource.length() == 0 ? "" : "\u2022 " + bulletSource.replace("|", "\r\n").replace("\n", "\r\n").replace("\r\n", "\r\n\u2022 ");
            // With both parts present, the bullets come first and the details follow on a new
            // line. With only one part, that part is used alone. With neither, the empty result
            // hides the view below.
            String description = (details.length() <= 0 || bullets.length() <= 0) ? details.length() > 0 ? details : bullets.length() > 0 ? bullets : "" : bullets + "\r\n" + details;
            if (description.length() == 0) {
                importantDay.setVisibility(View.GONE);
            } else {
                importantDay.setVisibility(View.VISIBLE);
                importantDay.setText(description);
            }
            // A day-off tag is shown only if the owner's filter enables day offs and the row
            // carries that flag. The tags row shows when at least one of the two tags is visible.
            boolean showGovDayOff = adapter.owner.filter.showDayOff && isGovDayOff;
            boolean showBankDayOff = adapter.owner.filter.showDayOff && isBankDayOff;
            govDayOff.setVisibility(showGovDayOff ? 0 : 8);
            bankDayOff.setVisibility(showBankDayOff ? 0 : 8);
            tagsRow.setVisibility((showGovDayOff || showBankDayOff) ? 0 : 8);
            return;
        }
        if (!(monthRow instanceof DayNotesRow)) {
            throw new NoWhenBranchMatchedException();
        }
        DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
        DayNotesRow dayNotesRow = (DayNotesRow) monthRow;
        View cardView = dayViewHolder.cardView;
        View leftPanelBg = dayViewHolder.leftPanelBg;
        TextView monthShort = dayViewHolder.monthShort;
        TextView viewAllNotes = dayViewHolder.viewAllNotes;
        LinearLayout notesItemsContainer = dayViewHolder.notesItemsContainer;
        TextView notesHeaderText = dayViewHolder.notesHeaderText;
        SolviTraAdapter adapter = dayViewHolder.adapter;
        int day = dayNotesRow.day;
        int month = dayNotesRow.month;
        List notes = dayNotesRow.notes;
        dayViewHolder.applyCardBackground();
        int bindingPosition = dayViewHolder.getBindingAdapterPosition();
        if (bindingPosition != -1) {
            Object previousRow = CollectionsKt.getOrNull(adapter.rows, bindingPosition - 1);
            ImportantDayRow importantDayRow = previousRow instanceof ImportantDayRow ? (ImportantDayRow) previousRow : null;
            if (importantDayRow != null && importantDayRow.month == month) {
                int previousDay = importantDayRow.day;
            }
        }
        // A notes card always passes false here. Only an important-day card checks the row after
        // it.
        dayViewHolder.applyCardMargins(false);
        SheetLayoutListener sheetLayoutListener = adapter.listener;
        boolean isDark = adapter.isDarkTheme;
        Resources resources = adapter.resources;
        if (sheetLayoutListener != null) {
            cardView.setClickable(true);
            cardView.setFocusable(true);
            // The card click passes argument 0 to DayClickListener, while the view-all link at the
            // end of this method passes 1.
            cardView.setOnClickListener(new DayClickListener(adapter, dayNotesRow, 0));
        } else {
            cardView.setOnClickListener(null);
            cardView.setClickable(false);
            cardView.setFocusable(false);
        }
        dayViewHolder.leftPanel.setVisibility(View.VISIBLE);
        leftPanelBg.setVisibility(View.VISIBLE);
        dayViewHolder.verticalSeparator.setVisibility(View.VISIBLE);
        // Notes cards get a themed left-panel background. Important-day binds clear it back to
        // null.
        leftPanelBg.setBackgroundResource(isDark ? R.drawable.note_card_left_bg_dark : R.drawable.note_card_left_bg_light);
        dayViewHolder.applyCompactLayout();
        dayViewHolder.dayNumber.setText(UiUtils.localizeIfEnabled(String.valueOf(day)));
        String[] stringArray = resources.getStringArray(R.array.str_arr_short_month);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        int monthIndex = month - 1;
        String monthName = (String) ArraysKt.getOrNull(stringArray, monthIndex < 0 ? 0 : monthIndex);
        monthShort.setText(monthName == null ? "" : monthName);
        monthShort.setVisibility(View.VISIBLE);
        dayViewHolder.icon.setImageResource(R.drawable.ic_note);
        dayViewHolder.importantDay.setVisibility(View.GONE);
        dayViewHolder.dayInfo.setVisibility(View.GONE);
        dayViewHolder.horizontalSeparator.setVisibility(View.GONE);
        dayViewHolder.notesSection.setVisibility(View.VISIBLE);
        // Note items are inflated fresh on every bind, so the old ones must be removed first or
        // they would pile up in a recycled holder.
        notesItemsContainer.removeAllViews();
        dayViewHolder.notesHeaderIcon.setVisibility(View.VISIBLE);
        viewAllNotes.setVisibility(View.GONE);
        viewAllNotes.setOnClickListener(null);
        dayViewHolder.notesHeader.setVisibility(View.GONE);
        notesHeaderText.setTextColor(adapter.context.getColor(isDark ? R.color.white : R.color.t_setting_title));
        int dayOfWeek = dayNotesRow.dayOfWeek;
        int size = notes.size();
        String dayName = (String) ArraysKt.getOrNull(adapter.shortDayNames, dayOfWeek);
        if (dayName == null) {
            dayName = "";
        }
        String localizedDay = UiUtils.localizeIfEnabled(String.valueOf(day));
        String[] monthNames = resources.getStringArray(R.array.str_arr_short_month);
        Intrinsics.checkNotNullExpressionValue(monthNames, "getStringArray(...)");
        String headerMonth = (String) ArraysKt.getOrNull(monthNames, monthIndex < 0 ? 0 : monthIndex);
        if (headerMonth == null) {
            headerMonth = "";
        }
        String noteLabel = resources.getString(R.string.s_note);
        Intrinsics.checkNotNullExpressionValue(noteLabel, "getString(...)");
        // Builds a header such as "Mon 5 Jan : Note (4)", in which the count in brackets is the
        // full number of notes, not just the ones shown inline.
        StringBuilder headerBuilder = new StringBuilder();
        headerBuilder.append(dayName);
        headerBuilder.append(" ");
        headerBuilder.append(localizedDay);
        headerBuilder.append(" ");
        headerBuilder.append(headerMonth);
        headerBuilder.append(" : ");
        headerBuilder.append(noteLabel);
        headerBuilder.append(" (");
        headerBuilder.append(size);
        headerBuilder.append(")");
        String headerText = headerBuilder.toString();
        SpannableStringBuilder headerSpan = new SpannableStringBuilder(headerText);
        int openIndex = headerText.indexOf("(");
        int closeIndex = headerText.indexOf(")");
        // Bold everything before the note count
        if (openIndex >= 0 && closeIndex > openIndex) {
            StyleSpan boldSpan = new StyleSpan(1);
            int length = headerText.length();
            headerSpan.setSpan(boldSpan, 0, openIndex > length ? length : openIndex, 33);
        }
        notesHeaderText.setText(headerSpan);
        // At most three notes are shown inline
        Iterator iterator = CollectionsKt.take(notes, 3).iterator();
        while (iterator.hasNext()) {
            EntNote note = (EntNote) iterator.next();
            // Each note gets its own callback, which is handed to its card's swipe listener.
            NoteActionCallback callback = new NoteActionCallback(4, note, adapter);
            boolean noteDark = adapter.isDarkTheme;
            String readMore = adapter.readMoreText;
            View noteView = LayoutInflater.from(notesItemsContainer.getContext()).inflate(R.layout.item_note_swipe, notesItemsContainer, false);
            // The delete action width sets how far a card can slide, and the touch slop sets how
            // far a finger must move before the gesture counts as a drag.
            int dimensionPixelSize = notesItemsContainer.getResources().getDimensionPixelSize(R.dimen.swipe_delete_action_width);
            int scaledTouchSlop = ViewConfiguration.get(notesItemsContainer.getContext()).getScaledTouchSlop();
            ImageView deleteButton = (ImageView) noteView.findViewById(R.id.btnDelete);
            MaterialCardView materialCardView = (MaterialCardView) noteView.findViewById(R.id.cvNoteItem);
            MaterialTextView noteText = (MaterialTextView) noteView.findViewById(R.id.tvNoteItem);
            MaterialTextView readMoreView = (MaterialTextView) noteView.findViewById(R.id.tvReadMore);
            View alarmRow = noteView.findViewById(R.id.llAlarm);
            MaterialTextView alarmTime = (MaterialTextView) noteView.findViewById(R.id.tvAlarmTime);
            ImageView pencilIcon = (ImageView) noteView.findViewById(R.id.imgPencil);
            // Up to three lines are shown without an ellipsis. Shortening is done on the text
            // itself, further down.
            noteText.setMaxLines(3);
            noteText.setEllipsize(null);
            int cardColor;
            // A null or zero background color falls back to fixed theme colors. Any other value is
            // passed to resolveNoteColor, with the theme's default card color as its fallback.
            if (note.getNoteBgColor() != null) {
                Integer noteBgColor = note.getNoteBgColor();
                if (noteBgColor == null || noteBgColor.intValue() != 0) {
                    int defaultColor = notesItemsContainer.getContext().getColor(noteDark ? R.color.card_bg_default_dark : R.color.card_bg_default);
                    Context colorContext = notesItemsContainer.getContext();
                    Intrinsics.checkNotNullExpressionValue(colorContext, "getContext(...)");
                    cardColor = UiUtils.resolveNoteColor(colorContext, noteDark, note.getNoteBgColor(), defaultColor);
                } else {
                    cardColor = noteDark ? Color.parseColor("#1F2730") : Color.parseColor("#EEF8F6");
                }
            } else {
                cardColor = noteDark ? Color.parseColor("#1F2730") : Color.parseColor("#EEF8F6");
            }
            materialCardView.setCardBackgroundColor(cardColor);
            Context themeContext = notesItemsContainer.getContext();
            Intrinsics.checkNotNullExpressionValue(themeContext, "getContext(...)");
            TypedValue typedValue = new TypedValue();
            // The text color is the theme attribute resolved from the container's context. It
            // tints the note text, the pencil icon, the read-more label and the alarm time.
            themeContext.getTheme().resolveAttribute(R.attr.txt_color_default, typedValue, true);
            int textColor = typedValue.data;
            // Builds a one-line preview: CR and CRLF become LF, the text is trimmed, LF becomes a
            // space and each run of whitespace becomes one space. For example, "a\r\n\r\n  b"
            // becomes "a b".
            String normalized = note.getContent().replace("\r\n", "\n").replace("\r", "\n");
            Pattern pattern = Pattern.compile("\\s+");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            String collapsed = pattern.matcher(StringsKt.trim((CharSequence) normalized).toString().replace("\n", " ")).replaceAll(" ");
            Intrinsics.checkNotNullExpressionValue(collapsed, "replaceAll(...)");
            String preview = StringsKt.trim((CharSequence) collapsed).toString();
            // Previews longer than 130 characters are cut and get a "read more" label
            Pair pair = preview.length() <= 130 ? new Pair(preview, Boolean.FALSE) : new Pair(StringsKt.trimEnd((CharSequence) preview.substring(0, 130)).toString() + "...", Boolean.TRUE);
            String previewText = (String) pair.getFirst();
            boolean truncated = ((Boolean) pair.getSecond()).booleanValue();
            noteText.setText(previewText);
            noteText.setTextColor(textColor);
            pencilIcon.setImageTintList(ColorStateList.valueOf(textColor));
            // The read-more label appears only for truncated previews. It is underlined where the
            // string from mo1.q is found inside "(" + readMore + ")", and left plain if that
            // string is not found.
            if (truncated) {
                readMoreView.setVisibility(View.VISIBLE);
                String readMoreLabel = "(" + readMore + ")";
                String underlined = mo1.q("(", readMore, ")");
                int underlineStart = readMoreLabel.indexOf(underlined);
                if (underlineStart < 0) {
                    readMoreView.setText(readMoreLabel);
                } else {
                    SpannableString spannableString = new SpannableString(readMoreLabel);
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    int underlineEnd = underlined.length() + underlineStart;
                    spannableString.setSpan(underlineSpan, underlineStart, underlineEnd, 33);
                    readMoreView.setText(spannableString);
                }
                readMoreView.setTextColor(textColor);
            } else {
                readMoreView.setVisibility(View.GONE);
            }
            // The alarm time is shown as two-digit hour and minute, with null parts taken as 0.
            // For example, hour 7 and minute 5 show "07:05".
            if (note.isNotify()) {
                Integer notifyH = note.getNotifyH();
                String hour = StringsKt.padStart(String.valueOf(notifyH != null ? notifyH.intValue() : 0), 2, '0');
                Integer notifyM = note.getNotifyM();
                alarmTime.setText(hour + ":" + StringsKt.padStart(String.valueOf(notifyM != null ? notifyM.intValue() : 0), 2, '0'));
                alarmTime.setTextColor(textColor);
                alarmRow.setVisibility(View.VISIBLE);
            } else {
                alarmRow.setVisibility(View.GONE);
            }
            // Each card starts closed. The refs below hold one card's drag state across touch
            // events, and every note gets its own set.
            materialCardView.setTranslationX(0.0f);
            FloatRef downX = new FloatRef();
            FloatRef downY = new FloatRef();
            FloatRef startTranslationX = new FloatRef();
            BooleanRef isDragging = new BooleanRef();
            BooleanRef isCardOpened = new BooleanRef();
            // Swiping the card left reveals the delete button behind it
            materialCardView.setOnTouchListener(new SwipeRevealTouchListener(downX, downY, startTranslationX, isDragging, scaledTouchSlop, dimensionPixelSize, isCardOpened, callback, materialCardView, 0));
            // The delete button gets a fresh LongRef per note, along with the container, theme
            // flag, adapter and note it acts on.
            deleteButton.setOnClickListener(new ConfirmDeleteClickListener(new LongRef(), notesItemsContainer, noteDark, adapter, note));
            notesItemsContainer.addView(noteView);
        }
        // The link appears only when there are more notes than the three shown inline. Its text
        // includes the total count and is underlined along its whole length.
        if (notes.size() > 3) {
            viewAllNotes.setVisibility(View.VISIBLE);
            String viewAllText = resources.getString(R.string.view_all_notes, Integer.valueOf(notes.size()));
            Intrinsics.checkNotNullExpressionValue(viewAllText, "getString(...)");
            SpannableString viewAllSpan = new SpannableString(viewAllText);
            viewAllSpan.setSpan(new UnderlineSpan(), 0, viewAllSpan.length(), 33);
            viewAllNotes.setText(viewAllSpan);
            viewAllNotes.setOnClickListener(new DayClickListener(adapter, dayNotesRow, 1));
        } else {
            viewAllNotes.setVisibility(View.GONE);
            viewAllNotes.setOnClickListener(null);
        }
        // Notes cards never show tags. This also clears tags left by an earlier important-day
        // bind.
        dayViewHolder.tagsRow.setVisibility(View.GONE);
    }

    @Override
    public void onViewRecycled(ViewHolder viewHolder) {
        // On recycling, card holders hide every tag view so a reused card does not briefly show
        // stale day-off tags before its next bind.
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        if (viewHolder instanceof DayViewHolder) {
            DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
            dayViewHolder.tagsRow.setVisibility(View.GONE);
            dayViewHolder.noteTag.setVisibility(View.GONE);
            dayViewHolder.govDayOff.setVisibility(View.GONE);
            dayViewHolder.bankDayOff.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the card to translationX over 160 ms and records at once, before the animation ends,
     * whether the card counts as open. For example, with actionWidth 200 a target of -199 or less
     * marks it open, and 0 marks it closed.
     */
    public static final void animateSwipeOffset(MaterialCardView cardView, BooleanRef isCardOpened, int actionWidth, float translationX) {
        cardView.animate().translationX(translationX).setDuration(160L).start();
        isCardOpened.element = translationX <= (float) (-actionWidth + 1);
    }
}
