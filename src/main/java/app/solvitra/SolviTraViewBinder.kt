/*
 * Fills the day-detail note sheet of SolviTraActivity for the selected date. A CalendarModel is
 * built off the main thread, and the selected day is resolved to an index into it. That index then
 * drives the title, the lunar and week details, the uposatha, holiday and day-off cards, the
 * zodiac icon and the share text. Colours are then applied from the "Theme" preference, and the
 * sheet is made visible and draggable. Nearly all state is read from and written back to the
 * activity's fields and views.
 */
package app.solvitra

import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import androidx.preference.PreferenceManager
import app.billing.UiUtils
import app.calendar.model.CalendarModel
import app.calendar.record.DayRecord
import app.calendar.ui.CardHeightTask
import app.holder.MultiTypeHolder
import app.listeners.TagClickListener
import com.raldetec.holydays.R
import com.raldetec.holydays.pageSolviTra.SolviTraActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own, so one instance can bind any number of times; every result lands on
 * the activity passed in.
 */
internal class SolviTraViewBinder {
  /**
   * Only the model construction is moved to Dispatchers.IO; every view update after it runs on the
   * caller's dispatcher, so this must be called from the main thread. viewAll switches between the
   * localized info layout and the fixed English one.
   */
  suspend fun bind(activity: SolviTraActivity, holder: MultiTypeHolder, viewAll: Boolean) {
    val cl =
      withContext(Dispatchers.IO) {
        CalendarModel(activity, activity.appDataDb, activity.appNoteDb, viewAll, holder)
      }
    // A negative index means the date is not in the model. The code then falls back to the day of
    // month minus one, clamped at zero: day 15 gives 14, and day 0 gives -1 and then 0.
    var dayIndex = cl.indexOfDay(activity.selectedYear, activity.selectedMonth, activity.selectedDay)
    if (dayIndex < 0) {
      dayIndex = activity.selectedDay - 1
      if (dayIndex < 0) { dayIndex = 0 }
    }
    // Stored on the activity before any lookup, because all later model calls read
    // selectedDayIndex instead of the local dayIndex.
    activity.selectedDayIndex = dayIndex
    val fullText = cl.getFullDateText(dayIndex)
    activity.noteText = fullText
    activity.tvTitleDate.text = fullText
    val isDayOfWanPra: Boolean = cl.isEventDay(activity.selectedDayIndex)
    activity.cvWanPra.visibility = if (isDayOfWanPra) View.VISIBLE else View.GONE
    activity.tvWanPra.visibility = if (viewAll) View.VISIBLE else View.GONE
    activity.tvZodiac.visibility = if (viewAll) View.VISIBLE else View.GONE
    activity.tvZodiac.text = if (viewAll) activity.resources.getString(R.string.s_year_of_the) + cl.getZodiacName(activity.selectedDayIndex) else ""
    // The viewAll text is built from string resources and the lunar date text. The other branch
    // assembles English labels from the raw DayRecord fields.
    val infoText: String = if (viewAll) {
      val wanPra: String = if (isDayOfWanPra) activity.resources.getString(R.string.wanpra) + " " else ""
      wanPra + cl.getLunarDateText(activity.selectedDayIndex) + "\r\n" +
        activity.resources.getString(R.string.s_week_of_year) + " " + UiUtils.toLocalNumber(cl.getDayRecord(activity.selectedDayIndex).weekOfYear)
    } else {
      val dayRecord: DayRecord = cl.getDayRecord(activity.selectedDayIndex)
      // The value is taken from dayRecord.lunarMonth despite the local name, and it feeds only the
      // "Lunar Month" line.
      val lunarDay: Int = dayRecord.lunarMonth
      // Only a lunarPhase of exactly 0 reads as waning; every other value reads as waxing.
      val phase: String = if (dayRecord.lunarPhase == 0) "Waning Moon" else "Waxing Moon"
      // Values above 12 take the ordinal of 8 and gain a "Leap" prefix, so 13 becomes "Leap " plus
      // the ordinal text for 8, while 5 is just the ordinal text for 5.
      val ordinal: String = UiUtils.getOrdinalSuffix(if (lunarDay > 12) 8 else lunarDay)
      val lunarMonth: String = if (lunarDay > 12) "Leap $ordinal" else ordinal
      var holidayText: String = if (isDayOfWanPra) activity.resources.getString(R.string.solvitra_filter_wanpra) + "\r\n" else ""
      holidayText += "$phase: Day ${UiUtils.toLocalNumber(dayRecord.lunarDay)}\r\n" +
        "Lunar Month: $lunarMonth\r\n" +
        "Zodiac Year: ${cl.getZodiacName(activity.selectedDayIndex)}\r\n" +
        "ISO Week: ${UiUtils.toLocalNumber(cl.getDayRecord(activity.selectedDayIndex).weekOfYear)}"
      holidayText
    }
    activity.tvInfo.text = infoText
    // An empty separator is passed, and the result is trimmed so that whitespace-only text also
    // hides the card.
    val uposatha: String = cl.getUposathaText(activity.selectedDayIndex, "").trim().toString()
    if (uposatha.isNotEmpty()) {
      activity.cvPatimok.visibility = View.VISIBLE
      activity.tvPatimok.text = uposatha
    } else {
      activity.cvPatimok.visibility = View.GONE
      activity.tvPatimok.text = ""
    }
    // Runs only when the sheet's layout contains llRightCards. Both casts require the cards'
    // parents to be LinearLayouts.
    val llRightCards: LinearLayout? =
      activity.noteSheet.findViewById(R.id.llRightCards)
    if (llRightCards != null) {
      // Heights and weights are reset to wrap-content with no weight, so that the posted
      // CardHeightTask measures natural sizes rather than those left by an earlier bind.
      val lpSpacer = (activity.cvWanPra.layoutParams as LinearLayout.LayoutParams).apply {
        this.height = LinearLayout.LayoutParams.WRAP_CONTENT
        weight = 0f
        bottomMargin = activity.resources.getDimensionPixelSize(R.dimen.spacing_small)
      }
      activity.cvWanPra.layoutParams = lpSpacer
      val lpZodiac = (activity.cvZodiac.layoutParams as LinearLayout.LayoutParams).apply {
        this.height = LinearLayout.LayoutParams.WRAP_CONTENT
        weight = 0f
        topMargin = 0
      }
      activity.cvZodiac.layoutParams = lpZodiac
      // Posting defers the height task until after the layout pass that requestLayout triggers
      // below.
      llRightCards.post(
        CardHeightTask(activity, isDayOfWanPra, llRightCards, 0))
      llRightCards.requestLayout()
    }
    val zodiacId = cl.getDayRecord(activity.selectedDayIndex).zodiacIndex
    activity.imgZodiac.setImageResource(
      when (zodiacId) {
        2 -> R.drawable.ic_chinese_zodiac_2_ox
        3 -> R.drawable.ic_chinese_zodiac_3_tiger
        4 -> R.drawable.ic_chinese_zodiac_4_rabbit
        5 -> R.drawable.ic_chinese_zodiac_5_dragon
        6 -> R.drawable.ic_chinese_zodiac_6_snake
        7 -> R.drawable.ic_chinese_zodiac_7_horse
        8 -> R.drawable.ic_chinese_zodiac_8_goat
        9 -> R.drawable.ic_chinese_zodiac_9_monkey
        10 -> R.drawable.ic_chinese_zodiac_10_rooster
        11 -> R.drawable.ic_chinese_zodiac_11_dog
        12 -> R.drawable.ic_chinese_zodiac_12_pig
        else -> R.drawable.ic_chinese_zodiac_1_rat
      })
    if (viewAll)
      activity.tvZodiac.text = activity.resources.getString(R.string.s_year_of_the) + cl.getZodiacName(activity.selectedDayIndex)
    // Notes are joined with a line break and bullet, and any "|" inside a note gets the same
    // separator, so "A|B" becomes "A", a line break, "• B". Trim then strips the surrounding
    // whitespace.
    val holiday: String = cl.getNoteText(activity.selectedDayIndex, "\r\n\u2022 ").replace("|", "\r\n\u2022 ").trim()
    activity.tvHoliday.text = holiday
    activity.tvHoliday.visibility = if (holiday.isEmpty()) View.GONE else View.VISIBLE
    activity.cvHoliday.visibility = if (holiday.isEmpty()) View.GONE else View.VISIBLE
    // Both flags are nullable. Only an explicit true shows the badge, so null hides it like false.
    val isHoliday: Boolean? = cl.isHoliday(activity.selectedDayIndex)
    activity.tvGovDayOff.visibility = if (isHoliday == true) View.VISIBLE else View.GONE
    val isDayOff: Boolean? = cl.isImportant(activity.selectedDayIndex)
    activity.tvBankDayOff.visibility = if (isDayOff == true) View.VISIBLE else View.GONE
    // Reloads the note list now that selectedDayIndex and noteText are set.
    SolviTraActivity.reloadNotes(activity)
    // The share text is fixed at bind time from the non-empty parts of title, info, uposatha and
    // holiday, joined with CRLF. It changes only on the next bind.
    activity.btnShareNote.setOnClickListener(TagClickListener(6, activity, listOf(fullText, infoText, uposatha, holiday).filter { it.isNotEmpty() }.joinToString("\r\n")))
    // A missing preference reads as "". Any value without "dark" in it, including that empty one,
    // takes the light branch.
    val theme: String = PreferenceManager.getDefaultSharedPreferences(activity).getString("Theme", "") ?: ""
    val isDark: Boolean = theme.contains("dark")
    if (!isDark) {
      val titleColor: Int = activity.getColor(R.color.black)
      activity.tvTitleDate.setTextColor(titleColor)
      activity.tvInfo.setTextColor(titleColor)
      activity.tvHoliday.setTextColor(titleColor)
      activity.tvPatimok.setTextColor(titleColor)
      activity.tvWanPra.setTextColor(titleColor)
      activity.imgZodiac.imageTintList = ColorStateList.valueOf(titleColor)
      val cardBg: Int = activity.getColor(R.color.note_sheet_top_bg_light)
      activity.cvDayInfo.setCardBackgroundColor(cardBg)
      activity.cvPatimok.setCardBackgroundColor(cardBg)
      activity.cvWanPra.setCardBackgroundColor(cardBg)
      activity.cvZodiac.setCardBackgroundColor(cardBg)
      activity.cvHoliday.setCardBackgroundColor(cardBg)
      activity.cvNativeAd.setCardBackgroundColor(cardBg)
      activity.cvEmptyNote.setCardBackgroundColor(cardBg)
      val strokeColor: Int = activity.getColor(R.color.bg_setting_line)
      activity.cvDayInfo.setStrokeColor(strokeColor)
      activity.cvPatimok.setStrokeColor(strokeColor)
      activity.cvWanPra.setStrokeColor(strokeColor)
      activity.cvZodiac.setStrokeColor(strokeColor)
      activity.cvHoliday.setStrokeColor(strokeColor)
      val shareColor: Int = activity.getColor(R.color.note_sheet_share_tint_light)
      activity.btnShareNote.setTextColor(shareColor)
      activity.btnShareNote.iconTint = ColorStateList.valueOf(shareColor)
      activity.btnShareNote.strokeColor = ColorStateList.valueOf(shareColor)
    } else {
      val titleColor: Int = activity.getColor(R.color.txt_dark)
      activity.tvTitleDate.setTextColor(titleColor)
      activity.tvInfo.setTextColor(titleColor)
      activity.tvHoliday.setTextColor(titleColor)
      activity.tvPatimok.setTextColor(titleColor)
      activity.tvWanPra.setTextColor(titleColor)
      activity.imgZodiac.imageTintList = ColorStateList.valueOf(titleColor)
      val cardBg: Int = activity.getColor(R.color.dialog_bg_dark)
      activity.cvDayInfo.setCardBackgroundColor(cardBg)
      activity.cvPatimok.setCardBackgroundColor(cardBg)
      activity.cvWanPra.setCardBackgroundColor(cardBg)
      activity.cvZodiac.setCardBackgroundColor(cardBg)
      activity.cvHoliday.setCardBackgroundColor(cardBg)
      activity.cvNativeAd.setCardBackgroundColor(cardBg)
      activity.cvEmptyNote.setCardBackgroundColor(cardBg)
      val strokeColor: Int = activity.getColor(R.color.top_color_dark)
      activity.cvDayInfo.setStrokeColor(strokeColor)
      activity.cvPatimok.setStrokeColor(strokeColor)
      activity.cvWanPra.setStrokeColor(strokeColor)
      activity.cvZodiac.setStrokeColor(strokeColor)
      activity.cvHoliday.setStrokeColor(strokeColor)
      val defaultShareColor: Int = activity.getColor(R.color.note_sheet_share_tint_dark)
      // Two density-independent pixels are converted to whole pixels and truncated, so a density
      // of 2.75 gives 5.5 and then 5.
      val strokeWidth = (2 * activity.resources.displayMetrics.density).toInt()
      activity.btnShareNote.setTextColor(defaultShareColor)
      activity.btnShareNote.iconTint = ColorStateList.valueOf(defaultShareColor)
      // Only this branch sets the share button's stroke width and the add button's background
      // tint.
      activity.btnShareNote.strokeColor = ColorStateList.valueOf(defaultShareColor)
      activity.btnShareNote.strokeWidth = strokeWidth
      activity.btnAddNote.backgroundTintList = ColorStateList.valueOf(activity.getColor(R.color.button_bg_color_dark))
    }
    // Collapsing is allowed again and dragging is enabled before the scrim and sheet are shown.
    // The final requestSheetLayout lets the activity lay out the now-visible sheet.
    activity.noteSheetBehavior.skipCollapsed = false
    activity.noteSheetBehavior.isDraggable = true
    activity.noteSheetScrim.visibility = View.VISIBLE
    activity.noteSheetScrim.alpha= 0.99f
    activity.noteSheet.visibility = View.VISIBLE
    activity.noteSheet.alpha = 0.99f
    activity.requestSheetLayout()
  }
}
