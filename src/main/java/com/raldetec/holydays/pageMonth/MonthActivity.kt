/*
 * Runs the month calendar screen: a ViewPager2 of month pages, header arrows and a title dialog
 * for moving between months, a bottom tab bar, and a bottom sheet with the details and notes of a
 * tapped day. onCreate sets up the window, language-specific resources and click listeners. Each
 * onResume rereads the settings, consumes the intent extras and launches MonthLoader on
 * activityScope, unless a theme change recreates the activity first; the first resume also runs
 * setupNoteSheet, which binds the sheet views, writes default preferences, schedules reminders and
 * may show a rating prompt. A day tap goes through findDayIndex to showNoteSheet, which fills the
 * cards from one reused CalendarModel, starts a 1 s native-ad timeout tied to refreshCounter, and
 * loads the day's notes in a coroutine. Ad state is split between pendingNativeAd, nativeAd and
 * the skeleton and quote views, and onDestroy releases all of these along with the pager callbacks
 * and the billing connection.
 */
package com.raldetec.holydays.pageMonth

import app.work.DispatchRunnable

import app.billing.AlertDialogBuilder
import app.billing.BillingManager
import app.billing.InAppUpdateManager
import app.billing.ReminderScheduler
import app.billing.DispatchFunction
import app.billing.UiUtils

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2

import app.sync.SyncTaskContinuation

import com.raldetec.holydays.db.EntNote

import app.ads.ProviderCombiner

import com.raldetec.holydays.R
import com.raldetec.holydays.db.AppDataDB
import com.raldetec.holydays.db.AppNoteDB
import com.raldetec.holydays.pageSolviTra.SolviTraActivity
import com.raldetec.holydays.pageMore.MoreActivity
import com.raldetec.holydays.pageSetting.SettingActivity
import com.raldetec.holydays.pageYear.YearActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import kotlin.jvm.internal.Ref

import app.holder.MultiTypeHolder

import app.actions.ActionSink

import app.calendar.ActivityAction

import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import k1.BackPressedCallback

import app.listeners.TagClickListener

import app.database.DatabaseProvider

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.android.billingclient.api.BillingClient

import app.database.ViewFinder

import app.backup.ActionDispatcher
import app.backup.BaseActivity
import app.backup.ConsentAdManager
import app.backup.DialogButtonListener
import app.backup.ErrorLogger
import app.backup.NetworkAdLoader
import app.backup.PrefsHelper
import app.backup.TabClickListener

import app.calendar.model.CalendarModel

import app.notes.NoteSheetController
import app.notes.SheetLayoutListener
import app.notes.SheetStateListener

import app.calendar.ui.CardHeightTask

import app.calendar.BuddhistYearSpinnerListener
import app.calendar.GridViewHolder
import app.calendar.InsetsPaddingListener
import app.calendar.ListItem
import app.calendar.MonthCalendarAdapter
import app.calendar.MonthClickListener
import app.calendar.MonthKey
import app.calendar.MonthLoader
import app.calendar.MonthPageListener
import app.calendar.MonthPagerAdapter
import app.calendar.MonthUpdateTask
import app.calendar.PickerClickListener
import app.calendar.ScrollAfterLayoutListener

import x7.AnalyticsProvider

/**
 * The onDayClick and onNoteClick overrides below are the two entry points that fill the day sheet;
 * both ignore a date that falls outside the current month grid.
 */
class MonthActivity : BaseActivity(), SheetLayoutListener {

    //region Properties
    lateinit var noteSheet: FrameLayout
    /**
     * An ad that has been delivered but is not yet in the card. refreshNoteAdContent moves it into
     * nativeAd, and showNoteSheet starts a new load only while both this field and nativeAd are
     * null.
     */
    @JvmField
    var pendingNativeAd: NativeAd? = null
    /**
     * The ad currently bound to flNoteNativeAd. clearNoteAd and hideNoteAd destroy it and set it
     * to null, so nothing else may keep using the same object after those calls.
     */
    var nativeAd: NativeAd? = null
    lateinit var noteSheetScrim: View
    /**
     * Assigned only in setupNoteSheet, when the ad unit id is not blank and the user is not pro;
     * every use first checks isInitialized.
     */
    lateinit var nativeLoader: NetworkAdLoader
    lateinit var noteSheetBehavior: BottomSheetBehavior<FrameLayout>
    lateinit var noteSheetScroll: NestedScrollView
    /**
     * Top and bottom system-bar insets recorded by applySheetInsets; updateSheetPeekHeight
     * subtracts the top one from the parent height.
     */
    var sheetTopOffset: Int = 0
    var sheetBottomOffset: Int = 0
    /**
     * Set by showNoteSheet and cleared by hideNoteSheet; onNoteAdTimeout returns at once while
     * this is false, so a timeout that fires after the sheet has closed does nothing.
     */
    var isNoteSheetShown = false
    /**
     * Uptime in milliseconds of the last showNoteSheet call, taken from SystemClock.uptimeMillis,
     * so changes to the wall clock do not affect it.
     */
    var sheetShownTime: Long = 0L
    var pendingSheetState: Int? = null
    /**
     * Read only when a notes load finishes, where it is passed to CardHeightTask, so it must be
     * set before refreshNotesContainer runs for it to affect that load.
     */
    @JvmField
    var isDataChanged: Boolean = false
    /**
     * Cleared by both day entry points, onDayClick and onNoteClick; nothing in this class sets it
     * to true.
     */
    @JvmField
    var isRefreshPending: Boolean = false
    /**
     * Created once in setupNoteSheet; updateNoteContent does nothing while it is null, and
     * showNoteSheet skips the controller call.
     */
    var noteSheetController: NoteSheetController? = null
    @JvmField
    var lastUpdateTime = 0L

    /**
     * Views inside the day sheet, all bound in setupNoteSheet. A lateinit view throws if it is
     * used before that, which is why several helpers test isInitialized first.
     */
    lateinit var tvTitleDate: MaterialTextView
    lateinit var tvInfo: MaterialTextView
    lateinit var tvHoliday: MaterialTextView
    lateinit var cvDayInfo: MaterialCardView
    lateinit var cvPatimok: MaterialCardView
    lateinit var cvWanPra: MaterialCardView
    lateinit var tvPatimok: MaterialTextView
    lateinit var tvWanPra: MaterialTextView
    lateinit var cvZodiac: MaterialCardView
    lateinit var imgZodiac: ImageView
    lateinit var tvZodiac: MaterialTextView
    lateinit var cvHoliday: MaterialCardView
    lateinit var tvGovDayOff: TextView
    lateinit var tvBankDayOff: TextView
    lateinit var btnShareNote: MaterialButton
    @JvmField
    var notesContainer: LinearLayout? = null
    lateinit var cvNativeAd: MaterialCardView
    lateinit var cvEmptyNote: MaterialCardView
    lateinit var flNoteNativeAd: FrameLayout
    lateinit var llNoteNativeSkeleton: LinearLayout
    lateinit var llNoteNativeFallbackContainer: LinearLayout
    lateinit var tvNoteNativeFallbackQuote: MaterialTextView
    lateinit var btnAddNote: MaterialButton

    /**
     * Both databases are fetched in setupNoteSheet and handed to CalendarModel whenever it builds
     * or reloads a month; before that they are null.
     */
    @JvmField
    var appDataDb: AppDataDB? = null
    @JvmField
    var appNoteDb: AppNoteDB? = null
    @JvmField
    var sideMenu: InAppUpdateManager? = null
    /**
     * The month the screen shows. onResume replaces it with a new holder and sets it from the
     * intent extras or the saved preferences; the title, the arrows and the year dialog read its
     * year and month.
     */
    @JvmField
    var calendarState = MultiTypeHolder(1)
    var imgNextBtn: ImageView? = null
    var imgPrev: ImageView? = null
    lateinit var tvTitle: TextView
    @JvmField
    var toast: Toast? = null
    /**
     * Year and month keys of the pager pages, in page order; scrollToCurrentPage searches here for
     * calendarState's month to get the page index.
     */
    @JvmField
    var monthDays: ArrayList<MonthKey>? = null

    //region Settings
    @JvmField
    var isDarkTheme = false
    @JvmField
    var isThaiLanguage = false
    /**
     * Theme value at creation or at the last recreate; onResume recreates the activity when the
     * preference no longer matches it.
     */
    lateinit var themeOld: String
    /**
     * Cached copies of the display preferences. onResume compares each one with its stored value
     * and sets settingsChanged on any difference, which drops the pager adapter so the pages are
     * rebuilt.
     */
    var zodiacOption = 0
    var showThaiNumerals = false
    var showDayOff = false
    var showAllSolviTra = false
    var showPatimok = false
    var showProverb = true
    var settingsChanged = false
    var wanPraLabel = ""
    /**
     * Read from bNoPreloadPage; when true, onCreate builds the side-menu InAppUpdateManager and
     * starts it straight away.
     */
    var noPreloadPage = false
    //endregion

    @JvmField
    var viewPager: ViewPager2? = null
    /**
     * onDestroy unregisters this callback from viewPager before it clears the adapter.
     */
    @JvmField
    var pageChangeCallback: MonthPageListener? = null
    /**
     * The queued repeat of a page jump made by scrollToCurrentPage; it is kept so that a newer
     * jump or onDestroy can remove it from the pager's queue.
     */
    var pageScrollRunnable: Runnable? = null
    @JvmField
    var currentPageIndex = 0
    var notificationHelper: ReminderScheduler? = null
    /**
     * Resources for the language preference rather than the system locale. onCreate builds them
     * from a configuration context and each resume refreshes them from PrefsHelper; titles and
     * labels read their strings from here.
     */
    lateinit var mRes: Resources
    /**
     * Its BillingClient connection is ended and cleared in both onPause and onDestroy.
     */
    @JvmField
    var analyticsHolder: BillingManager? = null
    lateinit var adManager: ConsentAdManager
    @JvmField
    var noteSheetHelper: ProviderCombiner? = null
    /**
     * Main-thread scope for the month loader and the notes loads. onDestroy cancels it, which also
     * cancels notesJob and any MonthLoader that is still running.
     */
    @JvmField
    val activityScope = CoroutineScope(Dispatchers.Main)
    var adHelper: ActionSink? = null
    var yearOptionDialog: AlertDialog? = null
    /**
     * Gives MonthLoader its first-resume flag and, while true, skips the header and label refresh
     * that later resumes do; this class only reads it.
     */
    @JvmField
    var isFirstResume: Boolean = true
    var isInitialized = false

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Generation number for the ad timeout. Every cancelPendingRefresh increments it, and a queued
     * timeout acts only if the value still equals the one captured when the timeout was posted.
     */
    var refreshCounter = 0
    var pendingRunnable: Runnable? = null
    /**
     * The endless alpha pulse on llNoteNativeSkeleton; cancelSkeletonAnimation or crossFadeViews
     * must stop it, or it keeps running after the sheet closes.
     */
    var skeletonAnimator: ObjectAnimator? = null
    /**
     * isFallbackShown is set when the quote takes the ad's place, isNoteAdVisible once the 1 s
     * timeout has passed, and isFallbackExpanded follows the quote's collapsed state;
     * showNoteSheet clears the first two and hideNoteSheet clears all three.
     */
    @JvmField
    var isFallbackShown = false
    @JvmField
    var isNoteAdVisible = false
    @JvmField
    var isFallbackExpanded = false

