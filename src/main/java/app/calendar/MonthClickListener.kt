/*
 * Handles clicks on the month screen: the id passed to the constructor picks the action, and every
 * branch reads and writes state kept on the MonthActivity. Ids 3 and 4 find the neighbouring
 * MonthKey in monthDays by pager index and hand the page change to a DeferredAction. They then
 * store the new year and month and refresh the title and arrows. Id 2 rebuilds the calendar state
 * for today only when another month is shown. Ids 5 and 6 both open the year dialog, and any other
 * id hides the note sheet.
 */
package app.calendar

import android.text.TextUtils
import android.view.View
import app.holder.MultiTypeHolder
import com.raldetec.holydays.pageMonth.MonthActivity
import java.util.Calendar
import java.util.GregorianCalendar

class MonthClickListener(
    private val activity: MonthActivity,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val holder = activity
        when (id) {
            // 0: expands or collapses the fallback quote while its container is visible
            0 -> {
                // The toggle does nothing while the fallback container is hidden, and the !!
                // throws if that container view is null.
                val visible = holder.llNoteNativeFallbackContainer!!.visibility == View.VISIBLE
                if (!visible) return
                holder.isFallbackExpanded = !holder.isFallbackExpanded
                // When expanded, the line cap and ellipsis are removed; when collapsed, the quote
                // shows three lines ending in an ellipsis.
                if (holder.isFallbackExpanded) {
                    holder.tvNoteNativeFallbackQuote?.maxLines = Int.MAX_VALUE
                    holder.tvNoteNativeFallbackQuote!!.ellipsize = null
                } else {
                    holder.tvNoteNativeFallbackQuote?.maxLines = 3
                    holder.tvNoteNativeFallbackQuote!!.ellipsize = TextUtils.TruncateAt.END
                }
                // Asks the card to lay out again, because the quote's height changes with its line
                // count.
                holder.cvNativeAd?.requestLayout()
            }
            // 1: clears the selected note day and rebuilds the note content
            1 -> {
                holder.noteId = null
                holder.updateNoteContent(false, holder.isRefreshPending)
            }
            // 2: jumps to today's month
            2 -> {
                val state = holder.calendarState
                val currentYear = state.getYear()
                val currentMonth = state.getMonth()
                val calToday = Calendar.getInstance() as GregorianCalendar
                // Calendar.MONTH is zero-based, so April reads 3 and becomes 4, which matches the
                // one-based month in the state; if year and month both match, the click does
                // nothing.
                if (calToday.get(Calendar.YEAR) != currentYear || calToday.get(Calendar.MONTH) + 1 != currentMonth) {
                    holder.calendarState = MultiTypeHolder(1)
                    holder.scrollToCurrentPage()
                    holder.updateTitle()
                    holder.updateNavArrows()
                }
            }
            // 3: previous month
            3 -> {
                val vp = holder.viewPager ?: return
                val days = holder.monthDays ?: return
                // An invisible arrow marks the end of the range, so the click is ignored as if the
                // button were disabled.
                if (holder.imgPrev?.visibility == View.INVISIBLE) return
                val curIdx = vp.currentItem
                // Index 0 is the first month, so there is no earlier page to go to.
                if (curIdx <= 0) return
                val newIdx = curIdx - 1
                val mk = days.getOrNull(newIdx) ?: return
                // runOnUiThread runs the action at once when called on the main thread, where
                // clicks arrive, so it runs before the state below is moved to mk.
                holder.runOnUiThread(DeferredAction(holder, mk, vp, newIdx, 0))
                holder.calendarState.setYear(mk.year)
                holder.calendarState.setMonthClamped(mk.month)
                holder.updateTitle()
                holder.updateNavArrows()
            }
            // 4: next month
            4 -> {
                val vp = holder.viewPager ?: return
                val days = holder.monthDays ?: return
                if (holder.imgNextBtn?.visibility == View.INVISIBLE) return
                // There is no upper bound test here; getOrNull returns null one past the last
                // entry, and the click stops.
                val newIdx = vp.currentItem + 1
                val mk = days.getOrNull(newIdx) ?: return
                holder.runOnUiThread(DeferredAction(holder, mk, vp, newIdx, 1))
                holder.calendarState.setYear(mk.year)
                holder.calendarState.setMonthClamped(mk.month)
                holder.updateTitle()
                holder.updateNavArrows()
            }
            5 -> holder.showYearOptionDialog()
            6 -> holder.showYearOptionDialog()
            else -> holder.hideNoteSheet()
        }
    }
}
