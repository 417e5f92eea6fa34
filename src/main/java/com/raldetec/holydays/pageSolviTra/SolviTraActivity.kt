/*
 * Shows a horizontally paged list of years (1957 to 2056) of special days, with a search field and
 * four filter chips that are saved in preferences, plus a bottom sheet for a chosen day.
 * onDayClick records the date, opens the sheet and starts its native-ad slot: a pulsing skeleton,
 * an ad request when a network is present, and a 1 s timeout that either places a loaded ad or
 * shows a rotating quote. The ad steps share nativeAd, pendingNativeAd, isRefreshPending,
 * isFallbackQuoteUsed and refreshCounter; each cancelPendingRefresh call makes earlier timeouts do
 * nothing. After each layout, the sheet's peek height is worked out from its content and the
 * system-bar insets. onCreate binds the lateinit views and the sheet behavior, so it must run
 * before the other methods; a date set by setDate is used in onResume to jump to its year page.
 */
package com.raldetec.holydays.pageSolviTra

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.ProviderCombiner
import k1.BackPressedCallback
import app.backup.ActionDispatcher
import app.backup.BaseActivity
import app.backup.ConsentAdManager
import app.backup.NetworkAdLoader
import app.backup.PageChangeHandler
import app.backup.PrefsHelper
import app.backup.TabClickListener
import app.billing.DispatchFunction
import app.billing.UiUtils
import app.calendar.model.CalendarModel
import app.calendar.ui.DayActivityClickListener
import app.calendar.ui.DayNotesRow
import app.calendar.ui.SolviTraFilter
import app.calendar.ui.ImportantDayRow
import app.calendar.ui.YearAdapter
import app.database.DatabaseProvider
import app.solvitra.SolviTraViewBinder
import app.holder.MultiTypeHolder
import app.coroutines.UiCoroutine
import app.database.ViewFinder
import app.notes.CheckedChangeListener
import app.notes.NoteSheetController
import app.notes.SheetLayoutListener
import app.notes.SheetStateListener
import com.raldetec.holydays.R
import com.raldetec.holydays.db.AppDataDB
import com.raldetec.holydays.db.AppNoteDB
import com.raldetec.holydays.db.EntNote
import com.raldetec.holydays.pageMonth.MonthActivity
import com.raldetec.holydays.pageMore.MoreActivity
import com.raldetec.holydays.pageSetting.SettingActivity
import com.raldetec.holydays.pageYear.YearActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Its onNoteClick and onDayClick overrides are where the day sheet is filled and opened; every
 * other ad and sheet method is reached from those two, from the timeout, or from the lifecycle
 * callbacks.
 */
class SolviTraActivity : BaseActivity(), SheetLayoutListener {

    lateinit var tvTitleDate: MaterialTextView
    lateinit var tvInfo: MaterialTextView
    lateinit var tvHoliday: MaterialTextView
    lateinit var cvDayInfo:MaterialCardView
    lateinit var cvPatimok:MaterialCardView
    lateinit var tvPatimok:MaterialTextView
    lateinit var cvWanPra:MaterialCardView
    lateinit var tvWanPra:MaterialTextView
    lateinit var cvZodiac:MaterialCardView
    lateinit var imgZodiac:ImageView
    lateinit var tvZodiac:MaterialTextView
    lateinit var cvHoliday:MaterialCardView
    lateinit var tvGovDayOff:TextView
    lateinit var tvBankDayOff:TextView
    lateinit var btnShareNote: MaterialButton
    lateinit var notesContainer: LinearLayout
    lateinit var cvNativeAd: MaterialCardView
    lateinit var cvEmptyNote: MaterialCardView
    lateinit var flNoteNativeAd: FrameLayout
    lateinit var llNoteNativeSkeleton: LinearLayout
    lateinit var llNoteNativeFallbackContainer: LinearLayout
    /**
     * Nullable, unlike the other sheet views, so each use goes through a null check.
     */
    @JvmField
    var tvNoteNativeFallbackQuote: MaterialTextView? = null
    lateinit var btnAddNote: MaterialButton
    var tvTitle: TextView? = null
    var appDataDb: AppDataDB? = null
    @JvmField
    var appNoteDb: AppNoteDB? = null
    lateinit var arrMonthName: Array<String>
    lateinit var arrDayShortName: Array<String>
    var specialDayTitle: String = ""
    var imgNext: ImageView? = null
    var imgPrev: ImageView? = null
    /**
     * Its getYear() sets the year in the title, picks the pager's opening page and chooses the tab
     * icon in applyHeaderColor; it is created in onCreate.
     */
    lateinit var calTargetYear: MultiTypeHolder
    @JvmField
    var isDarkTheme = false
    lateinit var adBanner: ProviderCombiner
    /**
     * bgColor and textColor go to the YearAdapter when it is built; a theme name starting with
     * "dark" swaps in the dark variants.
     */
    var bgColor = 0
    var textColor = 0
    @JvmField
    var viewPager: ViewPager2? = null
    /**
     * Page index to year: page i shows days[i]. onCreate fills it with 1957..2056 when it is
     * empty, so 2024 is page 67.
     */
    var days: List<Int> = emptyList()
    @JvmField
    var yearAdapter: YearAdapter? = null
    /**
     * Kept so that onCreate can unregister the previous callback before it registers a new one.
     */
    var pageChangeCallback: PageChangeHandler? = null
    var filterPanel: View? = null
    var etSearch: EditText? = null
    @JvmField
    var chipSolviTra: ToggleButton? = null
    @JvmField
    var chipHoliday: ToggleButton? = null
    @JvmField
    var chipNote: ToggleButton? = null
    @JvmField
    var chipWanpra: ToggleButton? = null
    var filterListener: CheckedChangeListener? = null
    /**
     * filterQuery and the four chip flags are passed together into each SolviTraFilter. The flags
     * start true here, but onCreate replaces them with saved values, and when none are saved the
     * note and wanpra flags become false.
     */
    @JvmField
    var filterQuery = ""
    @JvmField
    var filterSolviTra = true
    @JvmField
    var filterHoliday = true
    @JvmField
    var filterNote = true
    @JvmField
    var filterWanpra = true
    /**
     * Theme plus language from preferences; onNewIntent rebuilds the activity when this string
     * changes.
     */
    var themeKey = ""
    /**
     * Runs the 1 s ad timeout queued by onDayClick.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val recycledPool = RecyclerView.RecycledViewPool()
    lateinit var noteSheet: FrameLayout
    lateinit var noteSheetScrim: View
    lateinit var noteSheetScroll: NestedScrollView
    lateinit var noteSheetBehavior: BottomSheetBehavior<FrameLayout>
    var noteSheetController: NoteSheetController? = null
    /**
     * sheetTopOffset and bottomOffset hold the system-bar insets set by applySheetInsets; the top
     * one is taken off the parent height when the peek height is fitted.
     */
    var sheetTopOffset = 0
    var bottomOffset = 0
    /**
     * The queued timeout and its generation number. A timeout holds the counter value from when it
     * was queued, and cancelPendingRefresh raises the counter, so a timeout from before that call
     * returns at once.
     */
    var pendingRunnable: Runnable? = null
    var refreshCounter = 0
    /**
     * The ad shown in the sheet's card; destroyed by clearNoteAd and hideNoteAd.
     */
    @JvmField
    var nativeAd: NativeAd? = null
    /**
     * A loaded ad not yet shown; refreshNoteAdContent moves it into nativeAd, and onDestroy
     * destroys it if it is still waiting.
     */
    @JvmField
    var pendingNativeAd: NativeAd? = null
    lateinit var nativeLoader: NetworkAdLoader
    /**
     * Pulses the skeleton's alpha while an ad is awaited; stopSkeletonAnimation cancels it.
     */
    var skeletonAnimator: ObjectAnimator? = null
    /**
     * Set once a quote has been placed; while its container is visible, refreshNoteAdContent keeps
     * the quote and does not swap in an ad.
     */
    @JvmField
    var isFallbackQuoteUsed = false
    /**
     * Set only by the timeout; refreshNoteAdContent does nothing until it is true.
     */
    @JvmField
    var isRefreshPending = false
    @JvmField
    var isFallbackShown = false
    /**
     * True from onDayClick until hideNoteSheet, including the time before the sheet has settled;
     * the timeout ignores a hidden sheet.
     */
    var isNoteSheetShown = false
    var sheetShownTime = 0L
    lateinit var adManager: ConsentAdManager
    var calendarModel: CalendarModel? = null
    @JvmField
    var selectedYear = 0
    @JvmField
    var selectedMonth = 0
    @JvmField
    var selectedDay = 0
    /**
     * Zero-based day of month, day - 1 clamped at 0.
     */
    @JvmField
    var selectedDayIndex = 0
    /**
     * noteDayIndex and noteText are passed with the selected date into the sheet controller;
     * setDate clears noteText, and onNoteClick fills both.
     */
    @JvmField
    var noteDayIndex: Int? = null
    @JvmField
    var noteText: String? = null
    /**
     * Set by setDate and used once in onResume to jump the pager to that date.
     */
    @JvmField
    var pendingDate: MultiTypeHolder? = null
    /** Order of the day's notes in the sheet: newest (highest id) first (read by SyncTaskContinuation). */
    @JvmField
    val noteComparator: Comparator<EntNote> = compareByDescending { it.id }

