/*
 * Builds and pushes the month-calendar home-screen widget. Each refreshWidget pass reads
 * preferences into the instance flags and first pushes a loading state. It then builds a new
 * RemoteViews tree from the database, with the date heading, the wanpra row, the lunar and zodiac
 * text, the day grid, an optional line with today's holiday title, and theme colours, and sends it
 * to every widget id of this provider. onReceive starts a pass for date changes, system events and
 * the refresh button, and onEnabled queues a periodic worker. getDayColor and applyTheme read the
 * flags, so within a pass they must run only after those flags are set.
 */
package com.raldetec.holydays

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.room.util.performBlocking
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.backup.PrefsHelper
import app.billing.UiUtils
import app.calendar.model.DayEntry
import app.database.DatabaseProvider
import app.holder.MultiTypeHolder
import androidx.preference.PreferenceManager
import query.DayQuery
import com.raldetec.holydays.db.AppDataDB
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Each refreshWidget call rewrites all five fields below at its start, so their values come only
 * from the current preferences and clock.
 */
class MonthWidgetProvider : AppWidgetProvider() {

    /**
     * True only when the Theme preference contains "dark" and WidgetTrans is off, so after a
     * refresh isDark and isWidgetTransparent are never both true.
     */
    var isDark = false
    var isWidgetTransparent = false
    /**
     * When set, the bottom row may show today's entry by its non-empty title even if neither
     * notify nor vibrate is enabled for it.
     */
    var showAllSolviTra = false
    /**
     * 1-based month (Calendar.MONTH + 1), compared with each entry's month when the grid is
     * marked.
     */
    var currentMonth = 0
    /**
     * Value 1 makes every marked grid day use ic_pra instead of the moon-phase icons.
     */
    var gridIconMode = 0

    companion object {
        /**
         * The language "en" reads from nameDao and any other value reads from wanprayDao, both
         * queried with the holder's year and formatted date. A null result becomes a one-element
         * list holding a default DayEntry. An empty result is returned as is, so callers must
         * still handle an empty list.
         */
        fun loadDayEntries(ctx: Context, db: AppDataDB, holder: MultiTypeHolder): List<DayEntry?> {
            val lang = PreferenceManager.getDefaultSharedPreferences(ctx).getString("language", "") ?: ""
            val list = if (lang.contentEquals("en"))
                db.nameDao().loadPatimokByYear(holder.getYear(), holder.formatDate())
            else
                db.wanpraDao().loadPatimokByYear(holder.getYear(), holder.formatDate())
            return list ?: listOf(DayEntry())
        }

        /**
         * Scans the whole list and keeps the name of the last entry whose name is not null.
         * Example: names [null, "A", "B"] give "B". An empty list, or one with no names, gives "".
         */
        fun getLastText(list: List<DayEntry?>): String {
            var lastText = ""
            for (entry in list) if (entry?.name != null) lastText = entry!!.name.toString()
            return lastText
        }

        /**
         * An empty wanpraDay shows defaultText. Otherwise the language "th" shows thPrefix
         * followed by wanpraDay, and any other language shows wanpraDay alone. In every branch the
         * row is made visible and the icon is set. The tomorrow call below passes "" as wanpraDay,
         * so it always shows its default text.
         */
        fun bindWanpraRow(
            ctx: Context,
            views: RemoteViews,
            defaultText: String,
            thPrefix: String,
            daySymbol: Int,
            wanpraDay: String
        ) {
            val lang = PreferenceManager.getDefaultSharedPreferences(ctx).getString("language", "") ?: ""
            if (wanpraDay.isEmpty()) {
                views.setTextViewText(R.id.txtwanpra, defaultText)
                views.setViewVisibility(R.id.txtwanpra, View.VISIBLE)
            } else {
                if (lang.contentEquals("th")) {
                    views.setTextViewText(R.id.txtwanpra, thPrefix + wanpraDay)
                    views.setViewVisibility(R.id.txtwanpra, View.VISIBLE)
                } else {
                    views.setTextViewText(R.id.txtwanpra, wanpraDay)
                    views.setViewVisibility(R.id.txtwanpra, View.VISIBLE)
                }
            }
            views.setImageViewResource(R.id.ivIcon, daySymbol)
        }
    }

