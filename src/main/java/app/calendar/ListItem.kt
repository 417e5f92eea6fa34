package app.calendar

import com.raldetec.holydays.db.EntNote

/**
 * One row of a month page: row 0 is the grid (dayRows), then the proverb row, then per date a
 * header row and its event and notes cards. rowType picks the card icon; 4 is the notes card.
 */
class ListItem {
    @JvmField var line1Text: String? = null
    @JvmField var line2Text: String? = null
    @JvmField var line3Text: String? = null
    @JvmField var monthNameText: String? = null
    @JvmField var line4Notes: List<EntNote>? = null
    @JvmField var logicalDateCode: String = ""
    @JvmField var rowType: Int = 0
    @JvmField var dayIndex: Int = 0
    @JvmField var year: Int = 0
    @JvmField var month: Int = 0
    @JvmField var day: Int = 0
    @JvmField var dow: Int = 0
    @JvmField var notifyHour: Int = 0
    @JvmField var notifyMinute: Int = 0
    @JvmField var isHoliday: Boolean? = null
    @JvmField var isImportant: Boolean? = null
    @JvmField var hasNotify: Boolean = false
    @JvmField var isProverb: Boolean = false
    @JvmField var isHeader: Boolean = false
    @JvmField var isFirstInGroup: Boolean = false
    @JvmField var isLastInGroup: Boolean = false
    @JvmField var scValue: Int? = null
    @JvmField var dayRows: List<DayItem>? = null
}