    /**
     * Places an ad in the sheet's card once the timeout has allowed it. Checks run in this order:
     * a visible fallback quote is kept; the pro version removes any ad; an ad already shown is
     * made visible; a waiting ad is moved in. With neither ad, nothing changes.
     */
    fun refreshNoteAdContent() {
        if (!::cvNativeAd.isInitialized || !::flNoteNativeAd.isInitialized || !isRefreshPending) return
        // Keep an already shown fallback quote instead of swapping in an ad
        if (isFallbackQuoteUsed && ::llNoteNativeFallbackContainer.isInitialized &&
            llNoteNativeFallbackContainer.visibility == View.VISIBLE
        ) return

        if (adManager.isProVersion()) {
            clearNoteAd()
            hideNoteAd()
            return
        }

        val currentAd = nativeAd
        if (currentAd != null) {
            resetFallbackQuoteLayout()
            showNoteAdCard()
            // An empty frame means the ad was never bound, so it is inflated now; a frame that
            // already has children is reused as it is.
            if (flNoteNativeAd.childCount == 0) {
                populateNativeAd(currentAd)
            }

            // A skeleton still on screen fades out as the ad fades in; otherwise the ad just
            // appears.
            if (::llNoteNativeSkeleton.isInitialized && llNoteNativeSkeleton.visibility == View.VISIBLE) {
                flNoteNativeAd.visibility = View.VISIBLE
                crossFadeViews(llNoteNativeSkeleton, flNoteNativeAd)
                return
            }
            flNoteNativeAd.visibility = View.VISIBLE
            return
        }

        val pendingAd = pendingNativeAd
        if (pendingAd != null) {
            resetFallbackQuoteLayout()
            showNoteAdCard()
            // The waiting ad becomes the shown one and its slot is cleared, so the next load can
            // fill pendingNativeAd again.
            nativeAd = pendingAd
            populateNativeAd(pendingAd)
            pendingNativeAd = null
            flNoteNativeAd.visibility = View.VISIBLE

            if (::llNoteNativeSkeleton.isInitialized && llNoteNativeSkeleton.visibility == View.VISIBLE) {
                crossFadeViews(llNoteNativeSkeleton, flNoteNativeAd)
            } else {
                flNoteNativeAd.alpha = 0f
                flNoteNativeAd.animate().alpha(1f).setDuration(500).start()
            }

            // Moves the counter past any queued timeout, then starts loading the next ad.
            cancelPendingRefresh()
            loadNoteNativeAd()
            return
        }
    }

    /**
     * Removes the queued runnable and raises refreshCounter. A runnable that already ran, or one
     * still in the queue, holds the old number: for example, it captured 4, the counter is now 5,
     * and onNoteAdTimeout returns.
     */
    fun cancelPendingRefresh() {
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingRunnable = null
        refreshCounter++
    }

    /**
     * Only the shown ad is destroyed here; pendingNativeAd is left as it is.
     */
    fun clearNoteAd() {
        nativeAd?.destroy()
        nativeAd = null
        if (::flNoteNativeAd.isInitialized) {
            flNoteNativeAd.removeAllViews()
        }
    }