    /**
     * The value passed in is a grid cell index, not a date. Indices that are multiples of 7
     * (column 0) get the Sunday colour before any theme check. Example: 7 gives the Sunday colour,
     * while 9 gives txt_dark, white or black depending on the flags.
     */
    fun getDayColor(ctx: Context, dayOfMonth: Int): Int {
        return when {
            ((dayOfMonth % 7) == 0) -> ctx.getColor(R.color.grid_sunday_color)
            isDark -> ctx.getColor(R.color.txt_dark)
            isWidgetTransparent -> ctx.getColor(R.color.white)
            else -> ctx.getColor(R.color.black)
        }
    }

    /**
     * Runs the whole pass on the calling thread, including database reads and blocking queries.
     * Its phases are: read preferences, push a loading view, build the heading, the wanpra and
     * zodiac rows, the grid and the bottom row into a new RemoteViews, theme it, and push it to
     * every id.
     */
    fun refreshWidget(ctx: Context) {
        PrefsHelper.useLocalDigits = PrefsHelper.getBooleanPref(ctx, "K_IS_SHOW_THAI_NUM")

        val theme = PreferenceManager.getDefaultSharedPreferences(ctx).getString("Theme", "") ?: ""
        isDark = theme.contains("dark") && !PrefsHelper.getBooleanPref(ctx, "WidgetTrans")
        isWidgetTransparent = PrefsHelper.getBooleanPref(ctx, "WidgetTrans")
        showAllSolviTra = PrefsHelper.getBooleanPref(ctx, "K_IS_SHOW_ALL_SOLVITRA")
        currentMonth = (Calendar.getInstance() as GregorianCalendar).get(Calendar.MONTH) + 1
        gridIconMode = PrefsHelper.getIntPref(ctx, "WIDGET_SET_GRID_ICON")

        val appWidgetManager = AppWidgetManager.getInstance(ctx)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(ctx, MonthWidgetProvider::class.java))
        // This first push shows the progress bar on every widget before the slow work begins. A
        // failure for one id is caught, so the other widgets still receive the update.
        try {
            val loadingViews = RemoteViews(ctx.packageName, R.layout.widget_month).apply {
                setViewVisibility(R.id.progressBar1, View.VISIBLE)
                setViewVisibility(R.id.imgRefresh, View.GONE)
            }
            for (wId in appWidgetIds) try { appWidgetManager.updateAppWidget(wId, loadingViews) } catch (_: Exception) {}
        } catch (_: Exception) {}

        // Built from scratch with the progress bar hidden, so the final push replaces the loading
        // state set above.
        val views = RemoteViews(ctx.packageName, R.layout.widget_month)
        val mh = MultiTypeHolder(1)

        val lang = PreferenceManager.getDefaultSharedPreferences(ctx).getString("language", "") ?: ""
        // All text resources (r) come from a context whose locale is the "language" preference,
        // not the system locale.
        val config = Configuration(ctx.resources.configuration)
        config.setLocale(Locale.forLanguageTag(lang))
        val c = ctx.createConfigurationContext(config)
        val r = c.resources

        views.setViewVisibility(R.id.progressBar1, View.GONE)
        views.setViewVisibility(R.id.imgRefresh, View.VISIBLE)

        // The refresh button sends this custom action back to this class, where it is handled by
        // the last branch of onReceive. FLAG_MUTABLE is added from API 31 onward, where a
        // mutability flag is required.
        val refreshIntent = Intent(ctx, javaClass).apply { action = "com.raldetec.holydays.action.WIDGET_REFRESH_BUTTON" }
        val refreshPendingIntent = PendingIntent.getBroadcast(ctx, 0, refreshIntent, if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.widget_sidebar_bottom, refreshPendingIntent)
        // Tapping anywhere else on the widget opens IntroActivity.
        views.setOnClickPendingIntent(R.id.rlWidgetContainer, PendingIntent.getActivity(ctx, 0, Intent(ctx, IntroActivity::class.java), if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT))

