/*
 * Shows one calendar month as a vertical list: a first row holding a nested month grid, an
 * optional proverb card, then for each date with content a header row followed by cards for that
 * date's events and notes. The init block loads localized labels and launches buildRows on the IO
 * dispatcher, which reads the CalendarModel and the notes database. setItemsWithDiff then swaps
 * currentRows on the main thread and dispatches DiffUtil updates. getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder all read that shared list, so it is replaced only
 * through setItemsWithDiff. refresh repeats the build, and detaching from the RecyclerView cancels
 * the coroutine scope for good.
 */
package app.calendar

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.backup.PrefsHelper
import app.backup.ProverbFormatter
import app.billing.UiUtils
import app.billing2.ItemDiffCallback
import app.calendar.model.CalendarModel
import app.calendar.ui.ConfirmDeleteClickListener
import app.calendar.ui.SwipeRevealTouchListener
import androidx.preference.PreferenceManager
import app.database.ViewFinder
import com.raldetec.holydays.R
import com.raldetec.holydays.db.EntNote
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * monthData is nullable in the signature, but addDayRow and buildRows dereference it with !!, so
 * building rows from a null model throws.
 */
class MonthCalendarAdapter(
    mContext: Context,                                               // Context: Needed to inflate layouts, access resources, etc.
    monthData: CalendarModel?,                                       // CalendarModel: Contains the calendar logic, lunar data and day info.
    val month: Int,                                          // month/year: Used to fetch notes for a specific month.
    val year: Int,
    private val isThai: Boolean,                                     // isThai: Needed because you decide Thai/English strings and icons.
    private val isDarkTheme: Boolean,                                // isDarkTheme: Controls colors & themes.
    pageCount: Int,
    mUpdatePageCallBack: Function0<*>,                            // Interface to notify when pages need updating.
    showNoteSheet: NoteSheetCallback,                                // Interface to show the note bottom sheet.
    openNoteEditor: ActivityHolderCallback                           // Interface to open the note editor.
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val TYPE_LIST = 0
        private const val TYPE_CALENDAR_HEADER = 2
        private const val TYPE_DAY_INFO = 3
        private const val TYPE_PROVERB = 4
        /**
         * A ListItem.rowType value, not a view type; it shares the number 4 with TYPE_PROVERB, but
         * the two are compared against different fields, so they never clash.
         */
        private const val ROW_TYPE_NOTE = 4

        @JvmStatic
        fun animateSwipeOffset(
            target: MaterialCardView,
            animatingRef: Ref.BooleanRef,
            swipeRevealPxLocal: Int,
            toX: Float,
        ) {
            // The flag is set at once, not when the 160 ms animation ends. It becomes true when
            // the target offset is at least the reveal width, less one pixel of tolerance. With
            // swipeRevealPxLocal = 120: toX = -120 gives -120 <= -119, which is true; toX = -119.5
            // is also true; toX = 0 gives false.
            target.animate().translationX(toX).setDuration(160L).start()
            animatingRef.element = toX <= -swipeRevealPxLocal + 1
        }
    }

    //Context to get resources, layout inflater, etc.
    private val currentContext = mContext
    /**
     * Nullable copy of the model; only buildRows and addDayRow read it, and both assert it
     * non-null.
     */
    private val currentCalModel = monthData
    private val updatePageCallback = mUpdatePageCallBack
    private val showNoteSheet = showNoteSheet
    private val openNoteEditor = openNoteEditor

    //for updating specific parts of the RecyclerView efficiently.
    var recyclerView: RecyclerView? = null

    private var isLoading = false

    // Styles
    private var txtWanPra: String = ""
    private var txtWeekOfYear: String = ""
    private var txtGovHoliday: String = ""
    private var txtBankHoliday: String = ""
    private var txtReadMore: String = ""

    // Shared pool for the nested month grid.
    private val sharedPool = RecyclerView.RecycledViewPool()

    /**
     * SupervisorJob keeps one failed child from cancelling the scope for later refresh calls.
     * Main.immediate runs setItemsWithDiff on the main thread, without a re-dispatch when the
     * caller is already there.
     */
    private val adapterScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    //For accessing string arrays and strings for the current language.
    //ใช้กับ resources ทั้งหมดที่แสดงใน Adapter (strings, arrays)
    private val localizedResources: Resources

    /**
     * Newest note first by id. Because note.id is nullable, a note with a null id sorts after all
     * notes that have one. buildRows relies on this order: the first note of a day supplies the
     * card summary, reminder and colour.
     */
    private val noteComparator: Comparator<EntNote> = compareByDescending { it.id }

    /**
     * Indexed by ListItem.dow while binding, so each dow value must be a valid index into this
     * array.
     */
    private lateinit var mArrDayShortName: Array<String>

    val inflater: LayoutInflater

    /**
     * Starts empty, so itemCount is 0 until the first background build has been applied.
     */
    var currentRows: List<ListItem>? = null

    /**
     * Set before the proverb listener is registered, so init registers at most one listener per
     * adapter.
     */
    private var proverbLoadRequested = false

    init {
        // The saved "language" preference overrides the device locale, but only for text loaded
        // through localizedResources. The inflater below still uses the unmodified context.
        val currentLang = PreferenceManager.getDefaultSharedPreferences(currentContext).getString("language", "") ?: ""
        val configuration = currentContext.resources.configuration
        val localizedConfig = Configuration(configuration).apply {
            setLocale(Locale.forLanguageTag(currentLang))
        }
        // createConfigurationContext yields a separate context whose resources follow the
        // overridden locale; currentContext itself is left unchanged.
        val localizedContext = currentContext.createConfigurationContext(localizedConfig)
        localizedResources = localizedContext.resources

        txtWanPra = localizedResources.getString(R.string.wanpra)
        txtWeekOfYear = localizedResources.getString(R.string.s_week_of_year)
        mArrDayShortName = localizedResources.getStringArray(R.array.str_arr_shortday)
        txtGovHoliday = localizedResources.getString(R.string.s_gov_holiday)
        txtBankHoliday = localizedResources.getString(R.string.s_bank_holiday)
        txtReadMore = localizedResources.getString(R.string.read_more)

        inflater = LayoutInflater.from(currentContext)

        currentRows = emptyList()

        // Check Proverb Setting (SharedPreferences) instead of DB
        if (!proverbLoadRequested && shouldShowProverb()) {
            if (ProverbFormatter.value.size <= 0) {
                proverbLoadRequested = true
                val onProverbsLoaded: () -> Unit = { notifyDataSetChanged() }
                if (ProverbFormatter.value.size > 0) {
                    ProverbFormatter.mainHandler.post { onProverbsLoaded() }
                } else {
                    val listeners = ProverbFormatter.listeners
                    // Registering after the size check leaves a gap in which the proverbs could
                    // arrive and the listener be missed.
                    listeners.add(onProverbsLoaded)
                    // The proverbs may have arrived while the listener was being registered
                    if (ProverbFormatter.value.size > 0 && listeners.remove(onProverbsLoaded)) {
                        ProverbFormatter.mainHandler.post { onProverbsLoaded() }
                    }
                }
            }
        }

        localizedResources.getIntArray(R.array.note_bg_colors)
        val themePref = PreferenceManager.getDefaultSharedPreferences(currentContext).getString("Theme", "") ?: ""
        PrefsHelper.colorIdForName(themePref)

        // Initial build: the rows are built off the main thread, then the diff is applied on the
        // main thread through adapterScope.
        adapterScope.launch {
            val newRows = withContext(Dispatchers.IO) { buildRows() }
            setItemsWithDiff(newRows)
        }
    }

    /**
     * Builds one ListItem for a day and appends it to x4RowItems. Event rows pass line1/line2;
     * note rows pass line3, the day's notes and their reminder data. Nothing is added for a day of
     * another month, or when both line1 and line3 are empty.
     */
    private fun addDayRow(
        x4RowItems: ArrayList<ListItem>, dayIndex: Int, line1Text: String? = null, line2Text: String? = null,
        line3Text: String? = null, line4Notes: List<EntNote>? = null, logicalDateCode: String,
        monthNameText: String?, rowType: Int, hasNoteReminder: Boolean? = null,
        hourOfDay: Int? = null, minute: Int? = null, scValue: Int? = null,
    ) {
        var scValue1 = scValue
        val line3Text1 = line3Text
        val line4Notes1 = line4Notes
        val hasNoteReminder1 = hasNoteReminder
        val hourOfDay1 = hourOfDay
        val minute1 = minute
        val currentCalModel = currentCalModel!!

        // The model's day records can belong to neighbouring months, for example leading days
        // shown in the grid. Those days get no list row here.
        if (currentCalModel.getDayRecord(dayIndex).month != month) return

        // ตรวจสอบวันหยุดหรือสำคัญ
        val isHoliday =
            if (rowType != ROW_TYPE_NOTE) if (currentCalModel.isHoliday(dayIndex) == true)
                true else false else false
        val isImportant =
            if (rowType != ROW_TYPE_NOTE) if (currentCalModel.isImportant(dayIndex) == true)
                true else false else false

        // Event rows always pass a non-empty line1, because it starts with the week label. Note
        // rows depend on the summary in line3.
        if (!line1Text.isNullOrEmpty() || !line3Text1.isNullOrEmpty()) {

            // Non-note rows take the colour from the day record. Note rows keep the colour of
            // their newest note, passed in by buildRows.
            if (rowType != ROW_TYPE_NOTE && scValue1 == null) {
                scValue1 = currentCalModel.getDayRecord(dayIndex).noteBgColor
            }

            val dayItem = ListItem().apply {
                this.line1Text = line1Text
                this.line2Text = line2Text
                this.line3Text = line3Text1
                this.line4Notes = line4Notes1
                this.logicalDateCode = logicalDateCode
                this.monthNameText = monthNameText
                this.rowType = rowType
                this.dayIndex = dayIndex
                this.year = currentCalModel.getDayRecord(dayIndex).year
                this.month = currentCalModel.getDayRecord(dayIndex).month
                this.day = currentCalModel.getDayRecord(dayIndex).day
                this.dow = currentCalModel.getDayRecord(dayIndex).dayOfWeek
                this.isHoliday = isHoliday
                this.isImportant = isImportant
                // Explicit arguments win; otherwise the day record's values are used, then false,
                // 0 and 0 when those are null too.
                this.hasNotify = hasNoteReminder1 ?: currentCalModel.getDayRecord(dayIndex).notify ?: false
                this.notifyHour = hourOfDay1 ?: currentCalModel.getDayRecord(dayIndex).notifyH ?: 0
                this.notifyMinute = minute1 ?: currentCalModel.getDayRecord(dayIndex).notifyM ?: 0
                this.scValue = scValue1
            }

            x4RowItems.add(dayItem)
        }
    }

    /**
     * Returns true only when this adapter's month and year equal the device's current month and
     * year, and the K_IS_SHOW_PROVERB preference (default true) allows it.
     */
    private fun shouldShowProverb(): Boolean {
        val c = java.util.Calendar.getInstance()
        val currentYear = c.get(java.util.Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 1 is added to compare against the adapter's 1-based
        // month.
        val currentMonth = c.get(java.util.Calendar.MONTH) + 1

        return if (this@MonthCalendarAdapter.year == currentYear && this@MonthCalendarAdapter.month == currentMonth) {
            PrefsHelper.getBooleanOrDefault(currentContext, true, "K_IS_SHOW_PROVERB")
        } else false
    }

    //itemCount tells RecyclerView how many items to display.
    override fun getItemCount(): Int = currentRows?.size ?: 0

    //getItemViewType decides which layout to use based on position.
    override fun getItemViewType(position: Int): Int {
        // buildRows always places the grid row first, so position 0 is always the grid layout.
        if (position == 0) return TYPE_LIST
        // Position 1 is the proverb only when the built rows hold the proverb row there, so the
        // type always matches the row that buildRows produced.
        if (position == 1) {
            val shouldShow = currentRows?.getOrNull(1)?.isProverb == true
            if (shouldShow) return TYPE_PROVERB
        }
        // Any other row is a header when it is flagged as one; everything else, including the case
        // of a null list, binds as a day card.
        val rowList = currentRows?.get(position)
        return when {
            rowList != null && rowList.isHeader -> TYPE_CALENDAR_HEADER
            else -> TYPE_DAY_INFO
        }
    }

    //onAttachedToRecyclerView stores a reference to the RecyclerView.
    override fun onAttachedToRecyclerView(rv: RecyclerView) {
        // Kept so other code can reach the host list; it is cleared in onDetachedFromRecyclerView
        // only when it is the same instance.
        recyclerView = rv
    }

    //onBindViewHolder binds data to views and sets up listeners.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // No rows exist before the first build completes, or when the model has no days.
        if (itemCount == 0) return // ✅ ป้องกัน crash

        // Each bind replaces the nested adapter with a new MonthAdapter built from the current
        // dayRows. Rebinding position 0 is how refreshed grid data reaches the nested list.
        if (getItemViewType(position) == TYPE_LIST) {

            val rowList = currentRows?.getOrNull(0)
            val nested = (holder as ListViewHolder).recyclerView

            nested.adapter = MonthAdapter(
                currentContext,
                month,
                isThai,
                rowList?.dayRows,
                updatePageCallback,
                showNoteSheet
            )

            return
        }

        if (getItemViewType(position) == TYPE_PROVERB) {
            val eh = holder as EmptyViewHolder
            val tvPali = eh.itemView.findViewById<TextView>(R.id.tvPali)
            val tvTrans = eh.itemView.findViewById<TextView>(R.id.tvTrans)
            val tvDesc = eh.itemView.findViewById<TextView>(R.id.tvDesc)

            // Determine which proverb to show from the shuffled order and the current position in it
            var idx = 0
            // With shuffled indices "5,2,9" and a current index of 2, safeIdx is 1, so proverb 2
            // is shown. A current index of 0 is coerced to slot 0, giving 5; an index of 10 is
            // coerced to the last slot, giving 9. A non-numeric token throws and falls back to
            // proverb 0.
            if (ProverbFormatter.value.size != 0) {
                val shuffledIndicesStr =
                    PreferenceManager.getDefaultSharedPreferences(currentContext).getString("K_PROVERB_SHUFFLED_INDICES", "") ?: ""
                val currentIdx = PrefsHelper.getIntPrefFallback(currentContext, "K_PROVERB_CURRENT_INDEX")
                if (shuffledIndicesStr.isNotEmpty()) {
                    idx = try {
                        val splitIndices = shuffledIndicesStr.split(",").map { it.toInt() }
                        if (splitIndices.isNotEmpty()) {
                            // The current index counts from 1
                            val safeIdx = (currentIdx - 1).coerceIn(0, splitIndices.size - 1)
                            splitIndices[safeIdx]
                        } else 0
                    } catch (e: Exception) {
                        0
                    }
                }
            }

            // An index outside the loaded proverbs leaves the three text views as they were.
            if (idx in ProverbFormatter.value.indices) {
                val prov = ProverbFormatter.value[idx]
                if (isThai) {
                    tvPali.text = prov.paliTh
                    tvTrans.text = prov.th
                    tvDesc.text = prov.thDesc
                } else {
                    tvPali.text = prov.paliEn
                    tvTrans.text = prov.en
                    tvDesc.text = prov.enDesc
                }
                // The description line takes no space when the chosen proverb has none.
                tvDesc.visibility = if (tvDesc.text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
        } else {

            // Bind calendar item

            if (getItemViewType(position) == TYPE_DAY_INFO) {
                // Day card binding. Holders are reused between event rows and note rows, so every
                // view that one kind of row changes is reset here for the other.
                val rowList = currentRows!![position]
                val holderLK = (holder as DayViewHolder)
                val border = TypedValue()

                // The default text colour is resolved from the theme on each bind and applied to
                // every text view of the card.
                currentContext.theme.resolveAttribute(R.attr.txt_color_default, border, true)
                val txtColor = border.data
                holderLK.tvImportantDay.setTextColor(txtColor)
                holderLK.tvDateNumber.setTextColor(txtColor)
                holderLK.tvShortDayName.setTextColor(txtColor)
                holderLK.tvDateInfo.setTextColor(txtColor)
                holderLK.tvNoteTime.setTextColor(txtColor)
                // Main text
                holderLK.tvDateInfo.text = rowList.line1Text
                (holderLK.tvImportantDay).text = rowList.line3Text ?: rowList.line2Text
                holderLK.tvDateNumber.text = UiUtils.localizeIfEnabled(rowList.day.toString())
                holderLK.tvShortDayName.text = mArrDayShortName[rowList.dow]

                // Icon
                val iconRes = when (rowList.rowType) {
                    1 -> R.drawable.ic_pra_list
                    2 -> if (isThai) R.drawable.ic_dayoff_th else R.drawable.ic_dayoff_en
                    3 -> if (isThai) R.drawable.ic_wanpra_dayoff_th else R.drawable.ic_wanpra_dayoff_en
                    4 -> R.drawable.ic_note
                    5 -> if (isThai) R.drawable.ic_patimok_th else R.drawable.ic_patimok_en
                    6 -> if (isThai) R.drawable.ic_wanpra_patimok_th else R.drawable.ic_wanpra_patimok_en
                    7 -> if (isThai) R.drawable.ic_dayoff_patimok_th else R.drawable.ic_dayoff_patimok_en
                    else -> R.drawable.ic_imp_day
                }
                holderLK.ivIcon.background = null
                holderLK.ivIcon.setImageResource(iconRes)
                //-----------------------------------------------------------
                // ====== Section: "Notes for this day" ======
                val llNotesSection = holderLK.llNotesSection
                val tvNotesHeader = holderLK.tvNotesHeader
                val llNotesItemsContainer = holderLK.llNotesItemsContainer
                val ivNotesHeaderIcon = holderLK.ivNotesHeaderIcon
                val tvViewAllNotes = holderLK.tvViewAllNotes
                val llNotesHeader = holderLK.llNotesHeader

                // Clear the notes section first, so a holder that last showed a note row does not
                // keep its note views when bound to an event row.
                llNotesSection.visibility = View.GONE
                llNotesItemsContainer.removeAllViews()
                ivNotesHeaderIcon.visibility = View.GONE
                tvViewAllNotes.visibility = View.GONE
                tvViewAllNotes.setOnClickListener(null)
                llNotesHeader.visibility = View.VISIBLE  // ปกติแสดง llNotesHeader

                tvNotesHeader.setTextColor(
                    currentContext.getColor(
                        if (isDarkTheme)
                            R.color.white
                        else
                            R.color.t_setting_title
                    )
                )

                holderLK.llCardLeft.visibility = View.VISIBLE // GONE = Not taking up space; INVISIBLE = Occupies space but not visible.
                holderLK.llCardLeftBg.visibility = View.VISIBLE
                holderLK.vSeparatorV.visibility = View.VISIBLE
                holderLK.llCardLeftBg.background = null

                // Only note rows set line3Text, so this hides the event detail text and its
                // separator on note cards.
                if (rowList.line3Text != null) {
                    holderLK.tvDateInfo.visibility = View.GONE
                    holderLK.vSeparatorH.visibility = View.GONE
                } else {
                    holderLK.tvDateInfo.visibility = View.VISIBLE
                    holderLK.vSeparatorH.visibility = View.VISIBLE
                }

                val isNotesRow = (rowList.rowType == ROW_TYPE_NOTE)
                if (isNotesRow) {
                    // ----- Notes rendering section -----
                    val notes = rowList.line4Notes ?: emptyList()
                    llNotesSection.visibility = View.VISIBLE

                    // ข้อความหัว เช่น "อา 28 : บันทึก"
                    val dowIdx = rowList.dow
                    // getOrNull here yields an empty prefix instead of throwing when dow is out of
                    // range.
                    val safeShortDay = mArrDayShortName.getOrNull(dowIdx) ?: ""
                    val txtNote = localizedResources.getString(R.string.s_note)
                    // For 3 notes on day 28 this gives "<short day> 28 : <note label> (3)". The
                    // span below bolds from the first "(" to the end, which is the count.
                    val headerText = "$safeShortDay ${UiUtils.localizeIfEnabled(rowList.day.toString())} : ${txtNote} (${notes.size})"

                    // สร้าง SpannableString แล้วทำให้ (N) หนา
                    val sb = SpannableStringBuilder(headerText)
                    val start = headerText.indexOf("(")
                    val end = headerText.length
                    if (start >= 0) {
                        sb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    tvNotesHeader.text = sb
                    ivNotesHeaderIcon.visibility = View.VISIBLE

                    holderLK.llCardLeft.visibility = View.VISIBLE
                    holderLK.llCardLeftBg.visibility = View.VISIBLE
                    holderLK.vSeparatorV.visibility = View.VISIBLE

                    holderLK.llCardLeftBg.setBackgroundResource(
                        if (isDarkTheme) R.drawable.note_card_left_bg_dark else R.drawable.note_card_left_bg_light
                    )

                    // ซ่อน header ใต้เดิม (อันล่าง)
                    llNotesHeader.visibility = View.GONE

                    holderLK.tvImportantDay.visibility = View.GONE

                    // Only the three newest notes are inflated, since the list is sorted by
                    // descending id; a longer list gets the view-all link below.
                    val maxNotes = 3
                    val itemsToShow = notes.take(maxNotes)
                    for (note in itemsToShow) {
                        // A note without an id gets a null tap action, so tapping its card cannot
                        // open the editor.
                        val filterNoteToolTip: (() -> Unit)? = note.id?.let { noteId ->
                            { openNoteEditor.invoke(rowList.year, rowList.month, rowList.day, noteId) }
                        }
                        val isDarkTheme = isDarkTheme
                        val containerCtx = llNotesItemsContainer.context
                        // Item views are inflated afresh on each bind, after removeAllViews above,
                        // so no note item view or its listeners carry over between binds.
                        val itemView = LayoutInflater.from(containerCtx).inflate(R.layout.item_note_swipe, llNotesItemsContainer, false)

                        // The delete button width and the system touch slop are handed to the
                        // swipe listener, which uses them for the reveal distance and to tell a
                        // swipe from a tap.
                        val deleteWidthPx = llNotesItemsContainer.resources.getDimensionPixelSize(R.dimen.swipe_delete_action_width)
                        val horizontalSlop = ViewConfiguration.get(llNotesItemsContainer.context).scaledTouchSlop

                        val btnDelete = itemView.findViewById<ImageView>(R.id.btnDelete)
                        val noteCard = itemView.findViewById<MaterialCardView>(R.id.cvNoteItem)
                        val tvNoteText = itemView.findViewById<MaterialTextView>(R.id.tvNoteItem)
                        val tvReadMore = itemView.findViewById<MaterialTextView>(R.id.tvReadMore)
                        val llNoteReminderInline = itemView.findViewById<View>(R.id.llAlarm)
                        val tvNoteReminderTime = itemView.findViewById<MaterialTextView>(R.id.tvAlarmTime)
                        val imgReminderPencil = itemView.findViewById<ImageView>(R.id.imgPencil)

                        // Ellipsizing is turned off because the text is cut to length below;
                        // maxLines only caps the height.
                        tvNoteText.maxLines = 3
                        tvNoteText.ellipsize = null

                        // A non-zero stored colour is resolved for the current theme, with the
                        // theme's default card colour as fallback. A null or zero colour uses a
                        // fixed colour per theme.
                        val noteColor = if (note.noteBgColor != null && note.noteBgColor != 0) {
                            val defaultCardColor = if (isDarkTheme) {
                                containerCtx.getColor(R.color.card_bg_default_dark)
                            } else {
                                containerCtx.getColor(R.color.card_bg_default)
                            }
                            UiUtils.resolveNoteColor(containerCtx, isDarkTheme, note.noteBgColor, defaultCardColor)
                        } else {
                            if (isDarkTheme) Color.parseColor("#1F2730") else Color.parseColor("#EEF8F6")
                        }
                        noteCard.setCardBackgroundColor(noteColor)
                        val noteTextValue = TypedValue()
                        containerCtx.theme.resolveAttribute(R.attr.txt_color_default, noteTextValue, true)
                        val txtColorDefault = noteTextValue.data

                        // 1. Sanitize: Convert all newlines to single spaces
                        var cleanText = note.content
                            .replace("\r\n", "\n") // Standardize CRLF
                            .replace("\r", "\n")   // Standardize CR
                            .trim()
                            .replace("\n", " ")    // Flatten newlines

                        // Collapse runs of whitespace into a single space
                        cleanText = cleanText.replace("\\s+".toRegex(), " ").trim()

                        // 2. Truncate logic
                        val maxChars = 130
                        // A 200-character note is cut to its first 130 characters, trailing spaces
                        // are trimmed, and "..." is appended, so at most 133 characters show and
                        // the read-more label appears. A note of 130 characters or fewer is shown
                        // whole.
                        val (displayText, needReadMore) = if (cleanText.length <= maxChars) {
                            cleanText to false
                        } else {
                            cleanText.substring(0, maxChars).trimEnd() + "..." to true
                        }

                        tvNoteText.text = displayText
                        tvNoteText.setTextColor(txtColorDefault)
                        imgReminderPencil.imageTintList = ColorStateList.valueOf(txtColorDefault)

                        if (needReadMore) {
                            tvReadMore.visibility = View.VISIBLE
                            val readMoreStr = "($txtReadMore)"
                            var readMoreText: CharSequence = readMoreStr
                            // A string's indexOf itself is always 0, so the underline covers the
                            // whole "(label)" text.
                            val start = readMoreStr.indexOf(readMoreStr)
                            if (start >= 0) {
                                val spannable = SpannableString(readMoreText)
                                spannable.setSpan(UnderlineSpan(), start, start + readMoreStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                readMoreText = spannable
                            }
                            tvReadMore.text = readMoreText
                            tvReadMore.setTextColor(txtColorDefault)
                        } else {
                            tvReadMore.visibility = View.GONE
                        }
                        // Hour and minute are zero-padded to two digits: 7 and 5 give "07:05", and
                        // a null field gives "00".
                        if (note.isNotify) {
                            val hh = (note.notifyH ?: 0).toString().padStart(2, '0')
                            val mm = (note.notifyM ?: 0).toString().padStart(2, '0')
                            tvNoteReminderTime.text = "$hh:$mm"
                            tvNoteReminderTime.setTextColor(txtColorDefault)
                            llNoteReminderInline.visibility = View.VISIBLE
                        } else {
                            llNoteReminderInline.visibility = View.GONE
                        }

                        // Reset swipe state
                        noteCard.translationX = 0f
                        // Each note item gets its own refs, so the swipe listener's gesture state
                        // never leaks from one item to another.
                        val downXRef = Ref.FloatRef()
                        val downYRef = Ref.FloatRef()
                        val startXRef = Ref.FloatRef()
                        val gestureDecidedRef = Ref.BooleanRef()
                        val tapInDeleteRegionRef = Ref.BooleanRef()

                        val swipeListener = SwipeRevealTouchListener(
                            downXRef,
                            downYRef,
                            startXRef,
                            gestureDecidedRef,
                            horizontalSlop,
                            deleteWidthPx,
                            tapInDeleteRegionRef,
                            filterNoteToolTip,
                            noteCard, 1
                        )

                        noteCard.setOnTouchListener(swipeListener)

                        // The last-click timestamp is held per item; the listener is given the
                        // container, the theme flag, this note and this adapter.
                        val lastDeleteClickRef = Ref.LongRef()
                        val deleteClickListener = ConfirmDeleteClickListener(
                            lastDeleteClickRef,
                            llNotesItemsContainer,
                            isDarkTheme,
                            note,
                            this@MonthCalendarAdapter
                        )
                        btnDelete.setOnClickListener(deleteClickListener)

                        llNotesItemsContainer.addView(itemView)
                    }

                    // This threshold matches maxNotes, so the link appears exactly when some notes
                    // were left out; it shows the full count and opens the note sheet for this
                    // date.
                    if (notes.size > 3) {
                        tvViewAllNotes.visibility = View.VISIBLE
                        val viewAllText = localizedResources.getString(R.string.view_all_notes, notes.size)
                        val spanText = SpannableString(viewAllText)
                        spanText.setSpan(
                            UnderlineSpan(),
                            0,
                            spanText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tvViewAllNotes.text = spanText
                        tvViewAllNotes.setOnClickListener {
                            showNoteSheet.invoke(rowList.year, rowList.month, rowList.day)
                        }
                    } else {
                        tvViewAllNotes.visibility = View.GONE
                        tvViewAllNotes.setOnClickListener(null)
                    }

                } else {
                    // ไม่ใช่ note row → แสดง importantDay ตามปกติ
                    holderLK.tvImportantDay.visibility = View.VISIBLE
                }
                // ---- Reset/Hide fields เดิม ----
                holderLK.imgNoteReminder.visibility = View.GONE
                holderLK.tvNoteTime.visibility = View.GONE
                holderLK.llNoteReminder.visibility = View.GONE

                // Set data for click handler
                holderLK.cardCurrentDay = rowList.day
                holderLK.cardMonth = rowList.month
                holderLK.cardYear = rowList.year
                holderLK.cardDayIndex = rowList.dayIndex
                //Grouping
                val containerParams = holderLK.cvCalMonthInfo.layoutParams
                // The cast requires the card's parent layout to give it MarginLayoutParams.
                val marginLayoutParams = containerParams as ViewGroup.MarginLayoutParams
                // Dynamic margins for grouping
                val smallMargin = UiUtils.dpToPx(currentContext, 3)
                val bottomMargin = UiUtils.dpToPx(currentContext, 8)

                val isFirstInGroup = rowList.isFirstInGroup
                val isLastInGroup = rowList.isLastInGroup

                // Determine top/bottom margins based on group position
                if (isFirstInGroup && isLastInGroup) {
                    marginLayoutParams.topMargin = 0
                    marginLayoutParams.bottomMargin = bottomMargin // Standalone card
                } else if (isFirstInGroup) {
                    marginLayoutParams.topMargin = 0
                    marginLayoutParams.bottomMargin = smallMargin
                } else if (isLastInGroup) {
                    marginLayoutParams.topMargin = smallMargin
                    marginLayoutParams.bottomMargin = bottomMargin
                } else {
                    marginLayoutParams.topMargin = smallMargin
                    marginLayoutParams.bottomMargin = smallMargin
                }
                holderLK.cvCalMonthInfo.layoutParams = marginLayoutParams

                //Day Off: show or hide
                if (rowList.isHoliday == true) {
                    holderLK.tvGovDayOff.visibility = View.VISIBLE
                } else holderLK.tvGovDayOff.visibility = View.GONE

                if (rowList.isImportant == true) {
                    holderLK.tvBankDayOff.visibility = View.VISIBLE
                } else holderLK.tvBankDayOff.visibility = View.GONE

                holderLK.tvNoteTag.visibility = View.GONE
                // Note rows always carry false for both flags, from addDayRow, so their tag row
                // stays hidden.
                val hasTags =
                    (rowList.isHoliday == true) || (rowList.isImportant == true)
                holderLK.llTagsRow.visibility = if (hasTags) View.VISIBLE else View.GONE
                (holderLK.llTagsRow.layoutParams as? ViewGroup.MarginLayoutParams)?.let { ll ->
                    ll.topMargin = if (isNotesRow) UiUtils.dpToPx(currentContext, 12) else UiUtils.dpToPx(currentContext, 0)
                    holderLK.llTagsRow.layoutParams = ll
                }

                if (isDarkTheme) {
                    holderLK.vSeparatorH.alpha = 0.2f
                } else {
                    holderLK.vSeparatorH.alpha = 0.4f
                }
                // Both branches set the same card background and text colours; only the vertical
                // separator colour tells note rows from event rows.
                if (rowList.rowType == ROW_TYPE_NOTE) {
                    holderLK.vSeparatorV.setBackgroundColor(
                        currentContext.getColor(
                            R.color.card_separator_v_note
                        )
                    )
                    if (isDarkTheme) {
                        holderLK.cvCalMonthInfo.setCardBackgroundColor(
                            currentContext.getColor(
                                R.color.card_bg_default_dark))
                    } else {
                        holderLK.cvCalMonthInfo.setCardBackgroundColor(
                            currentContext.getColor(
                                R.color.card_bg_default))
                    }
                    // Reset Day Cell colors to default
                    holderLK.tvImportantDay.setTextColor(txtColor)
                    holderLK.tvDateNumber.setTextColor(txtColor)
                    holderLK.tvShortDayName.setTextColor(txtColor)
                    holderLK.tvDateInfo.setTextColor(txtColor)
                    holderLK.tvNoteTime.setTextColor(txtColor)
                    holderLK.vSeparatorV.layoutParams.width = UiUtils.dpToPx(currentContext, 2)
                } else {
                    holderLK.vSeparatorV.setBackgroundColor(
                        currentContext.getColor(
                            R.color.card_separator_v
                        )
                    )
                    holderLK.vSeparatorV.layoutParams.width = UiUtils.dpToPx(currentContext, 2)
                    if (isDarkTheme) {
                        holderLK.cvCalMonthInfo.setCardBackgroundColor(
                            currentContext.getColor(
                                R.color.card_bg_default_dark))
                    } else {
                        holderLK.cvCalMonthInfo.setCardBackgroundColor(
                            currentContext.getColor(
                                R.color.card_bg_default))
                    }
                    // Reset Day Cell colors to default
                    holderLK.tvImportantDay.setTextColor(txtColor)
                    holderLK.tvDateNumber.setTextColor(txtColor)
                    holderLK.tvShortDayName.setTextColor(txtColor)
                    holderLK.tvDateInfo.setTextColor(txtColor)
                    holderLK.tvNoteTime.setTextColor(txtColor)
                }
            } else {
                // Bind header tag text and layout
                if (getItemViewType(position) == TYPE_CALENDAR_HEADER) {
                    // Header rows only show the full date text copied from the first card of their
                    // group.
                    val rowList = currentRows!![position]
                    val holderHeader =
                        holder as TitleViewHolder
                    holderHeader.titleView.text = rowList.monthNameText
                }
            }
        }
    }

    //onCreateViewHolder creates views for each type of row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Bind grid data to grid list and calendar nested list
            TYPE_LIST -> {
                // The grid holder is only requested for position 0, which exists whenever this
                // view type is returned.
                val rowList = currentRows!![0]
                val view = inflater.inflate(R.layout.calendar_month_grid_rc, parent, false)
                val holder = ListViewHolder(view)
                val nested = view.findViewById<RecyclerView>(R.id.rvYearMonth)
                holder.recyclerView = nested
                // The nested adapter is set here and set again on every bind of position 0.
                nested.setRecycledViewPool(sharedPool)
                nested.adapter = MonthAdapter(
                    currentContext,
                    month,
                    isThai,
                    rowList.dayRows,
                    updatePageCallback,
                    showNoteSheet
                )
                return holder
            }

            TYPE_CALENDAR_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.calendar_month_date_header, parent, false)
                val holder =
                    TitleViewHolder(view)
                holder.titleView = view.findViewById(R.id.tvDateHeader)
                return holder
            }

            // isDarkTheme is fixed for the adapter's lifetime, so the card colour is set once at
            // creation rather than on every bind.
            TYPE_PROVERB -> {

                val isDarkThemeBind = isDarkTheme

                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.calendar_month_card_proverb, parent, false)
                val card = view.findViewById<CardView>(R.id.cvProverb)
                if (isDarkThemeBind) {
                    card.setCardBackgroundColor(currentContext.getColor(R.color.card_bg_default_dark))
                } else {
                    card.setCardBackgroundColor(currentContext.getColor(R.color.card_bg_default))
                }

                return EmptyViewHolder(view)
            }

            else -> {

                val isDarkThemeBind = isDarkTheme

                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.calendar_month_card_info, parent, false)
                val llCalMonthRowContainer = view.findViewById<LinearLayout>(R.id.llCalMonthRowContainer)

                // set card bg color
                val cvCalMonthInfo = view.findViewById<CardView>(R.id.cvCalMonthInfo)
                if (isDarkThemeBind) {
                    cvCalMonthInfo.setCardBackgroundColor(currentContext.getColor(R.color.card_bg_default_dark))
                } else {
                    cvCalMonthInfo.setCardBackgroundColor(currentContext.getColor(R.color.card_bg_default))
                }

                val holder: DayViewHolder = DayViewHolder(view)
                holder.cvCalMonthInfo = view.findViewById(R.id.cvCalMonthInfo)

                holder.ivIcon = view.findViewById(R.id.ivIcon)
                holder.imgNoteReminder = view.findViewById(R.id.img_note_reminder)
                holder.tvNoteTime = view.findViewById(R.id.tv_note_time)

                // Find includeNotesHeader in the item layout and assign views
                holder.llNotesSection = view.findViewById(R.id.llNotesSection)
                holder.llNotesHeader = view.findViewById(R.id.llNotesHeader)
                // The header text and icon live inside the included layout, so they are looked up
                // through it.
                val includeNotesHeader = view.findViewById<View>(R.id.includeNotesHeader)
                holder.tvNotesHeader = includeNotesHeader.findViewById(R.id.tvNotesHeader)
                holder.ivNotesHeaderIcon = includeNotesHeader.findViewById(R.id.ivNotesHeaderIcon)
                holder.llNotesItemsContainer = view.findViewById(R.id.llNotesItemsContainer)
                holder.tvViewAllNotes = view.findViewById(R.id.tvViewAllNotes)

                holder.tvDateInfo = view.findViewById(R.id.tvDayInfo)
                holder.tvImportantDay = view.findViewById(R.id.tvImportantDay)
                holder.tvDateNumber = view.findViewById(R.id.tvDayNumber)
                holder.tvShortDayName = view.findViewById(R.id.tvShortDayName)
                holder.tvNoteTag = view.findViewById(R.id.tvNoteTag)
                holder.tvGovDayOff = view.findViewById(R.id.tvGovDayOff)
                holder.tvBankDayOff = view.findViewById(R.id.tvBankDayOff)
                holder.llTagsRow = view.findViewById(R.id.llTagsRow)
                holder.vSeparatorV = view.findViewById(R.id.v_separator_v)
                holder.vSeparatorH = view.findViewById(R.id.v_separator_h)
                holder.llCardLeft = view.findViewById(R.id.ll_card_left)
                holder.llCardLeftBg = view.findViewById(R.id.ll_card_left_bg)

                holder.llNoteReminder = view.findViewById(R.id.ll_note_reminder)
                // The holiday labels never change per row, so they are set once here; binding only
                // toggles their visibility.
                holder.tvGovDayOff.text = txtGovHoliday
                holder.tvBankDayOff.text = txtBankHoliday

                // The holder fields are read when the card is clicked, so the click opens the date
                // of the row most recently bound into this holder.
                view.setOnClickListener {
                    showNoteSheet.invoke(holder.cardYear, holder.cardMonth, holder.cardCurrentDay)
                }
                return holder
            }
        }
    }

    //onDetachedFromRecyclerView releases the RecyclerView and cancels running jobs.
    override fun onDetachedFromRecyclerView(rv: RecyclerView) {
        // A different RecyclerView detaching does not clear the reference to the current one.
        if (recyclerView == rv) {
            recyclerView = null
        }
        // A cancelled scope cannot be restarted. After detachment, refresh launches nothing, and a
        // build still in flight never applies its rows.
        adapterScope.cancel()
    }

    /**
     * Runs on the IO dispatcher. Produces [grid row, optional proverb row, then for each date a
     * header followed by its event card and/or note card], reading the calendar model and the
     * month's notes from the database.
     */
    fun buildRows(): ArrayList<ListItem> {
        val x4RowItems = ArrayList<ListItem>()
        val currentCalModelCalc = currentCalModel!!
        val daysInMonth = currentCalModelCalc.days?.size ?: 0
        // With no day records the result is empty; the adapter then shows nothing, and the bind
        // guard returns early.
        if (daysInMonth == 0) {
            return ArrayList()
        }

        // Placeholder for the month grid row; filled in after the day loop
        x4RowItems.add(ListItem())
        if (shouldShowProverb()) {
            x4RowItems.add(ListItem().apply { isProverb = true })
        }

        val dayRows = ArrayList<DayItem>()
        // A missing database or DAO yields no notes rather than failing the build.
        val noteListForMonth: List<EntNote> =
            ViewFinder.getDatabase(currentContext)
                ?.noteDao()
                ?.getNotesForMonth(year, month)
                ?.filterNotNull() ?: emptyList()

        // Notes are keyed by createDay, the day of the month, since all were fetched for this
        // adapter's year and month. Each day's list is newest first.
        val notesByDay = noteListForMonth.groupBy { it.createDay }.mapValues { entry ->
            entry
                .value.sortedWith(noteComparator)
        }

        for (dayIndex in 0 until daysInMonth) {
            val logicalDateCode = currentCalModelCalc.getDayRecord(dayIndex).year
                .toString() + "-" + UiUtils.padTwoDigits(
                currentCalModelCalc.getDayRecord(dayIndex).month
            ) + "-" + UiUtils.padTwoDigits(
                currentCalModelCalc.getDayRecord(dayIndex).day
            )

            // A day gets an event card when any event flag is set or any of its festival, title or
            // lunar texts is present.
            if (currentCalModelCalc.isEventDay(dayIndex) ||
                currentCalModelCalc.isHoliday(dayIndex) == true ||
                currentCalModelCalc.isImportant(dayIndex) == true ||
                !currentCalModelCalc.getDayRecord(dayIndex).festivalName.isNullOrEmpty() ||
                !currentCalModelCalc.getDayRecord(dayIndex).title.isNullOrEmpty() ||
                !currentCalModelCalc.getDayRecord(dayIndex).lunarNote.isNullOrEmpty()
            ) {
                val line1TextBuilder = StringBuilder()
                val eventsBuilder = StringBuilder()
                if (currentCalModelCalc.isEventDay(dayIndex)) {
                    eventsBuilder.append("\u2022 ")
                    eventsBuilder.append(txtWanPra)
                    eventsBuilder.append("\r\n")
                }
                // The model's note text is split into bullet lines, with "|" treated as a further
                // separator.
                var eventsText = currentCalModelCalc.getNoteText(dayIndex, "\r\n\u2022 ")
                    .replace("|", "\r\n\u2022 ")
                // The festival name is listed first and then removed from the remaining events, so
                // it appears once. For example, "A\r\n• B" with festival B leaves "A" after the
                // list starts with "• B".
                val holyDayName = currentCalModelCalc.getDayRecord(dayIndex).festivalName?.takeIf { it.isNotEmpty() }
                if (holyDayName != null) {
                    eventsBuilder.append("\u2022 ")
                    eventsBuilder.append(holyDayName)
                    eventsBuilder.append("\r\n")
                    // Already listed first, so drop it from the remaining events
                    eventsText = eventsText.replace("\r\n\u2022 " + holyDayName, "").replace(holyDayName, "")
                }
                for (line in eventsText.split("\r\n")) {
                    if (!line.isBlank()) {
                        eventsBuilder.append(line.trim())
                        eventsBuilder.append("\r\n")
                    }
                }

                // Because line1 always starts with the week label, it is never empty, so every
                // qualifying day of this month yields an event row.
                line1TextBuilder.append(txtWeekOfYear).append(" ")
                    .append(UiUtils.toLocalNumber(currentCalModelCalc.getDayRecord(dayIndex).weekOfYear))

                val dayRecord = currentCalModelCalc.getDayRecord(dayIndex)
                val zodiacIdx = dayRecord.zodiacIndex
                val moonIdx = dayRecord.lunarPhase
                val rawMoon = dayRecord.lunarDay
                val monthIndex = dayRecord.lunarMonth

                // Two formats. The default one builds a sentence from the ordinal lunar day, the
                // phase, the lunar month label and the zodiac name. The alternate one joins the
                // phase, local digits, the model's month label and name, the month number and two
                // year labels.
                val lunarText = if (!currentCalModelCalc.isAltMode) {
                    val dayCount = UiUtils.getOrdinalSuffix(rawMoon)
                    val phaseName = currentCalModelCalc.mArrLunarPhase[moonIdx]
                    val monthLunarName = UiUtils.getLunarMonthLabel(monthIndex)
                    val zodiacName = currentCalModelCalc.mArrZodiac[zodiacIdx]
                    "\r\n$dayCount day of $phaseName, $monthLunarName, Zodiac Year: $zodiacName"
                } else {
                    val phaseName = currentCalModelCalc.mArrLunarPhase[moonIdx]
                    val dayCount = UiUtils.toLocalDigits(rawMoon)
                    val lunarMonthWaxingWaningDigit = currentCalModelCalc.moonMonthLabel
                    val lunarMonthName = UiUtils.getLunarMonthName(monthIndex, currentCalModelCalc.mArrLunarMonthName)
                    val lunarMonthNumber = UiUtils.joinDigits(monthIndex, "/")
                    val zodiacName = currentCalModelCalc.yearOfTheLabel
                    val zodiac2Name = currentCalModelCalc.mArrZodiac[zodiacIdx]
                    "\r\n$phaseName $dayCount $lunarMonthWaxingWaningDigit$lunarMonthName ($lunarMonthNumber) $zodiacName$zodiac2Name"
                }

                val line1Text = line1TextBuilder.append(lunarText)
                    .append(currentCalModelCalc.getUposathaText(dayIndex, "\r\n")).toString()
                // trimEnd drops the last "\r\n" so the card shows no blank trailing line.
                val line2Text = eventsBuilder.trimEnd().toString()
                val monthNameText = currentCalModelCalc.getFullDateText(dayIndex)

                val typeRecord = currentCalModelCalc.getDayRecord(dayIndex)
                // The first matching case wins. An event day with both holiday text and a lunar
                // note gives 3; an event day with only a lunar note gives 6; holiday text plus a
                // lunar note without an event gives 7. A day included only through a flag with
                // neither text gives 0. eventDay must be non-null for every day reaching here, or
                // !! throws.
                val rowType = when {
                    typeRecord.eventDay!! && CalendarModel.hasHolidayText(typeRecord) && CalendarModel.hasLunarNote(typeRecord) -> 3
                    typeRecord.eventDay!! && CalendarModel.hasLunarNote(typeRecord) -> 6
                    typeRecord.eventDay!! && CalendarModel.hasHolidayText(typeRecord) -> 3
                    CalendarModel.hasLunarNote(typeRecord) && CalendarModel.hasHolidayText(typeRecord) -> 7
                    typeRecord.eventDay!! -> 1
                    CalendarModel.hasHolidayText(typeRecord) -> 2
                    CalendarModel.hasLunarNote(typeRecord) -> 5
                    else -> 0
                }

                addDayRow(
                    x4RowItems, dayIndex, line1Text, line2Text,
                    logicalDateCode = logicalDateCode,
                    monthNameText = monthNameText,
                    rowType = rowType
                )
            }

            // A day's note card summarises the newest note, and its reminder comes from the first
            // note that has one. With no reminder, hasNoteReminder is false and the time is 0:00.
            val dayNotes = notesByDay[currentCalModelCalc.getDayRecord(dayIndex).day] ?: emptyList()
            if (dayNotes.isNotEmpty()) {
                val line3Text = UiUtils.summarizeNote(dayNotes.first().content, txtReadMore)
                val monthNameText = currentCalModelCalc.getFullDateText(dayIndex)
                val hasNoteReminder = dayNotes.any { it.isNotify }
                val hourOfDay = dayNotes.firstOrNull { it.isNotify }?.notifyH ?: 0
                val minute = dayNotes.firstOrNull { it.isNotify }?.notifyM ?: 0
                addDayRow(
                    x4RowItems, dayIndex,
                    line3Text = line3Text,
                    line4Notes = dayNotes,
                    logicalDateCode = logicalDateCode,
                    monthNameText = monthNameText,
                    rowType = ROW_TYPE_NOTE,
                    hasNoteReminder = hasNoteReminder,
                    hourOfDay = hourOfDay,
                    minute = minute,
                    scValue = dayNotes.first().noteBgColor
                )
            }

            // Every day record, including those of neighbouring months, gets a grid cell. The cell
            // links the id of the newest note stored under its day number.
            val dayCell = DayItem().apply {
                year = currentCalModelCalc.getDayRecord(dayIndex).year
                month = currentCalModelCalc.getDayRecord(dayIndex).month
                day = currentCalModelCalc.getDayRecord(dayIndex).day
                dayOfWeek = currentCalModelCalc.getDayRecord(dayIndex).dayOfWeek
                lunarPhase = currentCalModelCalc.getDayRecord(dayIndex).lunarPhase
                lunarDay = currentCalModelCalc.getDayRecord(dayIndex).lunarDay
                isWanpra = currentCalModelCalc.isEventDay(dayIndex)
                isPublicHoliday = currentCalModelCalc.isHoliday(dayIndex)
                isBuddhistHoliday = currentCalModelCalc.isImportant(dayIndex)
                patimok = currentCalModelCalc.getDayRecord(dayIndex).lunarNote ?: ""
                importantDay = currentCalModelCalc.getNoteText(dayIndex, "\r\n").replace("|", " / ")
                note = (notesByDay[day] ?: emptyList()).firstOrNull()?.id
                this.logicalDateCode = logicalDateCode
            }
            dayRows.add(dayCell)
        }

        // Fills the placeholder reserved at index 0 now that every day cell has been built.
        x4RowItems[0] = ListItem().apply { this.dayRows = dayRows }

        // The grid row, and the proverb row when present, keep their fixed leading positions;
        // startIndex then points at the first day row.
        val result = ArrayList<ListItem>()
        if (x4RowItems.isNotEmpty()) {
            result.add(x4RowItems[0])
        }
        var startIndex: Int
        if (x4RowItems.size > 1 && x4RowItems[1].isProverb) {
            result.add(x4RowItems[1])
            startIndex = 2
        } else {
            startIndex = 1
        }

        // Group the day rows by date so each date gets one header
        val rowsByDate = LinkedHashMap<String, MutableList<ListItem>>()
        while (startIndex < x4RowItems.size) {
            val item = x4RowItems[startIndex]
            val dateKey = "${item.year}-${item.month}-${item.day}"
            if (!rowsByDate.containsKey(dateKey)) {
                rowsByDate[dateKey] = ArrayList()
            }
            rowsByDate[dateKey]?.add(item)
            startIndex++
        }

        // Date keys are "year-month-day" without padding, so compare them as numbers
        val dateKeyComparator = Comparator<String> { first, second ->
            val a = first.split("-").map { it.toInt() }
            val b = second.split("-").map { it.toInt() }
            when {
                a[0] != b[0] -> a[0].compareTo(b[0])
                a[1] != b[1] -> a[1].compareTo(b[1])
                else -> a[2].compareTo(b[2])
            }
        }

        // Each date becomes a header followed by its cards. The first/last flags set here drive
        // the group margins in onBindViewHolder.
        for (dateKey in rowsByDate.keys.sortedWith(dateKeyComparator)) {
            val group = rowsByDate[dateKey]
            if (group == null || group.isEmpty()) continue

            val header = ListItem().apply {
                monthNameText = group[0].monthNameText ?: ""
                isHeader = true
                year = group[0].year
                month = group[0].month
                day = group[0].day
            }
            result.add(header)

            group.forEachIndexed { index, item ->
                item.isFirstInGroup = index == 0
                item.isLastInGroup = index == group.size - 1
                result.add(item)
            }
        }

        return result
    }

    /** Rebuilds the rows on the IO dispatcher, as at creation, and applies them on the main thread. */
    fun refresh() {
        // Each call starts an independent build; when two overlap, the one that finishes later is
        // applied last.
        adapterScope.launch {
            val newRows = withContext(Dispatchers.IO) { buildRows() }
            setItemsWithDiff(newRows)
        }
    }

    /**
     * Must run on the main thread. The diff is computed synchronously without move detection, and
     * currentRows is replaced before dispatch, so adapter callbacks made during dispatch already
     * see the new list.
     */
    fun setItemsWithDiff(newDataItems: List<ListItem>) {
        val currentItems = currentRows ?: emptyList()

        val result = DiffUtil.calculateDiff(
            ItemDiffCallback(currentItems, newDataItems),
            false
        )

        currentRows = newDataItems
        result.dispatchUpdatesTo(this)
    }
}