    /**
     * Puts the quote back to three ellipsized lines and the card back to wrap-content height, and
     * clears isFallbackShown.
     */
    fun resetFallbackQuoteLayout() {
        isFallbackShown = false
        tvNoteNativeFallbackQuote?.apply {
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
        }
        if (::cvNativeAd.isInitialized) {
            cvNativeAd.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
    }

    /**
     * The skeleton pulse is stopped first so its animator stops writing alpha; both fades take 500
     * ms, and the outgoing view is set to GONE only when its fade ends.
     */
    fun crossFadeViews(viewOut: View, viewIn: View) {
        stopSkeletonAnimation()
        viewIn.alpha = 0f
        viewIn.visibility = View.VISIBLE
        viewIn.animate().alpha(1f).setDuration(500).start()
        viewOut.animate().alpha(0f).setDuration(500).withEndAction {
            viewOut.visibility = View.GONE
        }.start()
    }

    /**
     * Given to the sheet controller as its layout callback. Asks for a new layout and fits the
     * peek height once the next global layout has happened; the listener removes itself, so each
     * call fits the height once. If the observer is no longer alive, the fit is posted instead.
     */
    fun requestSheetLayout() {
        if (::notesContainer.isInitialized) {
            notesContainer.requestLayout()
        }
        noteSheet.requestLayout()
        val vto = noteSheet.viewTreeObserver
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (vto.isAlive) {
                    vto.removeOnGlobalLayoutListener(this)
                }
                fitNoteSheetHeight()
                // A sheet being opened comes up collapsed at its peek height.
                if (isNoteSheetShown && noteSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                    noteSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(listener)
        } else {
            noteSheet.post { fitNoteSheetHeight() }
        }
    }

    /**
     * Clears the whole ad slot. The skeleton alpha goes back to 1 and the quote container's alpha
     * to 0, so the next show can fade in from transparent.
     */
    fun hideNoteAd() {
        nativeAd?.destroy()
        nativeAd = null
        cvNativeAd.visibility = View.GONE
        flNoteNativeAd.visibility = View.GONE
        flNoteNativeAd.removeAllViews()
        resetFallbackQuoteLayout()
        if (::llNoteNativeSkeleton.isInitialized) {
            llNoteNativeSkeleton.visibility = View.GONE
            llNoteNativeSkeleton.alpha = 1f
        }
        if (::llNoteNativeFallbackContainer.isInitialized) {
            llNoteNativeFallbackContainer.visibility = View.GONE
            llNoteNativeFallbackContainer.alpha = 0f
        }
        tvNoteNativeFallbackQuote?.text = ""
    }

    /**
     * isNoteSheetShown is cleared first so any timeout that still runs returns at once; all ad
     * flags are reset and the shown ad is destroyed before the sheet and scrim are hidden. The
     * scrim's alpha goes back to 1 for the next opening.
     */
    fun hideNoteSheet() {
        isNoteSheetShown = false
        cancelPendingRefresh()
        stopSkeletonAnimation()
        isFallbackQuoteUsed = false
        isRefreshPending = false
        isFallbackShown = false
        clearNoteAd()
        noteSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        noteSheet.visibility = View.GONE
        noteSheetScrim.visibility = View.GONE
        noteSheetScrim.alpha = 1f
    }

    /**
     * True while the sheet is being opened and in every state other than hidden, including
     * collapsed and dragging (an ad answer that arrives before the sheet settles still counts)
     */
    fun isNoteSheetExpanded(): Boolean {
        return isNoteSheetShown || noteSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Reads the day and month name arrays and the title prefix from resources; onCreate calls it
     * before the YearAdapter is built, and onResume calls it again.
     */
    fun setWeekdayLabels() {
        arrDayShortName = resources.getStringArray(R.array.str_arr_shortday)
        arrMonthName = resources.getStringArray(R.array.str_arr_month)
        specialDayTitle = resources.getString(R.string.special_day_title)
    }

    /**
     * Passes the selected date fields, the note index and the note text to the sheet controller.
     */
    fun showNoteSheet(shouldScroll: Boolean) {
        noteSheetController?.showSheet(
            selectedYear,
            selectedMonth,
            selectedDay,
            selectedDayIndex,
            noteDayIndex,
            noteText,
            shouldScroll,
            false
        )
    }

    /**
     * nativeLoader exists only when the ad unit id is not blank and the app is not pro; without
     * it, and in the pro version, no request is made.
     */
    fun loadNoteNativeAd() {
        if (!::nativeLoader.isInitialized) return
        if (adManager.isProVersion()) return
        nativeLoader.loadAd(ActionDispatcher(3, this))
    }

    /**
     * Moves the pager to the given date. The adapter's selected and pending month are set first,
     * and a day to scroll to is stored only when month is 1..12 and day is 1..31. A year outside
     * days stops after that step. For example, 2024 gives page 67.
     */
    fun findDayIndex(year: Int, month: Int, day: Int) {
        val adapter = yearAdapter ?: return
        adapter.setSelectedMonth(month)
        adapter.setPendingMonth(month)
        adapter.pendingDate = if (month in 1..12 && day in 1..31) month to day else null

        val yearIndex = days.indexOf(year).takeIf { it >= 0 } ?: return
        val adapterIndex = adapter.years.indexOf(year)
        if (adapterIndex >= 0) {
            // Drop the cached page of this year so it is loaded again
            synchronized(adapter.rowCache) {
                adapter.rowCache.remove(year)
            }
            adapter.loadJobs[year]?.cancel()
            adapter.notifyItemChanged(adapterIndex)
        }
        // 14 tries at 80 ms apart, for about one second, while the new page lays out its rows.
        adapter.currentPosition = yearIndex
        viewPager?.setCurrentItem(yearIndex, false)
        scrollToMonth(yearIndex, month, day, 14)
    }

    /**
     * Scrolls the year page's list to the first important-day or notes row for month/day. When the
     * page's holder or rows are not ready, it tries again after 80 ms with one try fewer, and
     * stops at zero. An out-of-range month or day searches nothing, so each try passes without
     * scrolling.
     */
    fun scrollToMonth(yearIndex: Int, month: Int, day: Int, retry: Int) {
        if (retry <= 0) return
        val adapter = yearAdapter ?: return
        if (month in 1..12 && day in 1..31) {
            val viewHolder = adapter.holders[yearIndex]
            if (viewHolder != null && viewHolder.rows.isNotEmpty()) {
                val targetPosition = viewHolder.rows.indexOfFirst { row ->
                    when (row) {
                        is ImportantDayRow -> {
                            row.month == month && row.day == day
                        }
                        is DayNotesRow -> {
                            row.month == month && row.day == day
                        }
                        else -> false
                    }
                }
                if (targetPosition >= 0) {
                    (viewHolder.recyclerView.layoutManager as? LinearLayoutManager)
                        ?.scrollToPosition(targetPosition)
                    // The month is marked selected only when this holder is the page the adapter
                    // treats as current.
                    if (viewHolder.bindingAdapterPosition == viewHolder.adapter.currentPosition) {
                        viewHolder.adapter.selectedMonth = month
                    }
                    return
                }
            }
        }
        // The page is not laid out yet; try again shortly
        viewPager?.postDelayed({ scrollToMonth(yearIndex, month, day, retry - 1) }, 80)
    }

    /**
     * INVISIBLE keeps the arrows' space. Page 0 hides the left arrow, and page days.size - 1 (99
     * for 1957..2056) hides the right one.
     */
    fun updateNavArrows() {
        val pager = viewPager ?: return
        val position = pager.currentItem
        imgPrev?.visibility = if (position <= 0) View.INVISIBLE else View.VISIBLE
        imgNext?.visibility = if (position >= days.size - 1) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Sets the Wanpra tab image by year: ic_wanpra when calTargetYear is the current calendar
     * year, ic_refresh otherwise.
     */
    fun applyHeaderColor() {
        val year = calTargetYear.getYear()
        val isCurrentYear = year == (Calendar.getInstance() as GregorianCalendar).get(Calendar.YEAR)
        val iconRes = if (isCurrentYear) R.drawable.ic_wanpra else R.drawable.ic_refresh
        val tabWanpra = findViewById<ImageView?>(R.id.imgTabWanpra)
        tabWanpra?.setBackgroundResource(iconRes)
    }

    /**
     * Builds the title as prefix plus both year forms. When the language is "en", the Gregorian
     * year comes first and the Buddhist year gets " B.E."; in any other language, the Buddhist
     * year comes first.
     */
    fun updateTitle() {
        val prefix = "$specialDayTitle "
        val langCode = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "").orEmpty()
        val yearStr = if (langCode.contentEquals("en")) {
            "${calTargetYear.getYear()}" + " | " + "${UiUtils.toBuddhistYear(calTargetYear.getYear())}" + " B.E."
        } else {
            "${UiUtils.toBuddhistYear(calTargetYear.getYear())}" + " | " + "${calTargetYear.getYear()}"
        }
        // Throws if the layout lacks txtSpecialDayTitle, because the view is looked up as
        // nullable.
        tvTitle!!.text = prefix + yearStr
        applyHeaderColor()
    }

    /**
     * Shows a quote in the ad card when no ad arrived. A bound ad is never replaced, and the pro
     * version removes the card. The quote arrays are looked up by name at run time; an id of 0
     * means the array is missing, and the first array that is not empty is used.
     */
    fun showFallbackQuote() {
        if (!::cvNativeAd.isInitialized) return
        if (adManager.isProVersion()) {
            hideNoteAd()
            return
        }
        if (nativeAd != null && ::flNoteNativeAd.isInitialized && flNoteNativeAd.childCount > 0) return
        isFallbackQuoteUsed = true

        var quotes: Array<String>? = null
        for (arrayName in listOf("arr_reflections_quotes", "arr_buddhist_quotes")) {
            val arrayId = resources.getIdentifier(arrayName, "array", packageName)
            if (arrayId == 0) continue
            quotes = runCatching { resources.getStringArray(arrayId) }.getOrNull()
            if (!quotes.isNullOrEmpty()) break
        }

        val quoteArray = quotes
        // Quotes are shown in a shuffled order that is kept in preferences
        val quote: String? = if (quoteArray == null || quoteArray.isEmpty()) {
            null
        } else {
            // The saved order is a comma-separated list of quote indices, with a saved position in
            // it. It is shuffled again when the list fails to parse or its length differs from the
            // array's.
            val savedOrder = PreferenceManager.getDefaultSharedPreferences(this).getString("K_BUDDHIST_QUOTE_LIST", "").orEmpty()
            var currentIndex = PrefsHelper.getIntPref(this, "K_BUDDHIST_QUOTE_CURRENT_INDEX")
            val order: List<Int> = try {
                val parsed = savedOrder.split(",").filter { !it.isBlank() }.map { it.toInt() }
                if (parsed.size != quoteArray.size) shuffleQuotes(quoteArray, this) else parsed
            } catch (e: Exception) {
                shuffleQuotes(quoteArray, this)
            }
            if (currentIndex < 0) currentIndex = 0
            // Past the end of the order, a new shuffle starts at 0. Example with 5 quotes, order
            // 3,0,4,1,2 and position 2: quote 4 is shown and 3 is saved; at position 5 a new order
            // is made and its first entry shown.
            val (quoteOrder, orderIndex) = if (currentIndex >= order.size) {
                shuffleQuotes(quoteArray, this) to 0
            } else {
                order to currentIndex
            }
            // Clamped so that a saved index from a longer array cannot go out of bounds.
            val quoteIndex = quoteOrder[orderIndex].coerceIn(0, quoteArray.size - 1)
            // Saved after the pick, so the next quote shown is the next one in the order; this
            // also overwrites the 0 that shuffleQuotes stored.
            PrefsHelper.putIntPref(orderIndex + 1, this, "K_BUDDHIST_QUOTE_CURRENT_INDEX")
            quoteArray[quoteIndex]
        }
        if (quote == null) return

        showNoteAdCard()
        if (::llNoteNativeSkeleton.isInitialized && ::llNoteNativeFallbackContainer.isInitialized) {
            val quoteView = tvNoteNativeFallbackQuote ?: return
            quoteView.text = quote
            llNoteNativeFallbackContainer.visibility = View.VISIBLE
            llNoteNativeFallbackContainer.alpha = 0f
            // Run after the container is shown, so the quote starts at three ellipsized lines with
            // a wrap-content card.
            resetFallbackQuoteLayout()
            if (::flNoteNativeAd.isInitialized) {
                flNoteNativeAd.visibility = View.GONE
            }
            if (llNoteNativeSkeleton.visibility == View.VISIBLE) {
                crossFadeViews(llNoteNativeSkeleton, llNoteNativeFallbackContainer)
            } else {
                llNoteNativeFallbackContainer.animate().alpha(1f).setDuration(500).start()
            }
            // The queued timeout is dropped, since the slot is now filled.
            cancelPendingRefresh()
            return
        }
    }

    fun showNoteAdCard() {
        if (cvNativeAd.visibility != View.VISIBLE) {
            cvNativeAd.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates a fresh ad layout into the frame, replacing what was there. Every asset view is
     * registered with the NativeAdView before setNativeAd, as the Mobile Ads SDK requires for the
     * ad's assets and clicks. Blank text fields are hidden; the action button becomes INVISIBLE
     * rather than GONE, so its space stays.
     */
    fun populateNativeAd(ad: NativeAd) {
        if (!::flNoteNativeAd.isInitialized) return
        ad.headline
        flNoteNativeAd.removeAllViews()
        val adLayout = layoutInflater.inflate(R.layout.calendar_month_native_ad, flNoteNativeAd, false)
        flNoteNativeAd.addView(adLayout)
        flNoteNativeAd.visibility = View.VISIBLE
        val adView: NativeAdView = adLayout.findViewById(R.id.adView)
        val headlineView: TextView = adLayout.findViewById(R.id.adHeadline)
        val bodyView: TextView = adLayout.findViewById(R.id.adBody)
        val ctaButton: MaterialButton = adLayout.findViewById(R.id.adBtnAction)
        val iconView: ImageView = adLayout.findViewById(R.id.adAppIcon)
        val priceView: TextView = adLayout.findViewById(R.id.adPrice)
        val storeView: TextView = adLayout.findViewById(R.id.adStore)
        val badgeView: TextView = adLayout.findViewById(R.id.adBadge)
        val advertiserView: TextView = adLayout.findViewById(R.id.adAdvertiser)
        adView.headlineView = headlineView
        adView.bodyView = bodyView
        adView.callToActionView = ctaButton
        adView.iconView = iconView
        adView.priceView = priceView
        adView.storeView = storeView
        adView.advertiserView = advertiserView
        headlineView.text = ad.headline ?: ""
        val body = ad.body
        if (body != null && !body.isBlank()) {
            bodyView.visibility = View.VISIBLE
            bodyView.text = body
        } else {
            bodyView.visibility = View.GONE
        }
        val callToAction = ad.callToAction
        if (callToAction != null && !callToAction.isBlank()) {
            ctaButton.visibility = View.VISIBLE
            ctaButton.text = callToAction
        } else {
            ctaButton.visibility = View.INVISIBLE
        }
        // The action button's green depends on isDarkTheme, with white text and no stroke in both
        // themes.
        val ctaColor = if (isDarkTheme) getColor(R.color.ad_cta_green_dark) else getColor(R.color.ad_cta_green)
        ctaButton.setTextColor(Color.WHITE)
        ctaButton.backgroundTintList = ColorStateList.valueOf(ctaColor)
        ctaButton.strokeWidth = 0
        ctaButton.cornerRadius = ctaButton.resources.getDimensionPixelSize(R.dimen.ad_cta_radius)
        iconView.setImageDrawable(ad.icon?.drawable)
        val store = ad.store
        storeView.visibility = if (store != null && !store.isBlank()) View.VISIBLE else View.GONE
        storeView.text = store ?: ""
        val advertiser = ad.advertiser
        advertiserView.visibility = if (advertiser != null && !advertiser.isBlank()) View.VISIBLE else View.GONE
        advertiserView.text = advertiser ?: ""
        val price = ad.price
        priceView.visibility = if (price == null || price.isBlank()) View.GONE else View.VISIBLE
        priceView.text = price ?: ""
        adView.setNativeAd(ad)
    }

    /**
     * The pulse left the skeleton somewhere between 0.35 and 0.6 alpha, so it is set back to fully
     * opaque.
     */
    fun stopSkeletonAnimation() {
        skeletonAnimator?.cancel()
        skeletonAnimator = null
        if (::llNoteNativeSkeleton.isInitialized) {
            llNoteNativeSkeleton.alpha = 1f
        }
    }

    /**
     * Records the date both for onResume (through pendingDate) and for the sheet (selected
     * fields). Day 1 and day 0 both give index 0. The old note text is dropped so it does not
     * carry over to the new date.
     */
    fun setDate(year: Int, month: Int, day: Int) {
        pendingDate = MultiTypeHolder(1).apply { setDate(year, month, day, false) }
        selectedYear = year
        selectedMonth = month
        selectedDay = day
        selectedDayIndex = (day - 1).coerceAtLeast(0)
        noteText = null
    }

    /**
     * Sets the sheet's peek height from its content, within 70% to 90% of the parent height minus
     * the top inset. When the content is above 90%, it may use the full space. Example: parent
     * 2000, inset 100 gives 1900, with bounds 1330 and 1710; a content height of 1000 becomes
     * 1330, 1500 stays 1500, 1800 stays 1800, and 2500 becomes 1900.
     */
    fun fitNoteSheetHeight() {
        // A hidden sheet has no laid-out handle to measure; it is fitted when it is shown.
        if (noteSheet.visibility != View.VISIBLE) return
        val parent = (noteSheet.parent as? View) ?: noteSheet.rootView
        val parentH = parent.height
        if (parentH <= 0 || !::noteSheetScroll.isInitialized) return
        val dragHandle = noteSheet.findViewById<View?>(R.id.noteSheetDragHandle) ?: return
        val sheetChild = noteSheet.findViewById<View?>(R.id.noteSheetScrollContent) ?: return
        // A handle of height 0 or a scroll of width 0 means layout is not done, so the fit runs
        // again on the next frame.
        if (dragHandle.height == 0) {
            noteSheet.post { fitNoteSheetHeight() }
            return
        }
        val scrollW = (noteSheetScroll.width - noteSheetScroll.paddingLeft - noteSheetScroll.paddingRight)
            .coerceAtLeast(0)
        if (scrollW == 0) {
            noteSheet.post { fitNoteSheetHeight() }
            return
        }
        // Measured at the scroll's inner width with no height limit, to get the full content
        // height.
        sheetChild.measure(
            View.MeasureSpec.makeMeasureSpec(scrollW, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val available = (parentH - sheetTopOffset).coerceAtLeast(0)
        val minHeight = (0.7f * available).toInt().coerceAtLeast(0)
        val maxHeight = (available * 0.9f).toInt().coerceAtLeast(0)
        val contentHeight = (sheetChild.measuredHeight +
            noteSheetScroll.paddingTop +
            noteSheetScroll.paddingBottom).coerceAtLeast(0)
        val sheetHeight = (dragHandle.height + contentHeight).coerceAtLeast(0)
        val upperBound = if (sheetHeight <= maxHeight) maxHeight else available
        val targetHeight = minOf(maxOf(sheetHeight, minHeight), upperBound)
        // A zero target keeps the old peek height, and the same value is not set again.
        if (targetHeight > 0 && noteSheetBehavior.peekHeight != targetHeight) {
            noteSheetBehavior.peekHeight = targetHeight
        }
    }

    /**
     * Sets the date and note index, loads that month into the shared CalendarModel (creating one
     * the first time), and takes the full date text for the sheet. A Thai language setting is
     * passed to the model as true.
     */
    override fun onNoteClick(year: Int, month: Int, day: Int, dayIndex: Int) {
        setDate(year, month, day)
        noteDayIndex = dayIndex
        val targetDate = MultiTypeHolder(1)
        targetDate.setDate(year, month, day, false)
        val lang = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "").orEmpty() == "th"
        val model = calendarModel?.also { it.loadMonth(this, appDataDb, appNoteDb, lang, targetDate) }
            ?: CalendarModel(this, appDataDb, appNoteDb, lang, targetDate).also { calendarModel = it }
        val rawPosition = model.indexOfDay(year, month, day)
        // When the model does not find the date, the position falls back to day - 1; a failure
        // while reading the text leaves noteText null.
        val queryPosition = if (rawPosition >= 0) rawPosition else (day - 1).coerceAtLeast(0)
        noteText = runCatching { model.getFullDateText(queryPosition) }.getOrNull()
        showNoteSheet(shouldScroll = true)
    }

    /**
     * Opens the day sheet. The controller hides the sheet first, and then the ad slot is reset to
     * a pulsing skeleton, a 1 s timeout is queued, and an ad is requested. The sheet's views are
     * filled on the lifecycle scope.
     */
    override fun onDayClick(year: Int, month: Int, day: Int) {
        setDate(year, month, day)
        noteSheetController?.hideSheetAndContainer()
        isNoteSheetShown = true
        // sheetShownTime records the uptime at which the sheet was opened.
        sheetShownTime = SystemClock.uptimeMillis()
        noteSheetBehavior.isDraggable = true
        if (!adManager.isProVersion() && ::nativeLoader.isInitialized) {
            isFallbackQuoteUsed = false
            isRefreshPending = false
            cvNativeAd.visibility = View.VISIBLE
            if (::cvNativeAd.isInitialized) {
                if (adManager.isProVersion()) {
                    hideNoteAd()
                } else {
                    showNoteAdCard()
                    if (::llNoteNativeFallbackContainer.isInitialized) {
                        llNoteNativeFallbackContainer.visibility = View.GONE
                        llNoteNativeFallbackContainer.alpha = 0f
                    }
                    if (::flNoteNativeAd.isInitialized) {
                        flNoteNativeAd.visibility = View.GONE
                    }
                    if (::llNoteNativeSkeleton.isInitialized) {
                        llNoteNativeSkeleton.visibility = View.VISIBLE
                        llNoteNativeSkeleton.alpha = 1f
                        if (::llNoteNativeSkeleton.isInitialized) {
                            skeletonAnimator?.cancel()
                            // The skeleton pulses between 0.35 and 0.6 alpha over 650 ms,
                            // reversing without end until stopSkeletonAnimation runs.
                            skeletonAnimator = ObjectAnimator.ofFloat(llNoteNativeSkeleton, View.ALPHA, 0.35f, 0.6f).apply {
                                duration = 650
                                repeatMode = ObjectAnimator.REVERSE
                                repeatCount = ObjectAnimator.INFINITE
                                start()
                            }
                        }
                    }
                }
            }
            // Earlier timeouts are cancelled first, so the new runnable captures the raised
            // counter and is the only one that acts.
            cancelPendingRefresh()
            val job = refreshCounter.let { counter -> Runnable { onNoteAdTimeout(counter) } }
            pendingRunnable = job
            mainHandler.postDelayed(job, 1000L)
            // A new request is made only when no ad is waiting or shown, and only with an active
            // network using one of these transports. Without one, the timeout shows the quote.
            if (pendingNativeAd == null && nativeAd == null) {
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                if (cm != null) {
                    val network = cm.activeNetwork
                    if (network != null) {
                        val caps = cm.getNetworkCapabilities(network)
                        if (caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                        ) {
                            loadNoteNativeAd()
                        }
                    }
                }
            }
        } else {
            // In the pro version the card is hidden. When the app is not pro but has no loader,
            // the card is left as it is.
            val isProVersion = adManager.isProVersion()
            if (isProVersion) {
                cvNativeAd.visibility = View.GONE
            }
        }
        val lang = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "").orEmpty() == "th"
        val currentDate = MultiTypeHolder(1)
        currentDate.setDate(selectedYear, selectedMonth, selectedDay, false)
        // lifecycleScope cancels the bind if the activity is destroyed first.
        lifecycleScope.launch {
            SolviTraViewBinder().bind(this@SolviTraActivity, currentDate, lang)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        UiUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        window.enterTransition = null
        window.exitTransition = null
        setupWindow()
        setContentView(R.layout.importantday)

        isDarkTheme = UiUtils.isDarkTheme(this)
        val selectedTheme = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "").orEmpty()
        val selectedLang = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "").orEmpty()
        // Saved so onNewIntent can tell whether the theme or language changed.
        themeKey = selectedTheme + selectedLang
        bgColor = getColor(R.color.bg_setting_title)
        textColor = getColor(R.color.t_setting_title)
        val currentThemeName = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "").orEmpty()
        if (currentThemeName.startsWith("dark")) {
            bgColor = getColor(R.color.bg_setting_title_dark)
            textColor = getColor(R.color.white)
        }

        adManager = ConsentAdManager.getInstance(applicationContext)
        // When ads cannot be requested yet, consent is asked first; otherwise the ad SDK is
        // started. The pro version skips both.
        if (!adManager.isProVersion()) {
            if (!adManager.canRequestAds()) {
                adManager.requestConsent(this, false)
            } else {
                adManager.initializeAds()
            }
        }
        adBanner = ProviderCombiner(this, isDarkTheme)

        calTargetYear = MultiTypeHolder(1)

        val today = Calendar.getInstance() as GregorianCalendar
        appDataDb = DatabaseProvider.getDatabase(this)
        appNoteDb = ViewFinder.getDatabase(this)

        tvTitle = findViewById(R.id.txtSpecialDayTitle)
        imgNext = findViewById(R.id.imgNext)
        imgPrev = findViewById(R.id.imgPrev)
        val laySolviTraList: LinearLayout? = findViewById(R.id.laySolviTraList)
        viewPager = findViewById(R.id.vpImportantDayYear)
        filterPanel = findViewById(R.id.cvSolviTraFilterPanel)
        etSearch = findViewById(R.id.etSolviTraSearch)
        chipSolviTra = findViewById(R.id.chipSolviTra)
        chipHoliday = findViewById(R.id.chipHoliday)
        chipNote = findViewById(R.id.chipNote)
        chipWanpra = findViewById(R.id.chipWanpra)
        if (isDarkTheme) {
            viewPager?.setBackgroundResource(R.color.bg_default_dark)
        } else {
            viewPager?.setBackgroundResource(R.color.bg_default)
        }

        noteSheet = findViewById(R.id.noteBottomSheet)
        noteSheetScrim = findViewById(R.id.noteSheetScrim)
        noteSheetBehavior = BottomSheetBehavior.from(noteSheet)
        noteSheetScrim.setOnClickListener {
            hideNoteSheet()
        }
        // The sheet starts hidden and GONE. It can collapse as well as hide, and its peek height
        // is 1 until fitNoteSheetHeight measures the content.
        noteSheetBehavior.isHideable = true
        noteSheetBehavior.skipCollapsed = false
        noteSheetBehavior.peekHeight = 1
        noteSheetBehavior.isFitToContents = true
        // From Android Q on, the bottom gesture inset does not change the sheet's peek height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            noteSheetBehavior.isGestureInsetBottomIgnored = true
        }
        noteSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        noteSheet.visibility = View.GONE
        noteSheetBehavior.addBottomSheetCallback(SheetStateListener(1, this))
        noteSheetScroll = noteSheet.findViewById(R.id.noteSheetScroll)
        // The base padding is read once, so each insets pass sets base plus bar height instead of
        // adding to the last result.
        val originalBottomPadding = noteSheetScroll.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(noteSheet) { _, insets -> applySheetInsets(insets, originalBottomPadding) }
        ViewCompat.requestApplyInsets(noteSheet)

        tvTitleDate = noteSheet.findViewById(R.id.tvTitleDate)
        tvInfo = noteSheet.findViewById(R.id.txtdate_info)
        tvHoliday = noteSheet.findViewById(R.id.txtholiday)
        cvDayInfo = noteSheet.findViewById(R.id.cvDayInfo)
        cvPatimok = noteSheet.findViewById(R.id.cvPatimok)
        tvPatimok = noteSheet.findViewById(R.id.tvPatimok)
        cvWanPra = noteSheet.findViewById(R.id.cvWanPra)
        val imgWanPra: ImageView = noteSheet.findViewById(R.id.imgWanPra)
        tvWanPra = noteSheet.findViewById(R.id.tvWanPra)
        cvZodiac = noteSheet.findViewById(R.id.cvZodiac)
        imgZodiac = noteSheet.findViewById(R.id.imgZodiac)
        tvZodiac = noteSheet.findViewById(R.id.tvZodiac)
        cvHoliday = noteSheet.findViewById(R.id.cvHoliday)
        tvGovDayOff = noteSheet.findViewById(R.id.tvGovDayOff)
        tvBankDayOff = noteSheet.findViewById(R.id.tvBankDayOff)
        btnShareNote = noteSheet.findViewById(R.id.btnShare)
        notesContainer = noteSheet.findViewById(R.id.notesContainer)
        cvNativeAd = noteSheet.findViewById(R.id.cvNativeAd)
        cvEmptyNote = noteSheet.findViewById(R.id.cvEmptyNote)
        val tvEmptyNote: MaterialTextView = noteSheet.findViewById(R.id.tvEmptyNote)
        flNoteNativeAd = noteSheet.findViewById(R.id.flNoteNativeAd)
        llNoteNativeSkeleton = noteSheet.findViewById(R.id.llNoteNativeSkeleton)
        llNoteNativeFallbackContainer = noteSheet.findViewById(R.id.llNoteNativeFallbackContainer)
        tvNoteNativeFallbackQuote = noteSheet.findViewById(R.id.tvNoteNativeFallbackQuote)
        btnAddNote = noteSheet.findViewById(R.id.btnAddNote)

        llNoteNativeFallbackContainer.setOnClickListener(DayActivityClickListener(this, 2))
        btnAddNote.setOnClickListener(DayActivityClickListener(this, 3))
        // The controller is made only once; its layout callback is requestSheetLayout.
        if (noteSheetController == null) {
            val controller = NoteSheetController(this, noteSheet, noteSheetBehavior, noteSheetScrim, true)
            controller.addListeners(DispatchFunction(9, this)) { requestSheetLayout() }
            noteSheetController = controller
        }
        // With a blank unit id or in the pro version, nativeLoader stays uninitialized;
        // loadNoteNativeAd and onDayClick check for that.
        val nativeId = adManager.nativeAdUnitId
        if (!nativeId.isBlank()) {
            if (!adManager.isProVersion()) {
                nativeLoader = NetworkAdLoader(this, nativeId)
            }
        }
        setWeekdayLabels()
        findViewById<View>(R.id.llPrev).setOnClickListener(DayActivityClickListener(this, 4))
        findViewById<View>(R.id.llNext).setOnClickListener(DayActivityClickListener(this, 5))
        filterPanel?.visibility = View.VISIBLE
        updateClearIcon(this)
        // The keyboard action applies the query, touches can hit the clear icon, and each edit
        // shows or hides that icon.
        etSearch?.setOnEditorActionListener { _, _, _ -> onSearchAction() }
        etSearch?.setOnTouchListener { _, event -> onSearchTouch(event) }
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateClearIcon(this@SolviTraActivity)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // One listener serves all four chips.
        val checkedListener = CheckedChangeListener(1, this)
        filterListener = checkedListener
        chipSolviTra?.setOnCheckedChangeListener(checkedListener)
        chipHoliday?.setOnCheckedChangeListener(checkedListener)
        chipNote?.setOnCheckedChangeListener(checkedListener)
        chipWanpra?.setOnCheckedChangeListener(checkedListener)
        filterPanel?.visibility = View.VISIBLE
        // The saved query is restored with the cursor at its end; onStop clears it, so it is
        // usually empty here.
        filterQuery = PreferenceManager.getDefaultSharedPreferences(this).getString("K_SOLVITRA_FILTER_QUERY", "").orEmpty()
        if (filterQuery.isNotEmpty()) {
            etSearch?.setText(filterQuery)
            etSearch?.setSelection(filterQuery.length)
        }
        // When no value is saved, the solvitra and holiday chips start on and the note and wanpra
        // chips start off.
        filterSolviTra = if (PrefsHelper.hasPref(this, "K_SOLVITRA_FILTER_SOLVITRA")) PrefsHelper.getBooleanOrDefault(this, true, "K_SOLVITRA_FILTER_SOLVITRA") else true
        filterHoliday = if (PrefsHelper.hasPref(this, "K_SOLVITRA_FILTER_HOLIDAY")) PrefsHelper.getBooleanOrDefault(this, true, "K_SOLVITRA_FILTER_HOLIDAY") else true
        filterNote = if (PrefsHelper.hasPref(this, "K_SOLVITRA_FILTER_NOTE")) PrefsHelper.getBooleanOrDefault(this, false, "K_SOLVITRA_FILTER_NOTE") else false
        filterWanpra = if (PrefsHelper.hasPref(this, "K_SOLVITRA_FILTER_WANPRA")) PrefsHelper.getBooleanOrDefault(this, false, "K_SOLVITRA_FILTER_WANPRA") else false
        // Restore the chips without triggering the filter listener
        val currentFilterListener = filterListener
        if (currentFilterListener != null) {
            chipSolviTra?.setOnCheckedChangeListener(null)
            chipHoliday?.setOnCheckedChangeListener(null)
            chipNote?.setOnCheckedChangeListener(null)
            chipWanpra?.setOnCheckedChangeListener(null)
        }
        chipSolviTra?.isChecked = filterSolviTra
        chipHoliday?.isChecked = filterHoliday
        chipNote?.isChecked = filterNote
        chipWanpra?.isChecked = filterWanpra
        if (currentFilterListener != null) {
            chipSolviTra?.setOnCheckedChangeListener(currentFilterListener)
            chipHoliday?.setOnCheckedChangeListener(currentFilterListener)
            chipNote?.setOnCheckedChangeListener(currentFilterListener)
            chipWanpra?.setOnCheckedChangeListener(currentFilterListener)
        }
        // One page per year from 1957 to 2056, 100 pages in all.
        if (days.isEmpty()) {
            days = (1957..2056).toList()
        }
        val pager = viewPager
        if (pager != null) {
            // The adapter is built once, with the current month preselected; offscreenPageLimit 1
            // keeps the pages next to the current one built.
            if (yearAdapter == null) {
                yearAdapter = YearAdapter(this, days, arrDayShortName, arrMonthName, bgColor, textColor)
                val currentMonth = (Calendar.getInstance() as GregorianCalendar).get(Calendar.MONTH) + 1
                yearAdapter?.setSelectedMonth(currentMonth)
                yearAdapter?.setPendingMonth(currentMonth)
                pager.adapter = yearAdapter
                pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                pager.offscreenPageLimit = 1
            }
            // The previous callback, if any, is removed so page changes are not handled twice.
            pageChangeCallback?.let { pager.unregisterOnPageChangeCallback(it) }
            val callback = PageChangeHandler(this, 1)
            pageChangeCallback = callback
            pager.registerOnPageChangeCallback(callback)
            // A year outside 1957..2056 opens the first page.
            val initialIndex = days.indexOf(calTargetYear.getYear()).takeIf { it >= 0 } ?: 0
            yearAdapter?.currentPosition = initialIndex
            pager.setCurrentItem(initialIndex, false)
            updateNavArrows()
            applyHeaderColor()
        }
        updateTitle()
        val targetClasses = arrayOf<Class<*>>(
            MonthActivity::class.java,
            YearActivity::class.java,
            SolviTraActivity::class.java,
            SettingActivity::class.java,
            MoreActivity::class.java
        )
        val contentDescs = arrayOf("Month", "Year", "SolviTra", "Setting", "More")
        val tabViewIds = intArrayOf(
            R.id.llTabMonth,
            R.id.llTabYear,
            R.id.llTabSolviTra,
            R.id.llTabSetting,
            R.id.llTabMore
        )
        // Each tab gets a TabClickListener with its own position, target class and label.
        for (i in 0 until 5) {
            val pos = i
            findViewById<LinearLayout?>(tabViewIds[pos])?.apply {
                setOnClickListener(
                    TabClickListener("SolviTraActivity", contentDescs, pos, this@SolviTraActivity, targetClasses, pos)
                )
                // Only "SolviTra" is a prefix of "SolviTraActivity", so only this tab is highlighted
                if ("SolviTraActivity".startsWith(contentDescs[pos])) {
                    setBackgroundResource(UiUtils.getThemeDrawableId(this@SolviTraActivity, "gradient_header_tab_click"))
                } else {
                    setBackgroundResource(android.R.color.transparent)
                }
            }
        }
        findViewById<TextView>(R.id.txtTabMonth).setText(R.string.tab_title_month)
        findViewById<TextView>(R.id.txtTabYear).setText(R.string.tab_title_year)
        findViewById<TextView>(R.id.txtTabSolviTra).setText(R.string.tab_title_specialday)
        findViewById<TextView>(R.id.txtTabSetting).setText(R.string.tab_title_setting)
        findViewById<TextView>(R.id.txtTabMore).setText(R.string.tab_title_more)

        // Set after the loop, so this replaces the TabClickListener that the SolviTra tab got
        // there.
        findViewById<View>(R.id.llTabSolviTra).setOnClickListener(DayActivityClickListener(this, 0))

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(3, this))
    }