        val db = DatabaseProvider.getDatabase(ctx)!!
        val arrDayLong = r.getStringArray(R.array.str_arr_daylong)
        val arrMonthLong = r.getStringArray(R.array.str_arr_month)
        // English shows weekday, day, month and the Gregorian year, and shows the single-line
        // zodiac view. Other languages wrap the weekday in the s_day and s_tee strings, use the
        // Buddhist year, and hide that view.
        if ((PreferenceManager.getDefaultSharedPreferences(ctx).getString("language", "") ?: "").contentEquals("en")) {
            val strContentDateNow = "${arrDayLong[mh.getDayOfWeek()]}, ${UiUtils.toLocalNumber(mh.getDayOfMonth())} ${arrMonthLong[mh.getMonthIndex()]}, ${UiUtils.toLocalNumber(mh.getYear())}"
            views.setTextViewText(R.id.txtm1title, strContentDateNow)
            views.setViewVisibility(R.id.txtZodiacEn, View.VISIBLE)
        } else {
            val strContentDateNow = "${r.getString(R.string.s_day)}${arrDayLong[mh.getDayOfWeek()]}${r.getString(R.string.s_tee)} ${UiUtils.toLocalNumber(mh.getDayOfMonth())} ${arrMonthLong[mh.getMonthIndex()]} ${UiUtils.toLocalNumber(mh.getBuddhistYear())}"
            views.setTextViewText(R.id.txtm1title, strContentDateNow)
            views.setViewVisibility(R.id.txtZodiacEn, View.GONE)
        }

        // A second holder, mholder, is used because it is shifted a day forward and back below,
        // while mh stays on today for the heading and the month queries.
        val mholder = MultiTypeHolder(1)
        val arrDayType = r.getStringArray(R.array.str_arr_day_type)
        val arrZodiacYear = r.getStringArray(R.array.str_arr_zodiac)
        val arrMoonName = r.getStringArray(R.array.str_arr_lunar_month_name)

        val dayEntries = loadDayEntries(ctx, db, mholder)
        val arrTextMsg = r.getStringArray(R.array.arr_notify_msg)
        // NotiMsgNum is an index into arr_notify_msg. A stored index above the last one is
        // replaced by a new random index, which is saved. Example: with 5 messages a stored 7
        // becomes 0 to 4. A value of -1 shows an empty message.
        var randomNo = PrefsHelper.getIntPref(ctx, "NotiMsgNum")
        if (randomNo > arrTextMsg.size - 1) {
            randomNo = Random().nextInt(arrTextMsg.size)
            PrefsHelper.putIntPref(randomNo, ctx, "NotiMsgNum")
        }
        views.setTextViewText(R.id.txt_msg, if (randomNo > -1) arrTextMsg[randomNo] else "")

        // Only the first entry decides whether today is a wanpra day, but the row text is the last
        // non-null name in the list.
        val today = dayEntries.getOrNull(0)
        val todayWanprayear = getLastText(dayEntries)
        if (today?.isWanpra == true) {
            bindWanpraRow(ctx, views, r.getString(R.string.t_today_wanpra), "", R.drawable.ic_wanpra_today, todayWanprayear)
        } else {
            // Moves the shared holder on to tomorrow to load its entries, then back to today for
            // the zodiac part below.
            (mholder.value as GregorianCalendar).add(Calendar.DAY_OF_MONTH, 1)
            val entries = loadDayEntries(ctx, db, mholder)
            (mholder.value as GregorianCalendar).add(Calendar.DAY_OF_MONTH, -1)
            val tomorrow = entries.getOrNull(0)
            // This branch is reached only when today is not a wanpra day. It shows the tomorrow
            // text and icon.
            if (tomorrow?.isWanpra == true) {
                val t = r.getString(R.string.t_tomorrow_wanpra)
                bindWanpraRow(ctx, views, t, r.getString(R.string.s_tomorrow_day), R.drawable.ic_wanpra_tomorrow, "")
            } else {
                // With no wanpra today or tomorrow, the message is cleared and -1 stored. A stored
                // -1 keeps txt_msg empty on later refreshes, because it never exceeds the array
                // bound.
                if (PrefsHelper.getIntPref(ctx, "NotiMsgNum") != -1) {
                    // The message is cleared when the list is empty or its first entry is null or
                    // not a wanpra day. The outer check skips the write when -1 is already stored.
                    if (dayEntries.isNotEmpty()) {
                        val firstEntry = dayEntries[0]
                        if (firstEntry == null || !firstEntry.isWanpra) {
                            PrefsHelper.putIntPref(-1, ctx, "NotiMsgNum")
                            views.setTextViewText(R.id.txt_msg, "")
                        }
                    } else {
                        PrefsHelper.putIntPref(-1, ctx, "NotiMsgNum")
                        views.setTextViewText(R.id.txt_msg, "")
                    }
                }
                // The row is hidden and the icon is set to ic_wanpra_none.
                views.setTextViewText(R.id.txtwanpra, "")
                views.setViewVisibility(R.id.txtwanpra, View.GONE)
                views.setImageViewResource(R.id.ivIcon, R.drawable.ic_wanpra_none)
            }
        }

