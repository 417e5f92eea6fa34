/*
 * Resizes calendar cards or resets a note bottom sheet, as a Runnable. The constructors store an
 * activity, a target object, a flag and a type, and run() picks its branch by type and casts the
 * stored objects to match. Types 0 and 1 read the measured heights of the day-info and patimok
 * cards, pin the zodiac or wan pra card to those heights, and then lay out the container again.
 * Any other type lays out and collapses the MonthActivity note sheet, then posts a follow-up
 * scroll or update task.
 */
package app.calendar.ui

import android.view.View
import android.widget.LinearLayout
import app.backup.BaseActivity
import app.billing.TaskRunnable
import app.calendar.MonthUpdateTask
import com.raldetec.holydays.pageSolviTra.SolviTraActivity
import com.raldetec.holydays.pageMonth.MonthActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.internal.Ref

class CardHeightTask : Runnable {
    /**
     * Fixes type at 2, so run() takes the else branch, where targetObj is read as a Ref.ObjectRef
     * whose element is the note section to scroll to, or null.
     */
    constructor(targetAct: MonthActivity, targetObj: Ref.ObjectRef<*>, runFlag: Boolean) {
        this.targetAct = targetAct
        this.targetObj = targetObj
        this.runFlag = runFlag
        this.type = 2
    }

    /**
     * Type 0 needs an SolviTraActivity and type 1 a MonthActivity. Any other type needs a
     * MonthActivity and a Ref.ObjectRef, or the casts in run() throw ClassCastException.
     */
    constructor(targetAct: BaseActivity, runFlag: Boolean, targetObj: LinearLayout, type: Int) {
        this.type = type
        this.targetAct = targetAct
        this.runFlag = runFlag
        this.targetObj = targetObj
    }

    val targetAct: BaseActivity
    /**
     * Typed as Any because it holds a LinearLayout for types 0 and 1 and a Ref.ObjectRef
     * otherwise; run() casts it per branch.
     */
    val targetObj: Any
    /**
     * In types 0 and 1, false sizes only the zodiac card and true sizes the wan pra card.
     * Otherwise it allows the fallback update task when no section is selected.
     */
    val runFlag: Boolean
    val type: Int