    // Day currently shown in the note sheet
    @JvmField
    var selectedDayIndex = 0
    /**
     * The date fields hold the calendar date of the selection, while selectedDayIndex above holds
     * its grid position from findDayIndex; every CalendarModel lookup in showNoteSheet takes that
     * index, not the day of the month.
     */
    @JvmField
    var selectedYear = 0
    @JvmField
    var selectedMonth = 0
    @JvmField
    var selectedDay = 0
    /**
     * Built on first use and then reloaded with loadMonth for each selected day, so one
     * CalendarModel serves every opening of the sheet.
     */
    var lunarCalculator: CalendarModel? = null
    /**
     * The note opened through onNoteClick; onDayClick resets it to null.
     */
    @JvmField
    var noteId: Int? = null
    /**
     * Full date title of the selected day. showNoteSheet rewrites it on every showing, while
     * onNoteClick computes it only when it is null or empty.
     */
    @JvmField
    var noteTextCache: String? = null

    /** Order of the day's notes in the sheet: newest (highest id) first. */
    @JvmField
    val notesLoadHandler: Comparator<EntNote> = compareByDescending { it.id }
    /** Note row to scroll to once the day's notes are loaded (after a save); null for none. */
    @JvmField
    var scrollToNoteId: Int? = null
    /**
     * The running notes load; refreshNotesContainer cancels it before starting another, so an
     * older result cannot replace a newer one.
     */
    var notesJob: Job? = null
    //endregion

    companion object {
        /** Read (and discarded) by the Java dispatch classes. */
        const val DEFAULT_INDEX = 0

        // Position of the day in the month grid, or null when it falls outside the grid
        @JvmStatic
        fun findDayIndex(year: Int, month: Int, day: Int): Int? {
            // The grid bounds come from the getStartOfWeek and getEndOfWeek strings of the month's
            // first day, parsed as 1-based dates. If startCal falls three days before the 1st, day
            // 10 gives gridIdx 12; a date before startCal gives a negative index and null.
            val targetCal = MultiTypeHolder(1).apply { setDate(year, month, 1, false) }
            val startCal = MultiTypeHolder(1).apply { parseDate(targetCal.getStartOfWeek(), false) }
            val endCal = MultiTypeHolder(1).apply { parseDate(targetCal.getEndOfWeek(), false) }
            val dayCal = MultiTypeHolder(1).apply { setDate(year, month, day, false) }

            // The +1 counts both ends, so a grid running from a Sunday to the Saturday five weeks
            // later has 35 cells with valid indices 0 to 34.
            val totalDays = endCal.daysSince(startCal) + 1
            val gridIdx = dayCal.daysSince(startCal)

            return if (gridIdx >= 0 && gridIdx < totalDays) gridIdx else null
        }
    }