        // Skipped for an empty list, which leaves the zodiac views as the layout defines them.
        if (dayEntries.isNotEmpty()) {
            val entry = dayEntries[0]
            // nextReli holds the date the zodiac year switches. Option 0 uses 1 January of
            // mholder's year. Options 1 to 4 take a date string from a blocking query, with the
            // number in DayQuery chosen by the option. Any other stored option leaves nextReli as
            // constructed and both offsets at 0.
            val nextReli = MultiTypeHolder(1)
            var iYearCompare = 0
            var diffyear = 0
            // The zodiac year changes on the date chosen by the "ZodiacOpt" setting.
            when (PrefsHelper.getIntPref(ctx, "ZodiacOpt")) {
                0 -> nextReli.parseDate("${mholder.getYear()}-01-01", false)
                4 -> {
                    // Option 4 adds one year from the switch date onward, while options 1 to 3
                    // subtract one before it.
                    iYearCompare = 1
                    nextReli.parseDate(performBlocking(db.wanpraDao().database, true, false, DayQuery(mholder.getYear(), 2)) as String, false)
                }
                3 -> {
                    diffyear = -1
                    nextReli.parseDate(performBlocking(db.wanpraDao().database, true, false, DayQuery(mholder.getYear(), 3)) as String, false)
                }
                2 -> {
                    diffyear = -1
                    nextReli.parseDate(performBlocking(db.wanpraDao().database, true, false, DayQuery(mholder.getYear(), 5)) as String, false)
                }
                1 -> {
                    diffyear = -1
                    nextReli.parseDate(performBlocking(db.wanpraDao().database, true, false, DayQuery(mholder.getYear(), 4)) as String, false)
                }
            }
            getLastText(dayEntries)

            if ((PreferenceManager.getDefaultSharedPreferences(ctx).getString("language", "") ?: "").contentEquals("en")) {
                val ordinal = UiUtils.getOrdinalSuffix(entry!!.lunarDay)
                // lunarPhase indexes str_arr_day_type directly, and getOrdinalSuffix formats the
                // lunar day.
                val dayType = arrDayType[entry.lunarPhase]
                val moonStatus = UiUtils.getLunarMonthLabel(entry.lunarMonth)
                // Only one offset applies: diffyear when compareDate is negative, otherwise
                // iYearCompare. Option 0 leaves both at 0. Example: option 4, zodiacId 12, not
                // before nextReli gives 13, which wraps to 1. Option 1, zodiacId 1, before
                // nextReli gives 0, which maps to 12.
                val yearName = entry.zodiacId + (if (mholder.compareDate(nextReli) < 0) diffyear else iYearCompare)
                var year = yearName
                if (yearName > 12) year = 1
                // After wrapping, the array is read only at indices 1 to 12.
                val zodiacYear = arrZodiacYear[if (year >= 1) year else 12]
                views.setTextViewText(R.id.txtZodiacEn, "${ordinal} day of ${dayType}, ${moonStatus}, Zodiac Year: ${zodiacYear}")
                views.setViewVisibility(R.id.txtZodiacMoon, View.GONE)
                views.setViewVisibility(R.id.txtZodiacMonth, View.GONE)
                views.setViewVisibility(R.id.txtZodiacYear, View.GONE)
            } else {
                // Non-English layouts split this into three views: phase and lunar day, lunar
                // month name with its digits joined by "/", and the zodiac year. The English
                // single line is hidden in this case.
                views.setTextViewText(R.id.txtZodiacMoon, "${arrDayType[entry!!.lunarPhase]} ${UiUtils.toLocalNumber(entry.lunarDay)}${r.getString(R.string.s_night)}")
                val month = r.getString(R.string.tab_title_month) + UiUtils.getLunarMonthName(entry.lunarMonth, arrMoonName)
                views.setTextViewText(R.id.txtZodiacMonth, "$month (${UiUtils.joinDigits(entry.lunarMonth, "/")})")
                // Uses the same offset and wrapping rule as the English branch above.
                val yearName = entry.zodiacId + (if (mholder.compareDate(nextReli) < 0) diffyear else iYearCompare)
                var year = yearName
                if (yearName > 12) year = 1
                views.setTextViewText(R.id.txtZodiacYear, "${r.getString(R.string.s_year)} ${arrZodiacYear[if (year < 1) 12 else year]}")
                views.setViewVisibility(R.id.txtZodiacMoon, View.VISIBLE)
                views.setViewVisibility(R.id.txtZodiacMonth, View.VISIBLE)
                views.setViewVisibility(R.id.txtZodiacYear, View.VISIBLE)
            }
        }