    override fun run() {
        when (type) {
            0 -> {
                val act = targetAct as SolviTraActivity
                val targetObj = targetObj as LinearLayout
                // Heights are read when run() executes. A card with no measured height reports 0,
                // and the dayInfoHeight > 0 check then leaves every card unchanged.
                val dayInfoHeight = act.cvDayInfo.height
                val yokMikHeight = act.cvPatimok.height
                var isDaily = false
                // Both visibility and a positive measured height are needed before cvZodiac is
                // matched to the patimok card.
                if (act.cvPatimok.visibility == View.VISIBLE) {
                    isDaily = true
                }
                if (dayInfoHeight > 0) {
                    if (!runFlag) {
                        // ┌─────────────────────────────────┐
                        // │ zodiac card takes day height    │
                        // └─────────────────────────────────┘
                        val layoutParams = act.cvZodiac.layoutParams as LinearLayout.LayoutParams
                        layoutParams.height = dayInfoHeight
                        // Weight 0 keeps LinearLayout from handing this card a share of the spare
                        // space, so the pixel height set above is what it gets.
                        layoutParams.weight = 0f
                        act.cvZodiac.layoutParams = layoutParams
                        // The card's params are reassigned first and the container is then asked
                        // to lay out again, so the new height is measured in the next pass.
                        targetObj.requestLayout()
                    } else {
                        // Example: with a 300 px day-info card and a visible 120 px patimok card,
                        // cvWanPra is set to 300 and cvZodiac to 120.
                        if (isDaily && yokMikHeight > 0) {
                            // ┌─────────────────────────────────┐
                            // │   dayInfoHeight - cvWanPra      │
                            // │   yokMikHeight  - cvZodiac      │
                            // └─────────────────────────────────┘
                            val layoutParams1 = act.cvWanPra.layoutParams as LinearLayout.LayoutParams
                            layoutParams1.height = dayInfoHeight
                            layoutParams1.weight = 0f
                            act.cvWanPra.layoutParams = layoutParams1
                            val layoutParams2 = act.cvZodiac.layoutParams as LinearLayout.LayoutParams
                            layoutParams2.height = yokMikHeight
                            layoutParams2.weight = 0f
                            act.cvZodiac.layoutParams = layoutParams2
                            targetObj.requestLayout()
                        } else if (runFlag) {
                            // ┌─────────────────────────────────┐
                            // │ wan pra card takes day height   │
                            // └─────────────────────────────────┘
                            val layoutParams1 = act.cvWanPra.layoutParams as LinearLayout.LayoutParams
                            // Here cvZodiac keeps its current params and only the wan pra card
                            // takes the day-info height.
                            layoutParams1.height = dayInfoHeight
                            layoutParams1.weight = 0f
                            act.cvWanPra.layoutParams = layoutParams1
                            targetObj.requestLayout()
                        }
                    }
                }
            }
          // Same steps as type 0, applied to the MonthActivity cards.
          1 -> {
              val act = targetAct as MonthActivity
              val targetObj = targetObj as LinearLayout
              val dayInfoHeight = act.cvDayInfo.height
              val yokMikHeight = act.cvPatimok.height
              var isDaily = false
              if (act.cvPatimok.visibility == View.VISIBLE) {
                  isDaily = true
              }
                if (dayInfoHeight > 0) {
                    if (!runFlag) {
                        // ┌─────────────────────────────────┐
                        // │ zodiac card takes day height    │
                        // └─────────────────────────────────┘
                        val layoutParams = act.cvZodiac.layoutParams as LinearLayout.LayoutParams
                        layoutParams.height = dayInfoHeight
                        layoutParams.weight = 0f
                        act.cvZodiac.layoutParams = layoutParams
                        targetObj.requestLayout()
                    } else {
                        if (isDaily && yokMikHeight > 0) {
                            // ┌─────────────────────────────────┐
                            // │   dayInfoHeight - cvWanPra      │
                            // │   yokMikHeight  - cvZodiac      │
                            // └─────────────────────────────────┘
                            val layoutParams1 = act.cvWanPra.layoutParams as LinearLayout.LayoutParams
                            layoutParams1.height = dayInfoHeight
                            layoutParams1.weight = 0f
                            act.cvWanPra.layoutParams = layoutParams1
                            val layoutParams2 = act.cvZodiac.layoutParams as LinearLayout.LayoutParams
                            layoutParams2.height = yokMikHeight
                            layoutParams2.weight = 0f
                            act.cvZodiac.layoutParams = layoutParams2
                            targetObj.requestLayout()
                        } else if (runFlag) {
                            // ┌─────────────────────────────────┐
                            // │ wan pra card takes day height   │
                            // └─────────────────────────────────┘
                            val layoutParams1 = act.cvWanPra.layoutParams as LinearLayout.LayoutParams
                            layoutParams1.height = dayInfoHeight
                            layoutParams1.weight = 0f
                            act.cvWanPra.layoutParams = layoutParams1
                            targetObj.requestLayout()
                        }
                    }
                }
            }
            else -> {
                val act = targetAct as MonthActivity
                val holder = targetObj as Ref.ObjectRef<*>
                // Both views are laid out again before the peek height is updated and the sheet
                // state is changed.
                act.noteSheet.requestLayout()
                act.noteSheetScroll?.requestLayout()
                act.updateSheetPeekHeight()
                // Collapse the sheet unless it is hidden.
                val b = act.noteSheetBehavior
                // A null behavior skips this step. A hidden sheet stays hidden, and any other
                // state is set to collapsed.
                if (b != null && b.state != BottomSheetBehavior.STATE_HIDDEN) {
                    b.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                // Posted so the relayout has happened first: the selected section
                // if there is one, otherwise the fallback task when runFlag is set.
                act.noteSheetScroll?.let { sv ->
                    val section = holder.element as View?
                    if (section != null) {
                        sv.post(TaskRunnable(18, act, section))
                    } else if (runFlag) {
                        sv.post(MonthUpdateTask(act, 5))
                    }
                }
                // These fields are cleared right away, before either posted task runs.
                act.scrollToNoteId = null
                act.isDataChanged = false
            }
        }
    }
}