    /**
     * Cancels the adapter's coroutine scope, the queued timeout and the skeleton pulse, and
     * destroys both the waiting and the shown ad before the activity goes.
     */
    override fun onDestroy() {
        adBanner.destroy()
        yearAdapter?.let { it.scope.cancel() }
        cancelPendingRefresh()
        stopSkeletonAnimation()
        pendingNativeAd?.destroy()
        pendingNativeAd = null
        clearNoteAd()
        super.onDestroy()
    }

    /**
     * Rebuilds the activity when the saved theme or language differs from the one it was built
     * with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val selectedTheme = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "").orEmpty()
        val selectedLang = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "").orEmpty()
        val newKey = selectedTheme + selectedLang
        if (themeKey != newKey) {
            themeKey = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "").orEmpty() +
                PreferenceManager.getDefaultSharedPreferences(this).getString("language", "").orEmpty()
            recreate()
        }
    }

    public override fun onPause() {
        adBanner.pause()
        super.onPause()
    }

    /**
     * A pending date takes priority: the pager jumps to it and returns, skipping setFilter and
     * applyHeaderColor on that pass.
     */
    public override fun onResume() {
        super.onResume()
        isDarkTheme = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "").orEmpty().startsWith("dark")
        adBanner.resume(isDarkTheme)
        setWeekdayLabels()
        val date = pendingDate
        if (date != null) {
            pendingDate = null
            findDayIndex(date.getYear(), date.getMonth(), date.getDayOfMonth())
            return
        }
        yearAdapter?.setFilter(SolviTraFilter(filterQuery, filterSolviTra, filterHoliday, filterNote, filterWanpra))
        applyHeaderColor()
    }

    /**
     * Clears the query from the field, the field and preferences, and removes the clear icon, so
     * the next start shows the whole list.
     */
    public override fun onStop() {
        if (filterQuery.isNotEmpty() || etSearch?.text?.toString()?.isNotEmpty() == true) {
            filterQuery = ""
            PrefsHelper.putStringPref(this, "K_SOLVITRA_FILTER_QUERY", "")
            etSearch?.setText("")
            etSearch?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        super.onStop()
    }

    /**
     * Applies the current query and chips to the adapter, keeping the selected month (or the
     * current month when none in 1..12 is set). The current page is set again after the filter, on
     * the next frame, so the pager stays on the same year.
     */
    fun refreshFilter() {
        val adapter = yearAdapter ?: return
        val currentPage = viewPager?.currentItem ?: 0
        adapter.setPendingMonth(
            adapter.selectedMonth.takeIf { it in 1..12 }
                ?: ((Calendar.getInstance() as GregorianCalendar).get(Calendar.MONTH) + 1)
        )
        adapter.setFilter(SolviTraFilter(filterQuery, filterSolviTra, filterHoliday, filterNote, filterWanpra))
        viewPager?.post {
            val keepPage = currentPage
            viewPager?.setCurrentItem(keepPage, false)
        }
    }

    /**
     * Window insets of the day sheet: the scroll keeps its own bottom padding plus the system
     * bars' bottom inset, and the top/bottom insets are kept for the peek-height sums.
     */
    fun applySheetInsets(insets: WindowInsetsCompat, basePaddingBottom: Int): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        sheetTopOffset = bars.top
        bottomOffset = bars.bottom
        // Only the bottom padding changes: base padding plus the navigation bar, so the last rows
        // can scroll clear of it.
        noteSheetScroll.setPadding(
            noteSheetScroll.paddingLeft, noteSheetScroll.paddingTop,
            noteSheetScroll.paddingRight, basePaddingBottom + bars.bottom
        )
        return insets
    }

    /**
     * The 1 s ad timeout queued by onDayClick. A stale counter or a hidden sheet does nothing;
     * otherwise a loaded ad goes into the card, and with none the quote fallback is shown.
     */
    fun onNoteAdTimeout(counter: Int) {
        if (counter != refreshCounter || !isNoteSheetShown) return
        // The runnable has run, so it is forgotten; isRefreshPending lets refreshNoteAdContent
        // proceed.
        pendingRunnable = null
        isRefreshPending = true
        if (nativeAd != null || pendingNativeAd != null) {
            refreshNoteAdContent()
        } else {
            showFallbackQuote()
        }
    }

    /**
     * The keyboard's search action: the typed text becomes the filter query (saved in
     * K_SOLVITRA_FILTER_QUERY), the keyboard closes and the list is filtered.
     */
    fun onSearchAction(): Boolean {
        val field = etSearch ?: return false
        // Spaces around the query are dropped before it is saved and used.
        filterQuery = field.text?.toString()?.trim().orEmpty()
        PrefsHelper.putStringPref(this, "K_SOLVITRA_FILTER_QUERY", filterQuery)
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(field.windowToken, 0)
        field.clearFocus()
        refreshFilter()
        return true
    }

    /**
     * A tap released on the clear icon at the end of the search field empties the query and
     * shows the whole list again; other touches go to the field.
     */
    fun onSearchTouch(event: MotionEvent): Boolean {
        val field = etSearch ?: return false
        // Index 2 of compoundDrawables is the end (right) drawable; without the clear icon the
        // touch goes on to the field.
        val icon = field.compoundDrawables[2] ?: return false
        if (event.action != MotionEvent.ACTION_UP) return false
        // Only the icon's area counts: with width 600, right padding 20 and an icon 48 wide, x
        // must be at least 532.
        if (event.x < field.width - field.paddingRight - icon.bounds.width()) return false
        field.setText("")
        filterQuery = ""
        PrefsHelper.putStringPref(this, "K_SOLVITRA_FILTER_QUERY", "")
        updateClearIcon(this)
        refreshFilter()
        return true
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0

        @JvmStatic
        fun updateClearIcon(activity: SolviTraActivity) {
            // The clear icon shows only when the field has text; id 0 removes it.
            val iconId = if (!activity.etSearch?.text?.toString().isNullOrEmpty()) R.drawable.ic_clear_x else 0
            activity.etSearch?.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0)
        }

        @JvmStatic
        fun shuffleQuotes(ss: Array<String>, activity: SolviTraActivity): MutableList<Int> {
            // Shuffles the indices 0..n-1, saves them comma-separated and resets the saved
            // position to 0. For 3 quotes, the saved order could be "2,0,1".
            return ss.indices.toMutableList().also {
                it.shuffle()
                PrefsHelper.putStringPref(activity, "K_BUDDHIST_QUOTE_LIST", it.joinToString(","))
                PrefsHelper.putIntPref(0, activity, "K_BUDDHIST_QUOTE_CURRENT_INDEX")
            }
        }

        @JvmStatic
        fun reloadNotes(activity: SolviTraActivity) {
            // The old note views are removed before the coroutine is launched on the activity's
            // lifecycle scope.
            activity.notesContainer.removeAllViews()
            activity.lifecycleScope.launch(block = UiCoroutine(activity, null, 6))
        }
    }
}