    /**
     * Removes the queued ad timeout and increments refreshCounter. The counter moves even when
     * nothing is queued, so any timeout created before this call finds a stale value and returns.
     */
    fun cancelPendingRefresh() {
        val runnable = pendingRunnable
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable)
        }
        pendingRunnable = null
        refreshCounter++
    }

    /**
     * Destroys the bound ad and empties its frame, but leaves card visibility and flags as they
     * are; hideNoteAd does the full reset. It can run before setupNoteSheet because the frame is
     * checked with isInitialized.
     */
    fun clearNoteAd() {
        nativeAd?.destroy()
        nativeAd = null
        if (::flNoteNativeAd.isInitialized) {
            flNoteNativeAd.removeAllViews()
        }
    }

    /**
     * Returns the quote to its collapsed form: three lines ending in an ellipsis and a card that
     * wraps its content. The height goes through layoutParams, so the change applies on the next
     * layout.
     */
    fun resetFallbackQuote() {
        isFallbackExpanded = false
        if (::tvNoteNativeFallbackQuote.isInitialized) {
            tvNoteNativeFallbackQuote.maxLines = 3
            tvNoteNativeFallbackQuote.ellipsize = TextUtils.TruncateAt.END
        }
        if (::cvNativeAd.isInitialized) {
            val layoutParams = cvNativeAd.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            cvNativeAd.layoutParams = layoutParams
        }
    }

    fun crossFadeViews(fromView: View, toView: View) {
        // The skeleton pulse is stopped first so its animator does not fight the fade. Both fades
        // take 500 ms, and fromView is hidden (GONE) after its fade.
        cancelSkeletonAnimation()
        // toView starts visible at alpha 0, so its fade is seen from nothing; changing it from
        // GONE to VISIBLE also gives it layout space during the fade.
        toView.alpha = 0f
        toView.visibility = View.VISIBLE
        toView.animate().alpha(1f).setDuration(500L).start()
        // A ViewPropertyAnimator end action runs only when the fade finishes, so a fade on
        // fromView that is cancelled by another animate() call leaves it visible at partial alpha.
        fromView.animate().alpha(0f).setDuration(500L).withEndAction { fromView.visibility = View.GONE }.start()
    }

    fun showYearOptionDialog() {
        // Inflated without a parent because the dialog builder attaches it; the era and year
        // spinners are added into its llSpinnerYearContainer as separate rows.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_month_year_option, null)

        // Title text colour and dialog style follow isDarkTheme; the light theme keeps black text.
        var fontColor = getColor(R.color.black)
        val alertDialogStyle: Int
        if (isDarkTheme) {
            fontColor = getColor(R.color.txt_dark)
            alertDialogStyle = R.style.MyAlertDialogStyleDark
        } else {
            alertDialogStyle = R.style.MyAlertDialogStyle
        }

        val builder = AlertDialogBuilder(this, alertDialogStyle)

        val monthSpinner = view.findViewById<Spinner>(R.id.spiMonth)

        // Adds one era/year spinner row to the dialog
        fun addEraYearSpinner(parentView: View): Spinner {
            // Each call inflates a new row and appends it, so the order of the calls decides which
            // spinner sits on top.
            val rowView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_month_spinner_era_year, null)

            val container = parentView.findViewById<LinearLayout>(R.id.llSpinnerYearContainer)
            container?.addView(rowView)

            return rowView.findViewById(R.id.spiEraYear) as Spinner
        }

        val eraSpinner: Spinner
        val yearSpinner: Spinner
        // Row order depends on the selected language
        if (isThaiLanguage) {
            // Thai puts the era row above the year row, and other languages put the year first.
            // The two variables, not the row positions, tell PickerClickListener which spinner is
            // which.
            eraSpinner = addEraYearSpinner(view)
            yearSpinner = addEraYearSpinner(view)
        } else {
            yearSpinner = addEraYearSpinner(view)
            eraSpinner = addEraYearSpinner(view)
        }

        val monthArr = mRes.getStringArray(R.array.str_arr_month)
        val monthAdapt = ArrayAdapter(this, R.layout.dialog_month_spinner_item, monthArr)
        monthAdapt.setDropDownViewResource(R.layout.dialog_month_spinner_item)
        monthSpinner.adapter = monthAdapt
        // Preselects the current month, using getMonthIndex as the position in str_arr_month.
        monthSpinner.setSelection(calendarState.getMonthIndex())

        val eraArr = mRes.getStringArray(R.array.str_arr_era)
        val eraAdapt = ArrayAdapter(this, R.layout.dialog_month_spinner_item, eraArr)
        eraAdapt.setDropDownViewResource(R.layout.dialog_month_spinner_item)
        eraSpinner.adapter = eraAdapt
        // BuddhistYearSpinnerListener is given the year spinner as well as this activity, so it
        // can act on that spinner when the era selection changes.
        eraSpinner.onItemSelectedListener = BuddhistYearSpinnerListener(this, yearSpinner)

        val title = TextView(this).apply {
            text = mRes.getString(R.string.s_month_year_option)
            setPadding(10, 10, 10, 10)
            gravity = Gravity.CENTER
            setTextColor(fontColor)
            textSize = 18f
        }

        builder.setCustomTitle(title)
        builder.setView(view)
        // PickerClickListener is handed the year, era and month spinners together with this
        // activity.
        builder.setPositiveButton(
            mRes.getString(R.string.s_btn_ok),
            PickerClickListener(yearSpinner, this, eraSpinner, monthSpinner)
        )
        builder.setNegativeButton(mRes.getString(R.string.s_btn_cancel), DialogButtonListener(3))
        // Skipped when the activity is finishing or destroyed, because a dialog cannot be shown on
        // a window that is going away; the dialog is stored so that onDestroy can dismiss it.
        if (!isFinishing && !isDestroyed) yearOptionDialog = builder.show()
    }

    fun setupNoteSheet() {
        // Runs from onResume, and isInitialized makes every later call return, so everything here
        // happens once per activity instance, including the notification scheduling and the rating
        // check.
        if (isInitialized) return
        isInitialized = true
        appDataDb = DatabaseProvider.getDatabase(this)
        appNoteDb = ViewFinder.getDatabase(this)
        // Runs before onResume reads MonthSelected and YearSelected, so on the first resume those
        // read back as 0 and only intent extras can choose the month.
        PrefsHelper.putIntPref(0, this, "MonthSelected")
        PrefsHelper.putIntPref(0, this, "YearSelected")
        PrefsHelper.putBooleanPref(this, false, "isSolviTraScrolled")

        // Non-pro users either start the consent flow or, when ads can already be requested, have
        // the ad SDK initialised.
        if (!adManager.isProVersion) {
            if (!adManager.canRequestAds()) {
                adManager.requestConsent(this, true)
            } else {
                adManager.initializeAds()
            }
        }

        notificationHelper = ReminderScheduler(applicationContext)
        val manufacturer = Build.MANUFACTURER
        if (!manufacturer.equals("Xiaomi", ignoreCase = true)) {
            manufacturer.equals("Huawei", ignoreCase = true)
        }

        // Default notification settings on first run
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Each key is written only when it is missing or empty, so values the user has changed are
        // kept. The notify switches are stored as the strings true and false, not as booleans.
        if ((preferences.getString("tTomorrowTime", "") ?: "").isEmpty()) {
            PrefsHelper.putStringPref(this, "tTomorrowTime", mRes.getString(R.string.set_notify_time9))
        }
        if ((PreferenceManager.getDefaultSharedPreferences(this).getString("tTodayTime", "") ?: "").isEmpty()) {
            PrefsHelper.putStringPref(this, "tTodayTime", mRes.getString(R.string.set_notify_time6))
        }
        if ((PreferenceManager.getDefaultSharedPreferences(this).getString("isTomorrowNotify", "") ?: "").isEmpty()) {
            PrefsHelper.putStringPref(this, "isTomorrowNotify", "true")
        }
        if ((PreferenceManager.getDefaultSharedPreferences(this).getString("isTodayNotify", "") ?: "").isEmpty()) {
            PrefsHelper.putStringPref(this, "isTodayNotify", "true")
        }
        // Any value other than the exact string false counts as on, so both reminders are
        // scheduled on a fresh install.
        val isTomorrowOff = (PreferenceManager.getDefaultSharedPreferences(this).getString("isTomorrowNotify", "") ?: "") == "false"
        val isTodayOff = (PreferenceManager.getDefaultSharedPreferences(this).getString("isTodayNotify", "") ?: "") == "false"
        if (!isTomorrowOff) {
            notificationHelper?.scheduleNotifications("PRE_TODAY_WANPRA_TAG")
        }
        if (!isTodayOff) {
            notificationHelper?.scheduleNotifications("TODAY_WANPRA_TAG")
        }

        noteSheet = findViewById(R.id.noteBottomSheet)
        noteSheetScrim = findViewById(R.id.noteSheetScrim)
        // The sheet starts hidden and GONE with a 1 px peek; updateSheetPeekHeight sets the real
        // peek height once the content has been measured.
        noteSheetBehavior = BottomSheetBehavior.from(noteSheet)
        noteSheetScrim.setOnClickListener(MonthClickListener(this, 7))
        noteSheetBehavior.isHideable = true
        noteSheetBehavior.skipCollapsed = false
        noteSheetBehavior.peekHeight = 1
        noteSheetBehavior.isFitToContents = true
        // From Android 10 on, the gesture-navigation bottom inset is not added to the peek height;
        // applySheetInsets handles the bottom bar through padding instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            noteSheetBehavior.isGestureInsetBottomIgnored = true
        }
        noteSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        noteSheet.visibility = View.GONE
        noteSheetBehavior.addBottomSheetCallback(SheetStateListener(2, this))

        noteSheetScroll = noteSheet.findViewById(R.id.noteSheetScroll)
        // Captured once, before the listener exists, so each inset pass adds the bar height to the
        // original padding instead of stacking it: a base of 16 and a 48 px bar give 64 on every
        // pass, not 64 and then 112.
        val paddingBottom = noteSheetScroll.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(noteSheet) { _, insets -> applySheetInsets(insets, paddingBottom) }
        ViewCompat.requestApplyInsets(noteSheet)

        tvTitleDate = noteSheet.findViewById(R.id.tvTitleDate)
        tvInfo = noteSheet.findViewById(R.id.txtdate_info)
        tvHoliday = noteSheet.findViewById(R.id.txtholiday)
        cvDayInfo = noteSheet.findViewById(R.id.cvDayInfo)
        cvPatimok = noteSheet.findViewById(R.id.cvPatimok)
        tvPatimok = noteSheet.findViewById(R.id.tvPatimok)
        cvWanPra = noteSheet.findViewById(R.id.cvWanPra)
        val imgWanPra = noteSheet.findViewById<ImageView>(R.id.imgWanPra)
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
        val tvEmptyNote = noteSheet.findViewById<MaterialTextView>(R.id.tvEmptyNote)
        flNoteNativeAd = noteSheet.findViewById(R.id.flNoteNativeAd)
        llNoteNativeSkeleton = noteSheet.findViewById(R.id.llNoteNativeSkeleton)
        llNoteNativeFallbackContainer = noteSheet.findViewById(R.id.llNoteNativeFallbackContainer)
        tvNoteNativeFallbackQuote = noteSheet.findViewById(R.id.tvNoteNativeFallbackQuote)
        btnAddNote = noteSheet.findViewById(R.id.btnAddNote)

        // The number passed to MonthClickListener selects its action; the same class serves the
        // scrim, the header buttons and the month tab.
        llNoteNativeFallbackContainer.setOnClickListener(MonthClickListener(this, 0))
        btnAddNote.setOnClickListener(MonthClickListener(this, 1))

        // The null check keeps a single controller per activity; its listener is a
        // DispatchFunction bound to this activity, and the trailing lambda does nothing.
        if (noteSheetController == null) {
            val controller = NoteSheetController(this, noteSheet, noteSheetBehavior, noteSheetScrim, false)
            controller.addListeners(DispatchFunction(10, this)) { }
            noteSheetController = controller
        }

        // initBannerAd reuses this instance rather than creating another one.
        noteSheetHelper = ProviderCombiner(this, isDarkTheme)
        adManager.preloadAds()
        val adUnitId = adManager.nativeAdUnitId
        // With no ad unit id, or for pro users, nativeLoader stays uninitialised and every ad path
        // that needs it is skipped.
        if (!adUnitId.isBlank()) {
            if (!adManager.isProVersion) {
                nativeLoader = NetworkAdLoader(this, adUnitId)
            }
        }

        // Rating prompt after a few launches
        val calendar = Calendar.getInstance() as GregorianCalendar
        if ((PreferenceManager.getDefaultSharedPreferences(this).getString("start_date", "") ?: "") == "") {
            // start_date is written as year-month-day with a 1-based month and no zero padding.
            // parseDate reads it back below as 1-based (isZeroBased false).
            PrefsHelper.putStringPref(
                this, "start_date",
                "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
            )
        }
        // daysSinceStart is a count of whole days, rounded down by the integer division of the
        // millisecond difference by 86400000.
        val startCal = MultiTypeHolder(1)
        startCal.parseDate(PreferenceManager.getDefaultSharedPreferences(this).getString("start_date", "") ?: "", false)
        val daysSinceStart =
            (Calendar.getInstance().timeInMillis - (startCal.value as GregorianCalendar).timeInMillis) / 86400000
        // The launch counter stops at 998: a stored 998 gives usingCount 999, which is not written
        // back, so later launches keep reading 998 and still pass the check below.
        val usingCount = PrefsHelper.getIntPref(this, "using_count") + 1
        if (usingCount < 999) {
            PrefsHelper.putIntPref(usingCount, this, "using_count")
        }
        // No prompt shows before the third launch. With show_dialog_count 0 and at least 2 days
        // since start_date, the first prompt shows, the count becomes 1 and start_date restarts
        // today. With count 1 and at least 7 days since then, the second prompt shows and the
        // count jumps to 99, which ends all prompts. Both prompts also need a network.
        if (usingCount >= 3 && PrefsHelper.getIntPref(this, "show_dialog_count") < 3) {
            run rating@{
                if (daysSinceStart >= 2L && hasNetworkConnection() &&
                    PrefsHelper.getIntPref(this, "show_dialog_count") == 0
                ) {
                    showRatingDialog()
                    PrefsHelper.putIntPref(1, this, "show_dialog_count")
                    PrefsHelper.putStringPref(
                        this, "start_date",
                        "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
                    )
                    // The counters are already written at this point, so a missing analytics
                    // provider only skips the event.
                    val analytics = try {
                        AnalyticsProvider.getAnalytics()
                    } catch (e: Exception) {
                        // When analytics is unavailable the event is skipped.
                        return@rating
                    }
                    val bundle = Bundle()
                    bundle.putString("content", "Dialog Rating Show 1 Time")
                    bundle.putString("item_category", "Rating")
                    analytics.logEvent("post_score", bundle)
                    // Returns from setupNoteSheet itself, because run is inline. Without this
                    // return, a first prompt shown 7 or more days after start_date would be
                    // followed at once by the second, since daysSinceStart was computed before the
                    // reset.
                    return
                }
                if (daysSinceStart >= 7L && hasNetworkConnection() &&
                    PrefsHelper.getIntPref(this, "show_dialog_count") == 1
                ) {
                    showRatingDialog()
                    PrefsHelper.putIntPref(99, this, "show_dialog_count")
                    val analytics = try {
                        AnalyticsProvider.getAnalytics()
                    } catch (e: Exception) {
                        return@rating
                    }
                    val bundle = Bundle()
                    bundle.putString("content", "Dialog Rating Show 2 Time")
                    bundle.putString("item_category", "Rating")
                    analytics.logEvent("post_score", bundle)
                }
            }
        }
    }

    /**
     * Checks only that the active network has one of five transports; it does not test whether
     * that network reaches the internet. Returns false when the service, the active network or its
     * capabilities are unavailable.
     */
    private fun hasNetworkConnection(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val activeNetwork = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    /**
     * Asks the notes list and the sheet for a new layout, then gives ScrollAfterLayoutListener to
     * the view tree so it runs after layout; when the observer is no longer alive, ActivityAction
     * with the same flag is posted to the sheet instead. Does nothing before setupNoteSheet.
     */
    fun requestSheetLayout(isFreshSheet: Boolean) {
        if (!::noteSheet.isInitialized || !::noteSheetBehavior.isInitialized) return
        notesContainer?.requestLayout()
        noteSheet.requestLayout()
        val viewTreeObserver = noteSheet.viewTreeObserver
        val listener = ScrollAfterLayoutListener(this, isFreshSheet)
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(listener)
            return
        }
        noteSheet.post(ActivityAction(this, isFreshSheet, 1))
    }

    /**
     * Full reset of the ad card: destroys the ad, hides the card and frame, collapses the quote,
     * and leaves the skeleton at full alpha and the fallback transparent for the next
     * showNoteSheet. cvNativeAd and flNoteNativeAd are used without checks, so setupNoteSheet must
     * have run first.
     */
    fun hideNoteAd() {
        nativeAd?.destroy()
        nativeAd = null
        cvNativeAd.visibility = View.GONE
        flNoteNativeAd.visibility = View.GONE
        flNoteNativeAd.removeAllViews()
        resetFallbackQuote()
        if (::llNoteNativeSkeleton.isInitialized) {
            llNoteNativeSkeleton.visibility = View.GONE
            llNoteNativeSkeleton.alpha = 1f
        }
        if (::llNoteNativeFallbackContainer.isInitialized) {
            llNoteNativeFallbackContainer.visibility = View.GONE
            llNoteNativeFallbackContainer.alpha = 0f
        }
        if (::tvNoteNativeFallbackQuote.isInitialized) {
            tvNoteNativeFallbackQuote.text = ""
        }
    }

    /**
     * Resets the ad flags and cancels the timeout before hiding, so a late timeout or ad arrival
     * cannot redraw the card of a closed sheet. The scrim goes back to alpha 1 after
     * showNoteSheet's 0.99.
     */
    fun hideNoteSheet() {
        if (!::noteSheetBehavior.isInitialized) return
        isNoteSheetShown = false
        cancelPendingRefresh()
        cancelSkeletonAnimation()
        isFallbackShown = false
        isNoteAdVisible = false
        isFallbackExpanded = false
        clearNoteAd()
        noteSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        noteSheet.visibility = View.GONE
        noteSheetScrim.visibility = View.GONE
        noteSheetScrim.alpha = 1f
    }

    /**
     * Any state other than hidden counts as visible, including collapsed, dragging and settling;
     * before setupNoteSheet the result is false.
     */
    fun isNoteSheetVisible(): Boolean {
        if (!::noteSheetBehavior.isInitialized) return false
        return noteSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Does nothing until the pager and its page keys exist, or when calendarState's month has no
     * page.
     */
    fun scrollToCurrentPage() {
        val vPager = viewPager ?: return

        val days = monthDays
        if (days == null || days.isEmpty()) return

        val currentYear = calendarState.getYear()
        val currentMonth = calendarState.getMonth()

        val currentIndex = days.indexOfFirst { it.year == currentYear && it.month == currentMonth }

        // The jump is made now and once more from a post. A repeat queued by an earlier call is
        // removed first, so only the latest target runs, and the repeat checks that the activity
        // is still alive.
        if (currentIndex >= 0 && currentIndex < days.size) {
            val previousIndex = vPager.currentItem
            vPager.setCurrentItem(currentIndex, false)
            currentPageIndex = currentIndex
            val newIndex = vPager.currentItem

            pageScrollRunnable?.let { vPager.removeCallbacks(it) }
            val runnable = Runnable { if (!isFinishing && !isDestroyed) vPager.setCurrentItem(currentIndex, false) }
            pageScrollRunnable = runnable
            vPager.post(runnable)
        }
    }

    /**
     * Passes the selected day, the note id and the cached title to the controller; callers set
     * those fields first, as onNoteClick does.
     */
    fun updateNoteContent(isFreshSheet: Boolean, isResume: Boolean) {
        val controller = noteSheetController ?: return
        controller.showSheet(
            selectedYear,
            selectedMonth,
            selectedDay,
            selectedDayIndex,
            noteId,
            noteTextCache,
            isFreshSheet,
            isResume
        )
    }

    /**
     * Loads only when a loader exists and the user is not pro; ActionDispatcher(4, this) receives
     * the result.
     */
    fun loadNativeAd() {
        if (::nativeLoader.isInitialized && !adManager.isProVersion) {
            nativeLoader.loadAd(ActionDispatcher(4, this))
        }
    }

    /**
     * Posted, so the work runs after the messages already queued on the pager.
     */
    fun refreshPagerLayout() {
        val vPager = viewPager ?: return
        vPager.post(DispatchRunnable(19, vPager))
    }

    /**
     * Retries on a fixed 80 ms cycle while retryCount is positive: a call with 3 searches now, at
     * about 80 ms and at about 160 ms, and the call at 240 ms returns at once. Each try looks only
     * at the page currently shown.
     */
    fun scrollToDay(year: Int, month: Int, day: Int, retryCount: Int) {
        if (retryCount <= 0) return
        val vp2 = viewPager ?: return

        val pagerAdapter = vp2.adapter as? MonthPagerAdapter
        run search@{
            if (pagerAdapter == null) return@search
            // holders is keyed by pager position. A missing holder or adapter ends this try, but
            // the retry below is still queued.
            val holder = pagerAdapter.holders.get(vp2.currentItem) as GridViewHolder? ?: return@search
            val recyclerView = holder.recyclerView
            val calAdapter = recyclerView.adapter as? MonthCalendarAdapter ?: return@search

            // Exact day first, otherwise the nearest day of the same month
            var exactIndex: Int? = null
            val rows = calAdapter.currentRows
            if (rows != null) {
                for (i in 0 until rows.size) {
                    val item = rows[i] as ListItem
                    // Only rows that are not headers and have rowType 4 are matched.
                    if (!item.isHeader && item.rowType == 4 && item.year == year && item.month == month && item.day == day) {
                        exactIndex = i
                        break
                    }
                }
            }
            val positionToScroll: Int
            if (exactIndex != null) {
                positionToScroll = exactIndex
            } else {
                // Falls back to the closest day of the same month and ignores rows whose day is 0
                // or less; a tie keeps the earlier row. Asking for day 31 on a 30-day page picks
                // the row of day 30.
                var nearestIndex: Int? = null
                val allRows = calAdapter.currentRows
                if (allRows != null) {
                    var bestDistance = Int.MAX_VALUE
                    for (i in 0 until allRows.size) {
                        val item = allRows[i] as ListItem
                        if (!item.isHeader && item.rowType == 4 && item.year == year && item.month == month) {
                            val itemDay = item.day
                            if (itemDay > 0) {
                                val distance = Math.abs(itemDay - day)
                                if (distance < bestDistance) {
                                    nearestIndex = i
                                    bestDistance = distance
                                }
                            }
                        }
                    }
                }
                if (nearestIndex == null) return@search
                positionToScroll = nearestIndex
            }
            // Posted, so the scroll runs after the list's pending layout; an offset of 0 puts the
            // row at the top edge.
            recyclerView.post { (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(positionToScroll, 0) }
        }
        // Posted after 80 ms whether a row was found or not, with one retry fewer.
        vp2.postDelayed({ scrollToDay(year, month, day, retryCount - 1) }, 80L)
    }

    fun updateTitle() {
        // Non-Thai titles read month, Gregorian year, then the Buddhist-era year with B.E.; Thai
        // titles put the Buddhist-era year first and add no suffix.
        val newTitle = if (!isThaiLanguage) {
            mRes.getStringArray(R.array.str_arr_month)[calendarState.getMonthIndex()] + " " +
                    UiUtils.toLocalNumber(calendarState.getYear()) + " | " +
                    UiUtils.toLocalNumber(UiUtils.toBuddhistYear(calendarState.getYear())) + " B.E."
        } else {
            mRes.getStringArray(R.array.str_arr_month)[calendarState.getMonthIndex()] + " " +
                    UiUtils.toLocalNumber(UiUtils.toBuddhistYear(calendarState.getYear())) + " | " +
                    UiUtils.toLocalNumber(calendarState.getYear())
        }
        tvTitle.text = newTitle
    }

    /**
     * Next is hidden only in December 2056 and after, and previous only in January 1957 and
     * before. INVISIBLE keeps the arrow's space, and the next and previous views are disabled as
     * well, so the click targets match the arrows. getMonth is 1-based, as the +1 comparison with
     * Calendar.MONTH below shows.
     */
    fun updateNavArrows() {
        // Navigation range: January 1957 to December 2056
        if (calendarState.getYear() <= 2056 && (calendarState.getYear() != 2056 || calendarState.getMonth() != 12)) {
            imgNextBtn?.visibility = View.VISIBLE
            findViewById<View>(R.id.next).isEnabled = true
        } else {
            imgNextBtn?.visibility = View.INVISIBLE
            findViewById<View>(R.id.next).isEnabled = false
        }
        if (calendarState.getYear() >= 1957 && (calendarState.getYear() != 1957 || calendarState.getMonth() != 1)) {
            imgPrev?.visibility = View.VISIBLE
            findViewById<View>(R.id.previous).isEnabled = true
        } else {
            imgPrev?.visibility = View.INVISIBLE
            findViewById<View>(R.id.previous).isEnabled = false
        }

        // Tab icon: calendar on the current month, refresh elsewhere
        val state = calendarState
        val today = Calendar.getInstance() as GregorianCalendar
        // Calendar.MONTH is 0-based, hence the +1 to match getMonth.
        if (today.get(Calendar.YEAR) == state.getYear() && today.get(Calendar.MONTH) + 1 == state.getMonth()) {
            findViewById<ImageView>(R.id.imgTabMonth).setImageResource(R.drawable.ic_calendar)
            return
        }
        findViewById<ImageView>(R.id.imgTabMonth).setImageResource(R.drawable.ic_refresh)
    }

    /**
     * Every label is read from mRes, so weekday and tab names follow the language preference; a
     * view that is missing is skipped by the safe call.
     */
    fun setWeekdayLabels() {
        val labels = listOf(
            R.id.title_sun to R.string.title_sun,
            R.id.title_mon to R.string.title_mon,
            R.id.title_tue to R.string.title_tue,
            R.id.title_wed to R.string.title_wed,
            R.id.title_thu to R.string.title_thu,
            R.id.title_fri to R.string.title_fri,
            R.id.title_sat to R.string.title_sat,
            R.id.txtTabMonth to R.string.tab_title_month,
            R.id.txtTabYear to R.string.tab_title_year,
            R.id.txtTabSolviTra to R.string.tab_title_specialday,
            R.id.txtTabSetting to R.string.tab_title_setting,
            R.id.txtTabMore to R.string.tab_title_more
        )
        for ((id, resId) in labels) {
            findViewById<TextView>(id)?.text = mRes.getString(resId)
        }
    }

    fun applyHeaderColor() {
        findViewById<View>(R.id.llTabMonth).setBackgroundResource(UiUtils.getThemeDrawableId(this, "gradient_header_tab_click"))
        val container = findViewById<View>(R.id.llHeaderContainer)
        var currentTheme = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: ""
        // An empty Theme preference is stored as default before it is used.
        if (currentTheme.isEmpty()) {
            PrefsHelper.putStringPref(this, "Theme", "default")
            currentTheme = "default"
        }

        val themeSuffix = if (currentTheme != "default") {
            "_$currentTheme"
        } else {
            ""
        }
        // The colour resource name is header_color, followed by an underscore and the theme name
        // for any theme but default, so every theme value needs a matching colour resource.
        container.setBackgroundColor(getColor(resources.getIdentifier("header_color$themeSuffix", "color", packageName)))
    }

    /**
     * Shows a rotating quote in the ad card when no ad is displayed. Pro users get the card hidden
     * instead, and an ad already bound to the frame takes priority over the quote.
     */
    fun showQuoteFallback() {
        if (!::cvNativeAd.isInitialized) return
        if (adManager.isProVersion) {
            hideNoteAd()
            return
        }

        if (nativeAd != null && ::flNoteNativeAd.isInitialized && flNoteNativeAd.childCount > 0) return

        isFallbackShown = true

        // First quote array resource that exists and is not empty
        val quotesArr = listOf("arr_reflections_quotes", "arr_buddhist_quotes").firstNotNullOfOrNull { name ->
            val id = resources.getIdentifier(name, "array", packageName)
            if (id != 0) {
                runCatching { resources.getStringArray(id) }.getOrNull()?.takeIf { it.isNotEmpty() }
            } else {
                null
            }
        }
        var quoteToShow: String? = null
        if (quotesArr != null && quotesArr.isNotEmpty()) {
            val quotes: Array<String> = quotesArr
            val prefKey = "K_BUDDHIST_QUOTE_LIST"
            val prefIndexKey = "K_BUDDHIST_QUOTE_CURRENT_INDEX"

            val currentSavedListStr = PreferenceManager.getDefaultSharedPreferences(this).getString(prefKey, "") ?: ""
            var currentIndex = PrefsHelper.getIntPrefFallback(this, prefIndexKey)

            fun shuffleQuotes(): List<Int> {
                val newIndices = quotes.indices.toMutableList().apply { shuffle() }
                PrefsHelper.putStringPref(this@MonthActivity, prefKey, newIndices.joinToString(","))
                PrefsHelper.putIntPref(0, this@MonthActivity, prefIndexKey)
                return newIndices
            }

            // The saved order is reused only if it parses and has one entry per quote; a parse
            // error, or a size change after the quote array changed, builds and stores a new
            // shuffled order.
            val currentList = try {
                currentSavedListStr.split(",")
                    .filter { !it.isBlank() }
                    .map { it.toInt() }
                    .takeIf { it.size == quotes.size } ?: shuffleQuotes()
            } catch (e: Exception) {
                shuffleQuotes()
            }

            if (currentIndex < 0) currentIndex = 0

            // Rotation example with 5 quotes: saved order 3,0,4,1,2 and index 2 show quote 4 and
            // store index 3. When the index reaches 5, the order is reshuffled, its first entry is
            // shown and index 1 is stored.
            val resultPair = if (currentIndex >= currentList.size) {
                shuffleQuotes() to 0
            } else {
                currentList to currentIndex
            }

            val activeList = resultPair.first
            val activeIdx = resultPair.second
            // coerceIn keeps a stale saved entry from indexing past the end of the array.
            val quoteIndex = activeList[activeIdx].coerceIn(0, quotes.size - 1)
            PrefsHelper.putIntPref(activeIdx + 1, this, prefIndexKey)

            quoteToShow = quotes[quoteIndex]
        }

        // Without any quote resource the method stops here, with isFallbackShown already true and
        // the card unchanged.
        val finalQuote = quoteToShow ?: return
        showNoteAdCard()
        if (!::llNoteNativeSkeleton.isInitialized || !::llNoteNativeFallbackContainer.isInitialized) return
        if (!::tvNoteNativeFallbackQuote.isInitialized) return
        tvNoteNativeFallbackQuote.text = finalQuote

        // Made visible at alpha 0 first, so the fade below or crossFadeViews brings it in from
        // nothing; resetFallbackQuote collapses any earlier expansion.
        llNoteNativeFallbackContainer.visibility = View.VISIBLE
        llNoteNativeFallbackContainer.alpha = 0f
        resetFallbackQuote()

        if (::flNoteNativeAd.isInitialized) {
            flNoteNativeAd.visibility = View.GONE
        }

        // Cross-fades from the skeleton only while the skeleton is still visible; otherwise only
        // the quote fades in, over 500 ms.
        if (llNoteNativeSkeleton.visibility == View.VISIBLE) {
            crossFadeViews(llNoteNativeSkeleton, llNoteNativeFallbackContainer)
        } else {
            llNoteNativeFallbackContainer.animate().alpha(1f).setDuration(500L).start()
        }

        // The quote is final for this showing, so the pending timeout is cancelled and any older
        // one is made stale.
        cancelPendingRefresh()
    }

    /**
     * Returns whatever the interstitial's show reports; null is passed as its second argument.
     */
    fun showInterstitialIfReady(): Boolean {
        return adManager.interstitial.show(this, null)
    }

    fun showNoteAdCard() {
        if (cvNativeAd.visibility != View.VISIBLE) {
            cvNativeAd.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates a new ad layout into the frame, registers each asset view with the NativeAdView and
     * hides the empty optional fields; setNativeAd comes last, after every asset view is
     * registered and filled.
     */
    fun populateNativeAd(ad: NativeAd) {
        if (!::flNoteNativeAd.isInitialized) return
        ad.headline
        flNoteNativeAd.removeAllViews()
        val view = layoutInflater.inflate(R.layout.calendar_month_native_ad, flNoteNativeAd, false)
        flNoteNativeAd.addView(view)
        flNoteNativeAd.visibility = View.VISIBLE

        val adView = view.findViewById<NativeAdView>(R.id.adView)
        val headlineView = view.findViewById<TextView>(R.id.adHeadline)
        val bodyView = view.findViewById<TextView>(R.id.adBody)
        val actionButton = view.findViewById<MaterialButton>(R.id.adBtnAction)
        val iconView = view.findViewById<ImageView>(R.id.adAppIcon)
        val priceView = view.findViewById<TextView>(R.id.adPrice)
        val storeView = view.findViewById<TextView>(R.id.adStore)
        val badgeView = view.findViewById<TextView>(R.id.adBadge)
        val advertiserView = view.findViewById<TextView>(R.id.adAdvertiser)

        adView.setHeadlineView(headlineView)
        adView.setBodyView(bodyView)
        adView.setCallToActionView(actionButton)
        adView.setIconView(iconView)
        adView.setPriceView(priceView)
        adView.setStoreView(storeView)
        adView.setAdvertiserView(advertiserView)

        headlineView.text = ad.headline ?: ""

        val body = ad.body
        if (body != null && !body.isBlank()) {
            bodyView.visibility = View.VISIBLE
            bodyView.text = body
        } else {
            bodyView.visibility = View.GONE
        }

        val callToAction = ad.callToAction
        // A missing call to action keeps its space through INVISIBLE, while the other empty fields
        // collapse through GONE.
        if (callToAction != null && !callToAction.isBlank()) {
            actionButton.visibility = View.VISIBLE
            actionButton.text = callToAction
        } else {
            actionButton.visibility = View.INVISIBLE
        }

        // The button style is set in code on every bind: white text on a green tint that depends
        // on the theme, no stroke, and ad_cta_radius as the corner radius.
        val ctaColor = if (isDarkTheme) getColor(R.color.ad_cta_green_dark) else getColor(R.color.ad_cta_green)
        actionButton.setTextColor(Color.WHITE)
        actionButton.backgroundTintList = ColorStateList.valueOf(ctaColor)
        actionButton.strokeWidth = 0
        actionButton.cornerRadius = actionButton.resources.getDimensionPixelSize(R.dimen.ad_cta_radius)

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
     * Opens an existing note for a day in the month grid; a date outside the grid is ignored.
     * isRefreshPending is cleared, as in onDayClick.
     */
    override fun onNoteClick(year: Int, month: Int, day: Int, noteId: Int) {
        val index = findDayIndex(year, month, day) ?: return
        selectedDayIndex = index
        selectedYear = year
        selectedMonth = month
        selectedDay = day
        this.noteId = noteId
        isRefreshPending = false
        val cachedTitle = noteTextCache
        // The date title is computed only when no cached one exists, and a failing lookup leaves
        // the cache null instead of throwing.
        if (cachedTitle == null || cachedTitle.isEmpty()) {
            val dayCal = MultiTypeHolder(1)
            dayCal.setDate(year, month, day, false)
            val isThai = (PreferenceManager.getDefaultSharedPreferences(this).getString("language", "") ?: "") == "th"
            var calculator = lunarCalculator
            if (calculator == null) {
                calculator = CalendarModel(this, appDataDb, appNoteDb, isThai, dayCal)
                lunarCalculator = calculator
            } else {
                calculator.loadMonth(this, appDataDb, appNoteDb, isThai, dayCal)
            }
            noteTextCache = runCatching { calculator.getFullDateText(index) }.getOrNull()
        }
        updateNoteContent(false, false)
    }

    /**
     * Shown only while the activity is not finishing; with no adHelper nothing happens.
     */
    fun showRatingDialog() {
        if (!isFinishing) {
            adHelper?.show(isDarkTheme, resources, theme)
        }
    }

    /**
     * Fills and opens the day sheet for the selected date and selectedDayIndex, which callers set
     * first. Non-pro users get the skeleton pulse and a 1 s timeout that chooses between ad and
     * quote; pro users get the card hidden.
     */
    fun showNoteSheet(isFreshSheet: Boolean) {
        if (!::noteSheetBehavior.isInitialized || !::noteSheet.isInitialized) return

        if (!adManager.isProVersion) {
            isFallbackShown = false
            isNoteAdVisible = false
            cvNativeAd.visibility = View.VISIBLE
            if (::cvNativeAd.isInitialized) {
                if (adManager.isProVersion) {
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
                            // Pulsing placeholder while the ad loads
                            skeletonAnimator?.cancel()
                            // Pulses between 35 % and 60 % alpha, 650 ms each way, repeating until
                            // cancelSkeletonAnimation or crossFadeViews stops it.
                            val animator = ObjectAnimator.ofFloat(llNoteNativeSkeleton, View.ALPHA, 0.35f, 0.6f)
                            animator.duration = 650L
                            animator.repeatMode = ValueAnimator.REVERSE
                            animator.repeatCount = ValueAnimator.INFINITE
                            animator.start()
                            skeletonAnimator = animator
                        }
                    }
                }
            }
            // Cancelling first moves the counter, and the new value is then captured, so only this
            // runnable matches refreshCounter until the next cancel.
            cancelPendingRefresh()
            val runnable = refreshCounter.let { counter -> Runnable { onNoteAdTimeout(counter) } }
            pendingRunnable = runnable
            mainHandler.postDelayed(runnable, 1000L)
            // A new ad request goes out only when there is neither a pending nor a shown ad and a
            // network is up; otherwise the timeout uses what is already there or shows the quote.
            if (::nativeLoader.isInitialized && pendingNativeAd == null && nativeAd == null) {
                if (hasNetworkConnection()) {
                    loadNativeAd()
                }
            }
        } else {
            cvNativeAd.visibility = View.GONE
        }

        // The controller's sheet and container are hidden before this sheet is filled and shown.
        noteSheetController?.hideSheetAndContainer()
        isNoteSheetShown = true
        sheetShownTime = SystemClock.uptimeMillis()
        noteSheetBehavior.isDraggable = true
        noteSheetBehavior.skipCollapsed = false

        val dayCal = MultiTypeHolder(1)
        dayCal.setDate(selectedYear, selectedMonth, selectedDay, false)
        val isThai = (PreferenceManager.getDefaultSharedPreferences(this).getString("language", "") ?: "") == "th"
        // Reuses one CalendarModel and reloads its month for the selected day; every index lookup
        // below uses selectedDayIndex within that loaded month.
        var calculator = lunarCalculator
        if (calculator == null) {
            calculator = CalendarModel(this, appDataDb, appNoteDb, isThai, dayCal)
            lunarCalculator = calculator
        } else {
            calculator.loadMonth(this, appDataDb, appNoteDb, isThai, dayCal)
        }

        val title = calculator.getFullDateText(selectedDayIndex)
        noteTextCache = title
        tvTitleDate.text = title

        val isWanPra = calculator.isEventDay(selectedDayIndex)
        cvWanPra.visibility = if (isWanPra) View.VISIBLE else View.GONE
        // The Wan Pra label and the zodiac text show only in Thai, while the Wan Pra card itself
        // depends on isEventDay in every language.
        tvWanPra.visibility = if (isThai) View.VISIBLE else View.GONE
        tvZodiac.visibility = if (isThai) View.VISIBLE else View.GONE
        tvZodiac.text = if (isThai) {
            mRes.getString(R.string.s_year_of_the) + calculator.getZodiacName(selectedDayIndex)
        } else {
            ""
        }

        val info: String
        if (isThai) {
            val prefix = if (isWanPra) "$wanPraLabel " else ""
            info = StringBuilder().append(prefix).append(calculator.getLunarDateText(selectedDayIndex)).append("\r\n")
                .append(mRes.getString(R.string.s_week_of_year)).append(" ")
                .append(UiUtils.toLocalNumber(calculator.getDayRecord(selectedDayIndex).weekOfYear)).toString()
        } else {
            val record = calculator.getDayRecord(selectedDayIndex)
            val lunarMonth = record.lunarMonth
            // lunarPhase 0 reads as waning, and any other value as waxing.
            val moonPhase = if (record.lunarPhase == 0) "Waning Moon" else "Waxing Moon"
            // A lunarMonth above 12 takes the label of month 8 with Leap in front, so 13 and 14
            // both read as Leap plus that label; months up to 12 use their own label.
            var lunarMonthName = UiUtils.getLunarMonthLabel(if (lunarMonth > 12) 8 else lunarMonth)
            if (lunarMonth > 12) {
                lunarMonthName = "Leap $lunarMonthName"
            }
            val builder = StringBuilder()
            if (isWanPra) {
                builder.append(mRes.getString(R.string.solvitra_filter_wanpra))
                builder.append("\r\n")
            }
            info = builder.append(moonPhase).append(": Day ").append(UiUtils.toLocalNumber(record.lunarDay))
                .append("\r\nLunar Month: ").append(lunarMonthName)
                .append("\r\nZodiac Year: ").append(calculator.getZodiacName(selectedDayIndex))
                .append("\r\nISO Week: ").append(UiUtils.toLocalNumber(calculator.getDayRecord(selectedDayIndex).weekOfYear))
                .toString()
        }
        tvInfo.text = info

        // An empty Uposatha text hides its card and clears the old text, so the previous day's
        // value does not remain.
        val patimok = calculator.getUposathaText(selectedDayIndex, "").trim()
        if (patimok.isNotEmpty()) {
            cvPatimok.visibility = View.VISIBLE
            tvPatimok.text = patimok
        } else {
            cvPatimok.visibility = View.GONE
            tvPatimok.text = ""
        }

        // Both right-hand cards go back to wrap-content with no weight before each showing, then
        // CardHeightTask runs after that reset has been laid out, with this day's isWanPra value.
        val rightCards = noteSheet.findViewById<LinearLayout>(R.id.llRightCards)
        if (rightCards != null) {
            val wanPraParams = cvWanPra.layoutParams as LinearLayout.LayoutParams
            val zodiacParams = cvZodiac.layoutParams as LinearLayout.LayoutParams
            wanPraParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            wanPraParams.weight = 0f
            wanPraParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.spacing_small)
            cvWanPra.layoutParams = wanPraParams
            zodiacParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            zodiacParams.weight = 0f
            zodiacParams.topMargin = 0
            cvZodiac.layoutParams = zodiacParams
            rightCards.post(CardHeightTask(this, isWanPra, rightCards, 1))
            rightCards.requestLayout()
        }

        val zodiacIndex = calculator.getDayRecord(selectedDayIndex).zodiacIndex
        // Zodiac indexes 2 to 12 pick their own drawable; 1 and any other value fall back to the
        // rat drawable.
        imgZodiac.setImageResource(
            when (zodiacIndex) {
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
            }
        )
        if (isThai) {
            tvZodiac.text = mRes.getString(R.string.s_year_of_the) + calculator.getZodiacName(selectedDayIndex)
        }

        // The separator passed in and any | in the result both become a line break followed by a
        // bullet, so A|B turns into A, a line break, and then a bullet before B; trim removes only
        // surrounding whitespace.
        val holiday = calculator.getNoteText(selectedDayIndex, "\r\n\u2022 ").replace("|", "\r\n\u2022 ").trim()
        tvHoliday.text = holiday
        tvHoliday.visibility = if (holiday.isEmpty()) View.GONE else View.VISIBLE
        cvHoliday.visibility = if (holiday.isEmpty()) View.GONE else View.VISIBLE
        // Each label shows only when its flag is true.
        tvGovDayOff.visibility = if (calculator.isHoliday(selectedDayIndex) == true) View.VISIBLE else View.GONE
        tvBankDayOff.visibility = if (calculator.isImportant(selectedDayIndex) == true) View.VISIBLE else View.GONE

        // Notes load asynchronously, so the sheet first opens with an empty list that loadDayNotes
        // then fills.
        refreshNotesContainer()

        // The share text mirrors the visible sheet: title and info, then the Uposatha and holiday
        // lines only when they are present.
        val shareBuilder = StringBuilder()
        shareBuilder.append(title)
        shareBuilder.append("\r\n")
        shareBuilder.append(info)
        if (patimok.isNotEmpty()) {
            shareBuilder.append("\r\n")
            shareBuilder.append(patimok)
        }
        if (holiday.isNotEmpty()) {
            shareBuilder.append("\r\n")
            shareBuilder.append(holiday)
        }
        val shareText = shareBuilder.toString()
        btnShareNote.setOnClickListener(TagClickListener(6, this, shareText))

        // All sheet colours are set in code on every showing, so a theme switch takes effect the
        // next time the sheet opens.
        if (!isDarkTheme) {
            val textColor = getColor(R.color.black)
            tvTitleDate.setTextColor(textColor)
            tvInfo.setTextColor(textColor)
            tvHoliday.setTextColor(textColor)
            tvPatimok.setTextColor(textColor)
            tvWanPra.setTextColor(textColor)
            imgZodiac.imageTintList = ColorStateList.valueOf(textColor)
            val cardColor = getColor(R.color.note_sheet_top_bg_light)
            cvDayInfo.setCardBackgroundColor(cardColor)
            cvPatimok.setCardBackgroundColor(cardColor)
            cvWanPra.setCardBackgroundColor(cardColor)
            cvZodiac.setCardBackgroundColor(cardColor)
            cvHoliday.setCardBackgroundColor(cardColor)
            cvNativeAd.setCardBackgroundColor(cardColor)
            cvEmptyNote.setCardBackgroundColor(cardColor)
            val strokeColor = getColor(R.color.bg_setting_line)
            cvDayInfo.setStrokeColor(strokeColor)
            cvPatimok.setStrokeColor(strokeColor)
            cvWanPra.setStrokeColor(strokeColor)
            cvZodiac.setStrokeColor(strokeColor)
            cvHoliday.setStrokeColor(strokeColor)
            val shareTint = getColor(R.color.note_sheet_share_tint_light)
            btnShareNote.setTextColor(shareTint)
            btnShareNote.iconTint = ColorStateList.valueOf(shareTint)
            btnShareNote.strokeColor = ColorStateList.valueOf(shareTint)
        } else {
            val textColor = getColor(R.color.txt_dark)
            tvTitleDate.setTextColor(textColor)
            tvInfo.setTextColor(textColor)
            tvHoliday.setTextColor(textColor)
            tvPatimok.setTextColor(textColor)
            tvWanPra.setTextColor(textColor)
            imgZodiac.imageTintList = ColorStateList.valueOf(textColor)
            val cardColor = getColor(R.color.dialog_bg_dark)
            cvDayInfo.setCardBackgroundColor(cardColor)
            cvPatimok.setCardBackgroundColor(cardColor)
            cvWanPra.setCardBackgroundColor(cardColor)
            cvZodiac.setCardBackgroundColor(cardColor)
            cvHoliday.setCardBackgroundColor(cardColor)
            cvNativeAd.setCardBackgroundColor(cardColor)
            cvEmptyNote.setCardBackgroundColor(cardColor)
            val strokeColor = getColor(R.color.top_color_dark)
            cvDayInfo.setStrokeColor(strokeColor)
            cvPatimok.setStrokeColor(strokeColor)
            cvWanPra.setStrokeColor(strokeColor)
            cvZodiac.setStrokeColor(strokeColor)
            cvHoliday.setStrokeColor(strokeColor)
            val shareTint = getColor(R.color.note_sheet_share_tint_dark)
            btnShareNote.setTextColor(shareTint)
            btnShareNote.iconTint = ColorStateList.valueOf(shareTint)
            btnShareNote.strokeColor = ColorStateList.valueOf(shareTint)
            btnAddNote.backgroundTintList = ColorStateList.valueOf(getColor(R.color.button_bg_color_dark))
        }

        // Running animations on the sheet and scrim are cancelled before both are made visible, so
        // they cannot override the values set here.
        noteSheet.animate()?.cancel()
        noteSheetScrim.animate()?.cancel()
        noteSheetScrim.visibility = View.VISIBLE
        noteSheetScrim.alpha = 0.99f
        noteSheet.visibility = View.VISIBLE
        noteSheet.alpha = 0.99f
        noteSheetScrim.alpha = 0.99f
        // Layout is requested last, after every text and visibility change, so the sheet is
        // measured from its final content.
        requestSheetLayout(isFreshSheet)
    }

    /**
     * The skeleton also goes back to full alpha, because the pulse stops wherever it happens to
     * be, between 0.35 and 0.6.
     */
    fun cancelSkeletonAnimation() {
        skeletonAnimator?.cancel()
        skeletonAnimator = null
        if (::llNoteNativeSkeleton.isInitialized) {
            llNoteNativeSkeleton.alpha = 1f
        }
    }

    /**
     * A tap on a grid day selects it with no note and opens the sheet as a fresh sheet; days
     * outside the grid are ignored.
     */
    override fun onDayClick(year: Int, month: Int, day: Int) {
        val index = findDayIndex(year, month, day) ?: return
        selectedDayIndex = index
        selectedYear = year
        selectedMonth = month
        selectedDay = day
        noteId = null
        isRefreshPending = false
        showNoteSheet(true)
    }

    // Peek height follows the content, kept between 70% and 90% of the available height
    fun updateSheetPeekHeight() {
        // A hidden sheet has no laid-out handle to measure; it is fitted when it is shown.
        if (!::noteSheet.isInitialized || noteSheet.visibility != View.VISIBLE) return
        val parentView = noteSheet.parent as? View ?: noteSheet.rootView
        val height = parentView.height
        if (height <= 0 || !::noteSheetScroll.isInitialized) return
        val dragHandle = noteSheet.findViewById<View>(R.id.noteSheetDragHandle) ?: return
        val scrollContent = noteSheet.findViewById<View>(R.id.noteSheetScrollContent) ?: return
        // A handle of zero height or a content width of zero means layout has not happened yet, so
        // the work is posted again as MonthUpdateTask instead of measuring now.
        if (dragHandle.height == 0) {
            noteSheet.post(MonthUpdateTask(this, 0))
            return
        }
        var contentWidth = noteSheetScroll.width - noteSheetScroll.paddingLeft - noteSheetScroll.paddingRight
        if (contentWidth < 0) contentWidth = 0
        if (contentWidth == 0) {
            noteSheet.post(MonthUpdateTask(this, 1))
            return
        }
        // The content is measured at the scroll view's inner width with unbounded height, which
        // gives its natural height.
        scrollContent.measure(
            View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        var available = height - sheetTopOffset
        if (available < 0) available = 0
        val availableF = available.toFloat()
        var minHeight = (0.7f * availableF).toInt()
        if (minHeight < 0) minHeight = 0
        var maxHeight = (availableF * 0.9f).toInt()
        if (maxHeight < 0) maxHeight = 0
        val contentHeight = scrollContent.measuredHeight + noteSheetScroll.paddingTop + noteSheetScroll.paddingBottom
        val scrollHeight = if (contentHeight < 0) 0 else contentHeight
        var desired = dragHandle.height + scrollHeight
        if (desired < 0) desired = 0
        // Example with a 2000 px parent and a 100 px top inset: available is 1900, min 1330 and
        // max 1710. Content of 800 gives a peek of 1330, 1500 gives 1500, 1800 gives 1800, and
        // 2500 gives the full 1900.
        var peekHeight = available
        if (desired <= maxHeight) peekHeight = maxHeight
        if (desired >= minHeight) minHeight = desired
        if (minHeight <= peekHeight) peekHeight = minHeight
        // The behaviour is changed only when the value differs, so the same height does not
        // trigger another update.
        if (peekHeight > 0 && noteSheetBehavior.peekHeight != peekHeight) {
            noteSheetBehavior.peekHeight = peekHeight
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate, so the first inflation already uses it.
        UiUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)

        window.enterTransition = null
        window.exitTransition = null

        setupWindow()

        val sdkInt = Build.VERSION.SDK_INT
        // Below Android 15, the status bar is given light icons and the navigation bar colour is
        // cleared to transparent here; from Android 15 on these calls are not made.
        if (sdkInt < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
            window.navigationBarColor = 0
            if (sdkInt >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
                window.isStatusBarContrastEnforced = false
            }
        }

        setContentView(R.layout.calendar_month)

        // Resize the window for the soft keyboard
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Edge-to-edge insets are only applied manually below SDK 35
        if (sdkInt < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val rootCoordinator = findViewById<View>(R.id.monthCoordinator)
            ViewCompat.setOnApplyWindowInsetsListener(rootCoordinator, InsetsPaddingListener(0))
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.monthContent), InsetsPaddingListener(1))
            ViewCompat.requestApplyInsets(rootCoordinator)
        }

        adHelper = ActionSink(this)

        adManager = ConsentAdManager.getInstance(applicationContext)

        // isDarkTheme is true when the Theme preference contains dark, and every resume reads it
        // again.
        isDarkTheme = (PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: "").contains("dark")
        val language = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "") ?: ""
        // mRes comes from a configuration context that carries the language preference, so strings
        // follow that preference even when the system locale differs.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(language))
        val localizedContext = createConfigurationContext(configuration)
        mRes = localizedContext.resources

        noPreloadPage = PrefsHelper.getBooleanPref(this, "bNoPreloadPage")

        applyHeaderColor()

        wanPraLabel = mRes.getString(R.string.wanpra)

        setWeekdayLabels()

        imgNextBtn = findViewById(R.id.imgNextBtn)
        imgPrev = findViewById(R.id.imgPrev)

        themeOld = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: ""

        showThaiNumerals = PrefsHelper.getBooleanPref(this, "K_IS_SHOW_THAI_NUM")
        zodiacOption = PrefsHelper.getIntPref(this, "ZodiacOpt")
        showDayOff = PrefsHelper.getBooleanPref(this, "K_IS_SHOW_DAYOFF")
        showAllSolviTra = PrefsHelper.getBooleanPref(this, "K_IS_SHOW_ALL_SOLVITRA")
        showPatimok = PrefsHelper.getBooleanPref(this, "K_IS_SHOW_PATIMOK")
        showProverb = PrefsHelper.getBooleanOrDefault(this, true, "K_IS_SHOW_PROVERB")
        // PrefsHelper.useLocalDigits is shared static state; it is kept equal to showThaiNumerals
        // here and in onResume.
        PrefsHelper.useLocalDigits = showThaiNumerals

        // One toast instance is reused, so onPause can cancel it.
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG)

        findViewById<View>(R.id.previous).setOnClickListener(MonthClickListener(this, 3))
        findViewById<View>(R.id.next).setOnClickListener(MonthClickListener(this, 4))

        tvTitle = findViewById(R.id.title)
        tvTitle.setOnClickListener(MonthClickListener(this, 5))

        findViewById<ImageView>(R.id.imgSearch).setOnClickListener(MonthClickListener(this, 6))

        val classes = arrayOf<Class<*>>(
            MonthActivity::class.java,
            YearActivity::class.java,
            SolviTraActivity::class.java,
            SettingActivity::class.java,
            MoreActivity::class.java
        )
        val classNames = arrayOf("Month", "Year", "SolviTra", "Setting", "More")

        // Bottom Nav Setup using TabClickListener
        val navContainers = intArrayOf(R.id.llTabMonth, R.id.llTabYear, R.id.llTabSolviTra, R.id.llTabSetting, R.id.llTabMore)

        // Only the tab whose class name is contained in MonthActivity, which is Month, gets the
        // highlight background; the others are set transparent.
        for (i in 0 until 5) {
            val container = findViewById<LinearLayout>(navContainers[i])
            if (container != null) {
                container.setOnClickListener(
                    TabClickListener(
                        "MonthActivity",
                        classNames,
                        i,
                        this,
                        classes,
                        i
                    )
                )

                // Highlight the tab of this screen
                if ("MonthActivity".contains(classNames[i])) {
                    container.setBackgroundResource(UiUtils.getThemeDrawableId(this, "gradient_header_tab_click"))
                } else {
                    container.setBackgroundResource(android.R.color.transparent)
                }
            }
        }

        findViewById<TextView>(R.id.txtTabMonth).setText(R.string.tab_title_month)
        findViewById<TextView>(R.id.txtTabYear).setText(R.string.tab_title_year)
        findViewById<TextView>(R.id.txtTabSolviTra).setText(R.string.tab_title_specialday)
        findViewById<TextView>(R.id.txtTabSetting).setText(R.string.tab_title_setting)
        findViewById<TextView>(R.id.txtTabMore).setText(R.string.tab_title_more)

        // Replaces the TabClickListener the loop gave the month tab, because a view keeps only its
        // last click listener.
        findViewById<View>(R.id.llTabMonth).setOnClickListener(MonthClickListener(this, 2))

        // Further initialisation runs after the first frame
        window.decorView.post(MonthUpdateTask(this, 3))

        // When preloading is off, the side-menu update manager is created and started here, and
        // onDestroy unregisters its install listener.
        if (noPreloadPage) {
            val menu = InAppUpdateManager(this, R.id.ll_menu)
            sideMenu = menu
            menu.startUpdate(null, null, false)
        }

        // Back presses go to BackPressedCallback while this activity is at least started.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(4, this))
    }

    /**
     * Releases, in this order: the coroutine scope, which stops the loads; billing; the side menu;
     * the banner helper; the ad timer, the skeleton pulse and both ads; the pager callbacks and
     * adapter; the rating helper; and the year dialog, all before super.onDestroy.
     */
    override fun onDestroy() {
        PrefsHelper.cachedFlag = false
        activityScope.cancel()

        val billing = analyticsHolder
        if (billing != null) {
            val client = billing.client as BillingClient?
            if (client != null) {
                client.endConnection()
                billing.client = null
            }
        }
        analyticsHolder = null

        sideMenu?.unregisterInstallListener()
        sideMenu = null

        noteSheetHelper?.release()

        cancelPendingRefresh()
        cancelSkeletonAnimation()

        pendingNativeAd?.destroy()
        pendingNativeAd = null
        clearNoteAd()

        val vp2 = viewPager
        if (vp2 != null) {
            pageScrollRunnable?.let { vp2.removeCallbacks(it) }
            val callback = pageChangeCallback
            if (callback != null) {
                // runCatching keeps a failure while unregistering from stopping the rest of the
                // cleanup.
                runCatching { vp2.unregisterOnPageChangeCallback(callback) }
            }
            vp2.adapter = null
        }
        pageScrollRunnable = null
        pageChangeCallback = null
        viewPager = null

        adHelper?.release()
        adHelper = null

        yearOptionDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Stores the new intent, so the next onResume reads its month and note extras instead of the
     * old ones.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        setIntent(newIntent)
    }

    /**
     * The billing connection is ended and cleared on every pause, so analyticsHolder has no client
     * after a pause until something sets one again.
     */
    override fun onPause() {
        super.onPause()
        // PrefsHelper.cachedFlag is true only between onStart or onResume and the next onPause or
        // onStop.
        PrefsHelper.cachedFlag = false
        toast?.cancel()

        noteSheetHelper?.pause()

        val billing = analyticsHolder
        if (billing != null) {
            val client = billing.client as BillingClient?
            if (client != null) {
                client.endConnection()
                billing.client = null
            }
        }
    }

    /**
     * The order matters: localized resources and the theme come first, one-time set-up follows,
     * then the settings checks, and a theme change recreates the activity and returns before any
     * month is loaded.
     */
    override fun onResume() {
        super.onResume()
        PrefsHelper.cachedFlag = true
        mRes = PrefsHelper.getLocalizedResources(this)

        isDarkTheme = (PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: "").contains("dark")
        if (!isInitialized) {
            setupNoteSheet()
        }
        settingsChanged = false

        // Theme / Language / Settings change detection
        if (themeOld != (PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: "")) {
            // The new theme is saved as ThemeOld before recreate, and the return skips the rest of
            // this resume, because the recreated activity runs its own.
            val newTheme = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: ""
            themeOld = newTheme
            PrefsHelper.putStringPref(this, "ThemeOld", newTheme)
            isDarkTheme = (PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: "").contains("dark")
            settingsChanged = true
            recreate()
            return
        }

        // isThaiLanguage is compared with the language preference here and set again further down
        // from isLanguage.
        if (isThaiLanguage != (PrefsHelper.getLanguage(this) == "th")) {
            isThaiLanguage = (PrefsHelper.getLanguage(this) == "th")
            PrefsHelper.putStringPref(this, "language_old", PrefsHelper.getLanguage(this))
            settingsChanged = true
        }

        if (zodiacOption != PrefsHelper.getIntPref(this, "ZodiacOpt")) {
            zodiacOption = PrefsHelper.getIntPref(this, "ZodiacOpt")
            settingsChanged = true
        }

        if (showThaiNumerals != PrefsHelper.getBooleanPref(this, "K_IS_SHOW_THAI_NUM")) {
            showThaiNumerals = PrefsHelper.getBooleanPref(this, "K_IS_SHOW_THAI_NUM")
            PrefsHelper.useLocalDigits = showThaiNumerals
            settingsChanged = true
        }

        if (showDayOff != PrefsHelper.getBooleanPref(this, "K_IS_SHOW_DAYOFF")) {
            showDayOff = PrefsHelper.getBooleanPref(this, "K_IS_SHOW_DAYOFF")
            settingsChanged = true
        }

        if (showAllSolviTra != PrefsHelper.getBooleanPref(this, "K_IS_SHOW_ALL_SOLVITRA")) {
            showAllSolviTra = PrefsHelper.getBooleanPref(this, "K_IS_SHOW_ALL_SOLVITRA")
            settingsChanged = true
        }

        if (showPatimok != PrefsHelper.getBooleanPref(this, "K_IS_SHOW_PATIMOK")) {
            showPatimok = PrefsHelper.getBooleanPref(this, "K_IS_SHOW_PATIMOK")
            settingsChanged = true
        }

        // The proverb card of the current month follows its setting too.
        if (showProverb != PrefsHelper.getBooleanOrDefault(this, true, "K_IS_SHOW_PROVERB")) {
            // Toggled instead of reread, since the two boolean values differ only by negation.
            showProverb = !showProverb
            settingsChanged = true
        }

        // Drop the pager adapter so pages are rebuilt with the new settings
        if (settingsChanged) {
            if (viewPager?.adapter != null) {
                viewPager?.adapter = null
            }
        }

        isThaiLanguage = PrefsHelper.isLanguage(this, "th")

        if (!isFirstResume) {
            applyHeaderColor()
            setWeekdayLabels()
        }

        calendarState = MultiTypeHolder(1)
        // Extras are read and then removed, so a later resume of the same intent does not reopen
        // the same month or note.
        var openMonth = intent.getIntExtra("selectedMonth", 0)
        var openYear = intent.getIntExtra("selectedYear", 0)

        val exNoteYear = intent.getIntExtra("open_note_year", 0)
        val exNoteMonth = intent.getIntExtra("open_note_month", 0)
        val exNoteDay = intent.getIntExtra("open_note_day", 0)
        val exNoteId = intent.getIntExtra("open_note_id", 0)
        val exNoteOpenEditor = intent.getBooleanExtra("open_note_editor", false)

        intent.removeExtra("selectedMonth")
        intent.removeExtra("selectedYear")
        intent.removeExtra("open_note_year")
        intent.removeExtra("open_note_month")
        intent.removeExtra("open_note_day")
        intent.removeExtra("open_note_id")
        intent.removeExtra("open_note_editor")

        // Missing extras fall back to the saved MonthSelected and YearSelected. A month outside 1
        // to 12 leaves calendarState as a new MultiTypeHolder(1) holds it; saved values that are
        // used are reset to 0, so they apply only once.
        if (openMonth == 0 || openYear == 0) {
            openMonth = PrefsHelper.getIntPref(this, "MonthSelected")
            openYear = PrefsHelper.getIntPref(this, "YearSelected")
        }

        if (openMonth in 1..12) {
            calendarState.setDate(openYear, openMonth, 1, false)
            PrefsHelper.putIntPref(0, this, "YearSelected")
            PrefsHelper.putIntPref(0, this, "MonthSelected")
        }

        val firstResume = isFirstResume
        if (!firstResume) {
            wanPraLabel = mRes.getString(R.string.wanpra)
        }

        // ErrorLogger is the coroutine exception handler for this launch, so an exception from
        // MonthLoader goes to it instead of the thread's default handler.
        val exceptionHandler = ErrorLogger(CoroutineExceptionHandler.Key, 10)
        // MonthLoader gets the first-resume flag and the note extras (year, month, day, editor
        // flag, id); the extras are 0 or false when absent.
        val loader = MonthLoader(
            this,
            firstResume,
            exNoteYear,
            exNoteMonth,
            exNoteDay,
            exNoteOpenEditor,
            exNoteId,
            null
        )
        activityScope.launch(exceptionHandler, block = loader)

        noteSheetHelper?.setDarkTheme(isDarkTheme)
    }

    override fun onStart() {
        super.onStart()
        PrefsHelper.cachedFlag = true
    }

    override fun onStop() {
        PrefsHelper.cachedFlag = false
        super.onStop()
    }

    /**
     * Runs only after the timeout has set isNoteAdVisible, and keeps a quote that is already on
     * screen for this showing. A bound ad is shown or cross-faded from the skeleton; otherwise a
     * pending ad is adopted and faded in, and a new load is started for the next one.
     */
    fun refreshNoteAdContent() {
        if (!::cvNativeAd.isInitialized || !::flNoteNativeAd.isInitialized || !isNoteAdVisible) return
        if (isFallbackShown) {
            if (::llNoteNativeFallbackContainer.isInitialized && llNoteNativeFallbackContainer.visibility == View.VISIBLE) return
        }

        if (adManager.isProVersion) {
            clearNoteAd()
            hideNoteAd()
            return
        }

        val ad = nativeAd
        if (ad != null) {
            resetFallbackQuote()
            showNoteAdCard()
            // Reuses the existing layout when the frame already has children, so repeated calls do
            // not bind the same ad again.
            if (flNoteNativeAd.childCount == 0) {
                populateNativeAd(ad)
            }

            if (::llNoteNativeSkeleton.isInitialized && llNoteNativeSkeleton.visibility == View.VISIBLE) {
                flNoteNativeAd.visibility = View.VISIBLE
                crossFadeViews(llNoteNativeSkeleton, flNoteNativeAd)
                return
            }
            flNoteNativeAd.visibility = View.VISIBLE
            return
        }

        val pending = pendingNativeAd
        if (pending != null) {
            // Ad arrived after the sheet was shown
            resetFallbackQuote()
            showNoteAdCard()
            nativeAd = pending
            populateNativeAd(pending)
            pendingNativeAd = null
            flNoteNativeAd.visibility = View.VISIBLE

            if (::llNoteNativeSkeleton.isInitialized && llNoteNativeSkeleton.visibility == View.VISIBLE) {
                crossFadeViews(llNoteNativeSkeleton, flNoteNativeAd)
            } else {
                flNoteNativeAd.alpha = 0f
                flNoteNativeAd.animate().alpha(1f).setDuration(500L).start()
            }
            // After the pending ad is adopted, the timeout is dropped and the next ad is
            // requested.
            cancelPendingRefresh()
            loadNativeAd()
        }
    }

    fun refreshNotesContainer() {
        val container = notesContainer ?: return
        // The list is emptied at once, so old rows never show under a new day title while the load
        // runs.
        container.removeAllViews()

        notesJob?.cancel()
        notesJob = activityScope.launch { loadDayNotes() }
    }

    /**
     * Window insets of the day sheet: the scroll keeps its own bottom padding plus the system
     * bars' bottom inset, and the top/bottom insets are kept for the peek-height sums.
     */
    fun applySheetInsets(insets: WindowInsetsCompat, basePaddingBottom: Int): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        sheetTopOffset = bars.top
        sheetBottomOffset = bars.bottom
        noteSheetScroll.setPadding(
            noteSheetScroll.paddingLeft, noteSheetScroll.paddingTop,
            noteSheetScroll.paddingRight, basePaddingBottom + bars.bottom
        )
        return insets
    }

    /**
     * The 1 s ad timeout queued by showNoteSheet. A stale counter (a newer showing or a cancel came
     * in between) or a hidden sheet does nothing; otherwise a loaded ad goes into the card, and with
     * none the quote fallback is shown.
     */
    fun onNoteAdTimeout(counter: Int) {
        if (counter != refreshCounter || !isNoteSheetShown) return
        // pendingRunnable is cleared because this runnable has already run and there is nothing
        // left to remove.
        pendingRunnable = null
        isNoteAdVisible = true
        if (nativeAd != null || pendingNativeAd != null) {
            refreshNoteAdContent()
        } else {
            showQuoteFallback()
        }
    }

    /** Banner set-up after the first frame (MonthUpdateTask kind 3): makes the controller if none and loads it. */
    fun initBannerAd() {
        // Also called after the first frame, so it creates the helper only if setupNoteSheet has
        // not made one yet.
        val banner = noteSheetHelper ?: ProviderCombiner(this, isDarkTheme).also { noteSheetHelper = it }
        banner.resume(isDarkTheme)
    }

    /**
     * Loads the selected day's notes (newest first) into notesContainer; a day without notes shows
     * cvEmptyNote. Tapping a note opens it in the editor. Then CardHeightTask fits the sheet and
     * scrolls to the row of scrollToNoteId, or to the end of the list when isDataChanged is set.
     */
    suspend fun loadDayNotes() {
        // The notes query runs on the IO dispatcher and the views are built back on the main
        // thread; the result is cast unchecked to List<EntNote>.
        @Suppress("UNCHECKED_CAST")
        val notes = withContext(Dispatchers.IO) {
            SyncTaskContinuation(this@MonthActivity, null, 5).invokeSuspend(Unit)
        } as List<EntNote>
        // The container is checked and emptied again after the suspension, because views may have
        // changed while the query ran.
        val container = notesContainer ?: return
        container.removeAllViews()
        // Holds the row to scroll to; CardHeightTask receives the reference itself, not the view.
        val target = Ref.ObjectRef<View?>()
        if (notes.isEmpty()) {
            container.visibility = View.GONE
            cvEmptyNote.visibility = View.VISIBLE
        } else {
            cvEmptyNote.visibility = View.GONE
            container.visibility = View.VISIBLE
            val textColor = tvTitleDate.currentTextColor
            val defaultColor = getColor(if (isDarkTheme) R.color.card_bg_default_dark else R.color.card_bg_default)
            for (note in notes) {
                val itemView = layoutInflater.inflate(R.layout.item_note_swipe, container, false)
                val cardView = itemView.findViewById<MaterialCardView>(R.id.cvNoteItem)
                val tvNote = itemView.findViewById<MaterialTextView>(R.id.tvNoteItem)
                val llAlarm = itemView.findViewById<View>(R.id.llAlarm)
                val tvAlarm = itemView.findViewById<MaterialTextView>(R.id.tvAlarmTime)
                tvNote.text = note.content
                tvNote.setTextColor(textColor)
                val bgColor = note.noteBgColor
                cardView.setCardBackgroundColor(
                    if (bgColor == null || bgColor == 0) {
                        // No colour chosen: the same fixed card colours as the Important-days sheet.
                        Color.parseColor(if (isDarkTheme) "#1F2730" else "#EEF8F6")
                    } else {
                        UiUtils.resolveNoteColor(this, isDarkTheme, bgColor, defaultColor)
                    }
                )
                if (note.isNotify) {
                    // Locale.US keeps the digits ASCII, and a missing hour or minute counts as 0,
                    // so 7 and 5 give 07:05.
                    tvAlarm.text = String.format(Locale.US, "%02d:%02d", note.notifyH ?: 0, note.notifyM ?: 0)
                    tvAlarm.setTextColor(textColor)
                    llAlarm.visibility = View.VISIBLE
                } else {
                    llAlarm.visibility = View.GONE
                }
                val id = note.id
                // A click reopens the note for the sheet's selected day; a note without an id
                // ignores clicks.
                cardView.setOnClickListener {
                    if (id != null) onNoteClick(selectedYear, selectedMonth, selectedDay, id)
                }
                // If several rows matched, the last one would win; a null scrollToNoteId matches
                // no note that has an id.
                if (id != null && id == scrollToNoteId) target.element = itemView
                container.addView(itemView)
            }
        }
        // Posted, so height fitting and scrolling run after the new rows have been laid out.
        noteSheetScroll.post(CardHeightTask(this, target, isDataChanged))
    }
}