        // Two lists are loaded from the DAO chosen by language. entriesThisMonth covers mh's month
        // start to end and sets the moon icons. imDayEntries covers the year and month and sets
        // the day-off marks and the bottom row.
        val entriesThisMonth = if ((PreferenceManager.getDefaultSharedPreferences(ctx).getString("language", "") ?: "").contentEquals("en")) db.nameDao().searchPatimok(mh.getStartOfMonth(), mh.getEndOfMonth()) else db.wanpraDao().searchPatimok(mh.getStartOfMonth(), mh.getEndOfMonth())
        val imDayEntries = if ((PreferenceManager.getDefaultSharedPreferences(ctx).getString("language", "") ?: "").contentEquals("en")) db.nameDao().loadPatimokForMonth(mh.getYear(), mh.getMonth()) else db.wanpraDao().loadPatimokForMonth(mh.getYear(), mh.getMonth())
        val arrWeekDay = r.getStringArray(R.array.str_arr_shortday)
        val drawableMap = mapOf("1_8" to R.drawable.ic_moon8, "1_15" to R.drawable.ic_moon15, "0_8" to R.drawable.ic_moondark8, "0_15" to R.drawable.ic_moondark15)
        // Today's date moved to day 1 of the month, used only for that day's weekday (1 for Sunday
        // to 7 for Saturday) and the month length.
        val firstDate = (Calendar.getInstance() as GregorianCalendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        // The first row holds the weekday names, so day 1 sits at cell 6 + its weekday.
        val firstDayWeek = 6 + firstDate[Calendar.DAY_OF_WEEK]
        val maxDate = firstDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        var index = 0
        var day = 0
        // Today's day of the month, used to outline today's cell.
        val toDate = Calendar.getInstance() as GregorianCalendar

        // Clears any child views the layout defines before the header and day rows are added.
        views.removeAllViews(R.id.widget_calendar_container)
        // Row 0 holds the weekday names. Rows 1 to 6 hold days and continue while the last placed
        // day is below maxDate. Row 7 is the optional holiday line. index counts cells across all
        // rows. Example: a 31-day month starting on Saturday has day 1 at index 13 and day 31 at
        // index 43, which is row 6, column 1.
        for (j in 0..7) {
            // day holds the last day placed in earlier rows, so a new row starts only while days
            // remain.
            if (j < 7 && day < maxDate) {
                val row = RemoteViews(ctx.packageName, R.layout.widget_month_grid_row)
                for (i in 0..6) {
                    val itemContainer = RemoteViews(ctx.packageName, R.layout.widget_month_grid_item)
                    if (j == 0) {
                        itemContainer.setTextColor(R.id.tvWidgetDate, getDayColor(ctx, index))
                        itemContainer.setTextViewText(R.id.tvWidgetDate, arrWeekDay[i])
                    } else if (index >= firstDayWeek) {
                        val cellDay = index - firstDayWeek
                        if (cellDay < maxDate) {
                            day = cellDay + 1
                            itemContainer.setTextViewText(R.id.tvWidgetDate, UiUtils.toLocalNumber(day))
                            // Only the day number is compared, since the grid always shows the
                            // current month. The outline drawable follows the theme, and every
                            // other day cell gets background colour 0.
                            if (day == toDate[Calendar.DAY_OF_MONTH]) itemContainer.setInt(R.id.rlItem, "setBackgroundResource", if (isDark) R.drawable.widget_item_stoke_dark else if (isWidgetTransparent) R.drawable.widget_item_stoke_transparent else R.drawable.widget_item_stoke) else itemContainer.setInt(R.id.rlItem, "setBackgroundColor", 0)
                            if (day > 0 && entriesThisMonth != null) {
                                // Only the first entry matching the current month and this day
                                // sets the icon, because the loop then breaks.
                                for (wp in entriesThisMonth) {
                                    if (wp != null && wp.month == currentMonth && wp.day == day) {
                                        // The key is "<lunarPhase>_<lunarDay>", with day 14
                                        // treated as 15. Example: phase 1, day 14 gives
                                        // "1_15" and ic_moon15. Unknown keys give 0 and no icon
                                        // unless gridIconMode is 1.
                                        var icon = drawableMap["${wp.lunarPhase}_${if (wp.lunarDay == 14) 15 else wp.lunarDay}"] ?: 0
                                        if (gridIconMode == 1) {
                                            icon = R.drawable.ic_pra
                                            itemContainer.setImageViewResource(R.id.ivWanpraIcon, icon)
                                        } else if (icon > 0) itemContainer.setImageViewResource(R.id.ivWanpraIcon, icon)
                                        itemContainer.setViewVisibility(R.id.ivWanpraIcon, View.VISIBLE)
                                        break
                                    }
                                }
                            }
                            // The day-off mark needs the K_IS_SHOW_DAYOFF preference and an entry
                            // for this day with notify or vibrate enabled.
                            if (day > 0 && imDayEntries != null && PrefsHelper.getBooleanPref(ctx, "K_IS_SHOW_DAYOFF")) {
                                for (wp in imDayEntries) {
                                    if (wp != null && wp.month == currentMonth && wp.day == day && (wp.notifyEnabled == true || wp.vibrateEnabled == true)) {
                                        itemContainer.setViewVisibility(R.id.ivDayOff, View.VISIBLE)
                                        break
                                    }
                                }
                            }
                            // Column 0 cells (index a multiple of 7) get the Sunday colour.
                            itemContainer.setTextColor(R.id.tvWidgetDate, getDayColor(ctx, index))
                        }
                    }
                    // Blank cells are added too, so every row keeps seven cells and the columns
                    // stay aligned.
                    row.addView(R.id.llwidget_calendar_row, itemContainer)
                    index++
                }
                views.addView(R.id.widget_calendar_container, row)
            } else if ((j == 7) && (PrefsHelper.getBooleanPref(ctx, "K_IS_SHOW_DAYOFF") || showAllSolviTra)) {
                val row = RemoteViews(ctx.packageName, R.layout.widget_month_row_multiline_text)
                val multiTextItem = RemoteViews(ctx.packageName, R.layout.widget_month_bottom_text)
                var holyday = ""
                if (imDayEntries != null) {
                    for (wp in imDayEntries) {
                        if (wp != null && wp.day == mh.getDayOfMonth() && wp.month == mh.getMonth()) {
                            // && binds tighter than ||. An entry qualifies if notify or vibrate is
                            // on, or if showAllSolviTra is set and the title is non-empty.
                            if (wp.notifyEnabled == true || wp.vibrateEnabled == true || showAllSolviTra && wp.title.toString().isNotEmpty()) {
                                // Each "|" is replaced, so "A|B" is shown as "A / B".
                                holyday = wp.title.toString().replace("|", " / ")
                                break
                            }
                        }
                    }
                }
                if (holyday.isNotEmpty()) {
                    multiTextItem.setTextViewText(R.id.tvHoliday, holyday)
                    row.addView(R.id.llwidget_month_row_multiline_text, multiTextItem)
                    // Index 2 is never a multiple of 7, so the holiday text always takes the theme
                    // colour, never the Sunday colour.
                    row.setTextColor(R.id.tvHoliday, getDayColor(ctx, 2))
                    views.addView(R.id.widget_calendar_container, row)
                }
            }
        }

        // The transparent theme passes colour values with setBackgroundColor, while the other two
        // pass drawable ids with setBackgroundResource. The bgMethod must match the kind of value
        // given.
        if (isWidgetTransparent) {
            applyTheme(views, R.drawable.widget_stoke_transparent, Color.parseColor("#00159EEE"), Color.parseColor("#00159EEE"), ctx.getColor(R.color.white), "setBackgroundColor")
        } else if (isDark) {
            applyTheme(views, R.drawable.widget_stoke_dark, UiUtils.getThemeDrawableId(ctx, "widget_top"), UiUtils.getThemeDrawableId(ctx, "widget_sidebar"), ctx.getColor(R.color.txt_dark), "setBackgroundResource")
        } else {
            applyTheme(views, R.drawable.widget_stoke, UiUtils.getThemeDrawableId(ctx, "widget_top"), UiUtils.getThemeDrawableId(ctx, "widget_sidebar"), ctx.getColor(R.color.textwhitecolor), "setBackgroundResource")
        }
        // Every widget instance receives the same finished views, and a failure for one id does
        // not stop the rest.
        for (widgetId in appWidgetIds) try { appWidgetManager.updateAppWidget(widgetId, views) } catch (_: Exception) {}
    }

