/*
 * Handles clicks on the yearly important-days screen, with the action picked by the integer given
 * at construction. Action 0 jumps the pager to today's year and month when the screen shows
 * another, and 1 does the same through a new action-0 listener. Action 2 switches the fallback
 * quote between three lines and full length, and 3 clears noteDayIndex before calling
 * showNoteSheet(false). Action 4 steps the pager back one page and any other value steps it
 * forward, both only within the pages of days.
 */
package app.calendar.ui

import android.view.View

import com.raldetec.holydays.pageSolviTra.SolviTraActivity

import java.util.Calendar

class DayActivityClickListener(
    private val activity: SolviTraActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val solviTraActivity = activity
        when (action) {
            0 -> {
                val cal = Calendar.getInstance() as java.util.GregorianCalendar
                val currentYear = cal.get(Calendar.YEAR)
                val currentMonth = cal.get(Calendar.MONTH) + 1
                // A missing selected month or one outside 1..12 becomes null, which never equals
                // currentMonth, so the jump runs. For example, selectedMonth 0 gives null and
                // forces a jump.
                val pendingMonth = solviTraActivity.yearAdapter?.selectedMonth?.takeIf { it in 1..12 }
                if (solviTraActivity.calTargetYear.getYear() != currentYear || pendingMonth != currentMonth) {
                    val todayCal = Calendar.getInstance() as java.util.GregorianCalendar
                    val freshYear = todayCal.get(Calendar.YEAR)
                    val freshMonth = todayCal.get(Calendar.MONTH) + 1
                    // The page index is the year's position in days; a year not found gives -1 and
                    // nothing changes.
                    val freshIndex = solviTraActivity.days.indexOf(freshYear)
                    if (freshIndex >= 0) {
                        solviTraActivity.yearAdapter?.selectedMonth = freshMonth
                        solviTraActivity.yearAdapter?.pendingMonth = freshMonth
                        solviTraActivity.calTargetYear.setYear(freshYear)
                        solviTraActivity.updateTitle()
                        solviTraActivity.updateNavArrows()
                        solviTraActivity.yearAdapter?.currentPosition = freshIndex
                        solviTraActivity.viewPager?.setCurrentItem(freshIndex, false)
                        // Posting defers the month scroll until after the pager has switched to
                        // the new page.
                        solviTraActivity.viewPager?.post { solviTraActivity.yearAdapter?.scrollToMonth(freshIndex, freshMonth) }
                    }
                }
            }
            1 -> {
                DayActivityClickListener(solviTraActivity, 0).onClick(v)
            }
            2 -> {
                // The toggle applies only while the fallback container is visible.
                if (solviTraActivity.llNoteNativeFallbackContainer.visibility == android.view.View.VISIBLE) {
                    solviTraActivity.isFallbackShown = !solviTraActivity.isFallbackShown
                    solviTraActivity.tvNoteNativeFallbackQuote?.let {
                        if (solviTraActivity.isFallbackShown) {
                            it.maxLines = Int.MAX_VALUE
                            it.ellipsize = null
                        } else {
                            it.maxLines = 3
                            it.ellipsize = android.text.TextUtils.TruncateAt.END
                        }
                    }
                    // Asks the ad card to re-measure for the quote's new height.
                    solviTraActivity.cvNativeAd?.requestLayout()
                }
            }
            3 -> {
                solviTraActivity.noteDayIndex = null
                solviTraActivity.showNoteSheet(false)
            }
            4 -> {
                solviTraActivity.viewPager?.let { vp ->
                    val idx = vp.currentItem
                    if (idx > 0) vp.setCurrentItem(idx - 1, false)
                }
            }
            else -> {
                solviTraActivity.viewPager?.let { vp ->
                    val idx = vp.currentItem
                    // Stops at the last page; with 5 days on item 4, nothing moves.
                    if (idx < solviTraActivity.days.size - 1) vp.setCurrentItem(idx + 1, false)
                }
            }
        }
    }
}
