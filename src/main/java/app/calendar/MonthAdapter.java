/*
 * A RecyclerView adapter with a single item: one CalendarGridView that draws a whole month. The
 * constructor reads two preferences. The language preference gives short lunar-phase names in the
 * app's chosen locale, and the theme preference sets the dark flag. onBindViewHolder turns each
 * DayItem into a CellData and hands the list to the grid. Days of the shown month get icons,
 * colors and click handling; other days are greyed out. A cell's background comes from its holiday
 * or wanpra flags and from whether it is today.
 */
package app.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ViewGroup;

import app.backup.PrefsHelper;
import app.billing.UiUtils;
import app.holder.MultiTypeHolder;
import app.ui.ClickHandler;

import calendar.grid.CalendarGridView;
import calendar.grid.CellBgType;
import calendar.grid.CellData;

import com.raldetec.holydays.R;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * One entry per grid cell in display order; a null entry is a placeholder that renders as an
     * empty cell.
     */
    public final List<DayItem> dates;
    public final String[] lunarPhaseShort;
    public final NoteSheetCallback noteSheet;
    /**
     * The month this page shows; days whose month differs are drawn greyed and cannot be clicked.
     */
    public final int month;
    public final boolean darkTheme;
    /**
     * Each day's year, month and day are compared with this to find the current date; it is
     * created once in the constructor.
     */
    public final MultiTypeHolder today;
    public final boolean useNumericLunar;

    public MonthAdapter(Context context, int i, boolean z4, List dates, Function0 mUpdatePageCallBack, NoteSheetCallback showNoteSheet) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(mUpdatePageCallBack, "mUpdatePageCallBack");
        Intrinsics.checkNotNullParameter(showNoteSheet, "showNoteSheet");
        this.context = context;
        this.month = i;
        this.useNumericLunar = z4;
        this.dates = dates;
        this.noteSheet = showNoteSheet;
        // A copy of the current configuration with the preferred locale gives a context whose
        // resources return the short day-type names in the app's chosen language. A null
        // preference value is treated as an empty string.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String string = preferences.getString("language", "");
        if (string == null) {
            string = "";
        }
        Configuration configuration = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
        Configuration configuration2 = new Configuration(configuration);
        configuration2.setLocale(Locale.forLanguageTag(string));
        Context createConfigurationContext = context.createConfigurationContext(configuration2);
        Intrinsics.checkNotNullExpressionValue(createConfigurationContext, "createConfigurationContext(...)");
        Resources resources = createConfigurationContext.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        String[] stringArray = resources.getStringArray(R.array.str_arr_day_type_short);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        this.lunarPhaseShort = stringArray;
        String string2 = PreferenceManager.getDefaultSharedPreferences(context).getString("Theme", "");
        // Dark styling is used when the Theme preference contains "dark"; a null value counts as
        // not dark.
        this.darkTheme = (string2 != null ? string2 : "").contains("dark");
        this.today = new MultiTypeHolder(1);
    }

    @Override
    public final int getItemCount() {
        // Always one item, since the whole month is drawn by a single grid view.
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns a CellViewHolder.
        CalendarGridView calendarGridView = ((CellViewHolder) holder).cellView;
        List<DayItem> list = this.dates;
        // A null or empty date list leaves the grid unbound: it gets no cell data and no click
        // listener.
        if (list != null && !list.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            for (DayItem day : list) {
                if (day == null) {
                    arrayList.add(new CellData(null, 0, 0, 0, 131071));
                } else {
                    CellData cellData = new CellData(UiUtils.localizeIfEnabled(String.valueOf(day.day)), day.year, day.month, day.day, 16382);
                    String[] strArr = this.lunarPhaseShort;
                    if (strArr == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mArrLunarPhaseShort");
                        throw null;
                    }
                    // lunarPhase indexes the short-name array directly, so it must lie within the
                    // array's bounds.
                    String str = strArr[day.lunarPhase];
                    // The lunar day is shown in local digits when useNumericLunar or the global
                    // local-digits flag is set, and as plain digits otherwise.
                    String valueOf = this.useNumericLunar || PrefsHelper.useLocalDigits ? UiUtils.toLocalDigits(day.lunarDay) : String.valueOf(day.lunarDay);
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    cellData.lunarPhaseLabel = str;
                    Intrinsics.checkNotNullParameter(valueOf, "<set-?>");
                    cellData.lunarPhaseNumber = valueOf;
                    Context context = this.context;
                    boolean z4 = this.darkTheme;
                    if (day.month == this.month) {
                        String str2 = day.patimok;
                        // Any non-empty patimok text shows the patimok icon; the Thai variant
                        // follows useNumericLunar.
                        if (str2 != null && str2.length() != 0) {
                            cellData.showPatimokIcon = true;
                            cellData.showPatimokTh = this.useNumericLunar;
                        }
                        // A Buddhist or public holiday gets the day-off icon. Otherwise the
                        // important-day icon appears only when both holiday flags are explicitly
                        // FALSE, so a null flag suppresses it.
                        if (!Intrinsics.areEqual(day.isBuddhistHoliday, Boolean.TRUE) && !Intrinsics.areEqual(day.isPublicHoliday, Boolean.TRUE)) {
                            String str3 = day.importantDay;
                            if (str3 != null && str3.length() != 0 && Intrinsics.areEqual(day.isBuddhistHoliday, Boolean.FALSE) && Intrinsics.areEqual(day.isPublicHoliday, Boolean.FALSE)) {
                                cellData.showSolviTraIcon = true;
                            }
                        } else {
                            cellData.showDayOffIcon = true;
                        }
                        if (day.note != null) {
                            cellData.showNoteIcon = true;
                        }
                        cellData.lunarPhaseColor = z4 ? context.getColor(R.color.txt_dark) : context.getColor(R.color.darkgrey);
                        // dayOfWeek 0 takes the Sunday color for both date and lunar text.
                        // dayOfWeek 6 uses the Saturday color in the light theme. Other days get
                        // txt_dark in the dark theme or a fixed color in the light theme.
                        int i4 = day.dayOfWeek;
                        if (i4 == 0) {
                            cellData.dateColor = context.getColor(R.color.grid_sunday_color);
                            cellData.lunarPhaseColor = context.getColor(R.color.grid_sunday_color);
                        } else if (i4 != 6) {
                            cellData.dateColor = z4 ? context.getColor(R.color.txt_dark) : -16777216;
                        } else {
                            cellData.dateColor = z4 ? context.getColor(R.color.txt_dark) : context.getColor(R.color.grid_saturday_color);
                        }
                        cellData.isClickable = true;
                    } else {
                        // Days outside the shown month share one muted color for date and lunar
                        // text and are not clickable.
                        int color = z4 ? context.getColor(R.color.darkgrey) : -3355444;
                        cellData.dateColor = color;
                        cellData.lunarPhaseColor = color;
                        cellData.isClickable = false;
                    }
                    int i9 = day.month;
                    // The background starts as NORMAL, and days outside the shown month always
                    // keep it.
                    CellBgType cellBgType = CellBgType.NORMAL;
                    if (i9 == this.month) {
                        int i10 = day.day;
                        MultiTypeHolder multiTypeHolder = this.today;
                        // True only when the day, month and year all equal the stored current
                        // date.
                        boolean z5 = i10 == multiTypeHolder.getDayOfMonth() && day.month == multiTypeHolder.getMonth() && day.year == multiTypeHolder.getYear();
                        // Wanpra or a Buddhist holiday takes priority over today. A holiday that
                        // is today gets WANPRA_CURRENT, a holiday on another date gets WANPRA, and
                        // a plain today gets CURRENT.
                        if ((Intrinsics.areEqual(day.isWanpra, Boolean.TRUE) || Intrinsics.areEqual(day.isBuddhistHoliday, Boolean.TRUE)) && z5) {
                            cellBgType = CellBgType.WANPRA_CURRENT;
                        } else if (Intrinsics.areEqual(day.isWanpra, Boolean.TRUE) || Intrinsics.areEqual(day.isBuddhistHoliday, Boolean.TRUE)) {
                            cellBgType = CellBgType.WANPRA;
                        } else if (z5) {
                            cellBgType = CellBgType.CURRENT;
                        }
                    }
                    cellData.bgType = cellBgType;
                    // This check sits outside the month test, so a wanpra day from a neighbouring
                    // month still gets the date icon and bold text.
                    if (Intrinsics.areEqual(day.isWanpra, Boolean.TRUE)) {
                        cellData.showDateIcon = true;
                        cellData.isDateBold = true;
                    }
                    arrayList.add(cellData);
                }
            }
            calendarGridView.setCellDataList(arrayList);
            // The click listener is installed only after the cell list is set, and only when there
            // were dates to bind.
            calendarGridView.setOnCellClickListener(new ClickHandler(1, this));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each holder gets a new grid with both patimok drawables loaded. The layout params match
        // the parent's width and wrap the content's height.
        CalendarGridView calendarGridView = new CalendarGridView(this.context);
        Context context = calendarGridView.getContext();
        int i4 = R.drawable.ic_patimok_th_small;
        calendarGridView.patimokThIcon = context.getDrawable(i4);
        calendarGridView.patimokIcon = calendarGridView.getContext().getDrawable(R.drawable.ic_patimok_en_small);
        calendarGridView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new CellViewHolder(calendarGridView);
    }
}