    /**
     * The container always gets layoutResId through setBackgroundResource. The top bar and the
     * sidebar use bgMethod, so their two ints must be colours or drawable ids to match it.
     * tvHoliday is recoloured here only for the transparent theme.
     */
    fun applyTheme(views: RemoteViews, layoutResId: Int, topBgResId: Int, sidebarBgResId: Int, textColor: Int, bgMethod: String) {
        views.setInt(R.id.rlWidgetContainer, "setBackgroundResource", layoutResId)
        views.setInt(R.id.llM1Title, bgMethod, topBgResId)
        views.setInt(R.id.widget_sidebar_top, bgMethod, sidebarBgResId)
        views.setTextColor(R.id.txtm1title, textColor)
        if (isWidgetTransparent) views.setTextColor(R.id.tvHoliday, textColor)
        views.setTextColor(R.id.txtZodiacMoon, textColor)
        views.setTextColor(R.id.txtZodiacMonth, textColor)
        views.setTextColor(R.id.txtZodiacYear, textColor)
        views.setTextColor(R.id.txtZodiacEn, textColor)
    }

    /**
     * The three checks are independent. A date change or worker broadcast refreshes only when the
     * stored WIDGET_LAST_UPDATE differs from today's year-MM-dd string. Today is stored before
     * refreshing, so those two actions cause at most one pass per day. super.onReceive runs only
     * in matched branches, which is how ACTION_APPWIDGET_ENABLED reaches onEnabled.
     */
    override fun onReceive(context: Context, intent: Intent) {
        intent.action
        if (intent.action.equals(Intent.ACTION_DATE_CHANGED, false) || intent.action.equals("com.raldetec.holydays.action.WIDGET_UPDATE_BY_WORKER", false)) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            val lastUpdate = prefs.getString("WIDGET_LAST_UPDATE", "") ?: ""
            val currentDate = (Calendar.getInstance() as GregorianCalendar).let { "${it[Calendar.YEAR]}-${UiUtils.padTwoDigits(it[Calendar.MONTH] + 1)}-${UiUtils.padTwoDigits(it[Calendar.DAY_OF_MONTH])}" }
            if (lastUpdate != currentDate) {
                PrefsHelper.putStringPref(context.applicationContext, "WIDGET_LAST_UPDATE", (Calendar.getInstance() as GregorianCalendar).let { "${it[Calendar.YEAR]}-${UiUtils.padTwoDigits(it[Calendar.MONTH] + 1)}-${UiUtils.padTwoDigits(it[Calendar.DAY_OF_MONTH])}" })
                refreshWidget(context.applicationContext)
                super.onReceive(context, intent)
            }
        }
        // These system events always redraw, with no check on the date.
        if (intent.action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, false) || intent.action.equals(AppWidgetManager.ACTION_APPWIDGET_ENABLED, false) || intent.action.equals("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED", false) || intent.action.equals(Intent.ACTION_TIME_CHANGED, false) || intent.action.equals(Intent.ACTION_TIMEZONE_CHANGED, false) || intent.action.equals(Intent.ACTION_LOCALE_CHANGED, false) || intent.action.equals(Intent.ACTION_BOOT_COMPLETED, false) || intent.action.equals("android.intent.action.REBOOT", false)) {
            refreshWidget(context)
            super.onReceive(context, intent)
        }
        if (intent.action.equals("com.raldetec.holydays.action.WIDGET_REFRESH_BUTTON", false)) {
            refreshWidget(context)
            super.onReceive(context, intent)
        }
    }

    /**
     * The first widget starts the periodic refresh (MonthWidgetUpdateWorker), as a reboot does in
     * BrdRecSetReminderOnReboot; KEEP leaves a queue that already runs in place.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Fifteen minutes is the shortest interval WorkManager allows for periodic work.
        val request = PeriodicWorkRequest.Builder(MonthWidgetUpdateWorker::class.java, 15, TimeUnit.MINUTES).build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("monthWidgetUpdateWorkerQueue", ExistingPeriodicWorkPolicy.KEEP, request)
    }

    /**
     * Only delegates. The redraw for ACTION_APPWIDGET_UPDATE has already run in onReceive before
     * super.onReceive dispatches here.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
