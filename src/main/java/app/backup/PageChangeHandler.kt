package app.backup

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.yearcalendar.YearPagerAdapter
import com.raldetec.holydays.IntroActivity
import com.raldetec.holydays.pageSolviTra.SolviTraActivity
import com.raldetec.holydays.pageYear.YearActivity
import java.util.Calendar
import java.util.ConcurrentModificationException
import java.util.GregorianCalendar

/**
 * [ViewPager2.OnPageChangeCallback] shared by several screens.
 *
 * [kind] selects the behaviour: the intro setup pager, the important-day year pager,
 * a fan-out to a list of callbacks, or the year pager.
 */
class PageChangeHandler private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Each kind casts target to a fixed type: KIND_SETUP to IntroActivity, KIND_MONTH to
     * SolviTraActivity, KIND_YEAR to YearActivity, KIND_COMPOSITE to a callback list. Any other
     * pairing throws ClassCastException on the first callback.
     */
    companion object {
        const val KIND_SETUP = 0
        const val KIND_MONTH = 1
        const val KIND_COMPOSITE = 2
        const val KIND_YEAR = 3
    }

    /** Binds the callback to [activity]; [kind] is one of the KIND_ constants. */
    constructor(activity: BaseActivity, kind: Int) : this(kind, activity as Any)

    /** KIND_COMPOSITE — fan-out to a list of page-change callbacks. */
    constructor() : this(KIND_COMPOSITE, ArrayList<ViewPager2.OnPageChangeCallback>(3) as Any)

    /**
     * Only KIND_COMPOSITE reacts to scroll offsets; it forwards every frame to its callbacks.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            KIND_COMPOSITE -> dispatchScroll(position, positionOffset, positionOffsetPixels)
            // The other kinds do no work while scrolling.
            else -> Unit
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            KIND_MONTH -> (target as SolviTraActivity).run {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    val pager = viewPager ?: return@run
                    val currentItem = pager.currentItem
                    yearAdapter?.currentPosition = currentItem
                    // Remember the month shown on the page the user starts dragging from.
                    val adapter = yearAdapter
                    if (adapter != null && currentItem == adapter.currentPosition) {
                        // The holder can be null when that page has not been bound yet; the stored
                        // month is then left unchanged.
                        val holder = adapter.holders[currentItem]
                        if (holder != null) {
                            val month = holder.getCenteredMonth()
                            // Months outside 1..12 are ignored, so selectedMonth keeps its last
                            // valid value.
                            if (month in 1..12) {
                                adapter.selectedMonth = month
                            }
                        }
                    }
                }
            }
            KIND_COMPOSITE -> dispatchSettle(state)
            KIND_YEAR -> (target as YearActivity).run {
                if (viewPager?.adapter is YearPagerAdapter) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        // Both !! assume the pager and yearList exist, and that yearList has an
                        // entry for every page index.
                        val currentItem = viewPager!!.currentItem
                        val year = years!![currentItem]
                        calTargetYear.setYear(year)
                        updateTitle()
                        YearActivity.updateNavButtons(this)
                        // The year is applied only once the pager comes to rest, so swiping
                        // through several pages refreshes just once.
                        YearActivity.updateYearData(this, year, currentItem, 100L)
                    } else {
                        // Dragging or settling cancels a pending scroll, so an older year's scroll
                        // cannot run during a new swipe.
                        refreshJob?.cancel(null)
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            KIND_SETUP -> (target as IntroActivity).run {
                val pageCount     = pages.size
                val previousIndex = currentPageIndex

                // Clean up the page being left.
                if (previousIndex in 0 until pageCount && previousIndex != position) {
                    setupController?.apply {
                        val leaving = pages[previousIndex]
                        if (leaving == IntroPageType.LANGUAGE) {
                            // Leaving the language page without a confirmed choice defaults to Thai.
                            if (!getBooleanPref(activity, "K_SETUP_LANG_DONE")) {
                                // The preference is written first because the localized resources
                                // and isThai below read it back. Any language other than "en"
                                // counts as Thai.
                                putStringPref(activity, "language", "th")
                                resources  = getLocalizedResources(activity)
                                isThai     = !isLanguage(activity, "en")
                                prefsRepo.refresh()
                            }
                            // The callback is cleared whether or not a language was confirmed.
                            clearCallback()
                        }
                        if (leaving == IntroPageType.NOTIFICATION) {
                            clearSecondaryCallback()
                            pendingFlag = false
                        }
                        if (leaving == IntroPageType.FINISH) {
                            // Cancel the delayed runnable posted on the finish page's view.
                            val view = secondaryView
                            val runnable = secondaryRunnable
                            if (view != null && runnable != null) {
                                view.removeCallbacks(runnable)
                            }
                            // Both fields are nulled so a later visit cannot remove a stale
                            // runnable.
                            secondaryView     = null
                            secondaryRunnable = null
                        }
                    }
                }

                currentPageIndex = position
                // getOrNull gives null for an unknown index; swiping then stays enabled and the
                // dots stay visible.
                val newPage = pages.getOrNull(position)

                // No user swiping on the finish page, and the dots are hidden there.
                setupPager?.isUserInputEnabled = newPage != IntroPageType.FINISH
                dotsContainer?.visibility = if (newPage == IntroPageType.FINISH) View.INVISIBLE else View.VISIBLE

                updatePageDots(countRemainingPages(position))

                // A fresh token lets work started for an earlier visit detect that it is stale.
                val pendingToken = ++pageRequestCounter

                showPage(position, pendingToken, 0)

                // Notification permission still missing: allow it to be requested again.
                if (pages[position] == IntroPageType.NOTIFICATION &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                ) {
                    notificationPermissionRequested = false
                }

                updatePermissionState(position)
            }
            KIND_MONTH -> (target as SolviTraActivity).run {
                // currentPosition is updated even when no year exists for this page.
                yearAdapter?.currentPosition = position

                val year = days.getOrNull(position) ?: return@run
                calTargetYear.setYear(year)
                // Keep the chosen month; fall back to the current month if out of range.
                val adapter = yearAdapter
                // A missing adapter or month gives 0, which falls back to today. Calendar.MONTH is
                // zero-based, so March gives 2 + 1 = 3.
                val selected = adapter?.selectedMonth ?: 0
                val current = if (selected in 1..12) {
                    selected
                } else {
                    (Calendar.getInstance() as GregorianCalendar).get(Calendar.MONTH) + 1
                }
                // The month is set as pending before scrolling to it, and the title and layout
                // refresh afterwards.
                adapter?.setPendingMonth(current)
                yearAdapter?.scrollToMonth(position, current)
                updateTitle()
                requestSheetLayout()
            }
            KIND_COMPOSITE -> dispatchSelected(position)
            else -> Unit
        }
    }

    private fun dispatchScroll(position: Int, offset: Float, offsetPx: Int) {
        try {
            val callbacks = asList
            val size = callbacks.size
            // The size is read once before the loop. Callbacks run in list order, and changing the
            // list during dispatch is not supported.
            for (index in 0 until size) {
                callbacks[index].onPageScrolled(position, offset, offsetPx)
            }
        } catch (e: ConcurrentModificationException) {
            throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
        }
    }

    private fun dispatchSelected(position: Int) {
        try {
            val callbacks = asList
            val size = callbacks.size
            for (index in 0 until size) {
                callbacks[index].onPageSelected(position)
            }
        } catch (e: ConcurrentModificationException) {
            throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
        }
    }

    private fun dispatchSettle(state: Int) {
        try {
            val callbacks = asList
            val size = callbacks.size
            for (index in 0 until size) {
                callbacks[index].onPageScrollStateChanged(state)
            }
        } catch (e: ConcurrentModificationException) {
            throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
        }
    }

    /**
     * This cast is valid only for KIND_COMPOSITE; the other kinds hold an activity.
     */
    @Suppress("UNCHECKED_CAST")
    private val asList: MutableList<ViewPager2.OnPageChangeCallback>
        get() = target as MutableList<ViewPager2.OnPageChangeCallback>
}
