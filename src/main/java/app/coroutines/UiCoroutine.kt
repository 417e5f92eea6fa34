/*
 * Runs one task chosen by switchId against a screen or application object. The tasks are a sync on
 * the IO dispatcher, rebuilding a list of swipeable note cards, restoring a month pager page,
 * handing off from a preload screen to the month screen, opening the store's subscription page, or
 * loading settings pages into an adapter. invoke first casts target for the chosen kind, then a
 * second when runs that kind's branch. Each note card's touch listener gets its own set of Ref
 * holders, and animateSwipe writes an isOpen holder of that kind.
 */
package app.coroutines

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager
import com.raldetec.holydays.MyApplication
import com.raldetec.holydays.R
import com.raldetec.holydays.db.EntNote
import com.raldetec.holydays.pageSolviTra.SolviTraActivity
import com.raldetec.holydays.pageMonth.MonthActivity
import com.raldetec.holydays.pageMonth.MonthPreload
import com.raldetec.holydays.pageMore.MoreActivity
import com.raldetec.holydays.pageSetting.SettingActivity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.backup.PrefsHelper
import app.billing.UiUtils
import app.settings.SettingSimpleAction
import app.settings.SettingTask
import app.sync.SyncTaskContinuation
import app.ui.actions.ClickDispatcher
import app.ui.SwipeTouchListener
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Suspend body shared by several screens and workers; switchId selects which task runs on target.
// It is a coroutine block (suspend CoroutineScope.() -> Unit) as the callers' launch expects;
// completion is the null continuation those calls pass and is not used.
class UiCoroutine(private val target: Any, completion: Continuation<*>?, private val switchId: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * An unknown switchId throws IllegalArgumentException from the first when, so the else branch
     * of the second when is never reached.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast runs before any work, so a target of the wrong type fails with
        // ClassCastException.
        val selfCopy = when (switchId) {
            4 -> (target as MyApplication)
            6 -> (target as SolviTraActivity)
            7 -> (target as MonthActivity)
            9 -> (target as MonthPreload)
            11 -> (target as MoreActivity)
            12 -> (target as SettingActivity)
            else -> throw IllegalArgumentException("UiCoroutine kind $switchId")
        }

        // Each branch casts selfCopy again only to smart-cast it, and every branch ends in Unit.
        return when (switchId) {
            4 -> {
                selfCopy as MyApplication
                // Sync kind 3 runs on the IO dispatcher and its return value is dropped; this
                // branch does no view work.
                withContext(Dispatchers.IO) { SyncTaskContinuation(selfCopy, null, 3).invokeSuspend(Unit) }
                Unit
            }

            6 -> {
                selfCopy as SolviTraActivity
                // Sync kind 4 loads notes on the IO dispatcher; the cast checks only that the
                // result is a List, and element types are not checked until each note is used.
                val notes = withContext(Dispatchers.IO) { SyncTaskContinuation(selfCopy, null, 4).invokeSuspend(Unit) } as List<EntNote>
                // Back on the caller's dispatcher, the native ad card is visible only when
                // adManager reports the app is not ad free.
                selfCopy.cvNativeAd.isVisible = !selfCopy.adManager.isAdFree()
                selfCopy.cancelPendingRefresh()

                // An empty list hides the container and shows the empty-note card instead, and no
                // cards are built.
                if (notes.isEmpty()) {
                    selfCopy.notesContainer.visibility = View.GONE
                    selfCopy.cvEmptyNote.visibility = View.VISIBLE
                } else {
                    selfCopy.cvEmptyNote.visibility = View.GONE
                    selfCopy.notesContainer.visibility = View.VISIBLE

                    val inflater = LayoutInflater.from(selfCopy)
                    // Note text and pencil tint copy the title's current text colour, which is
                    // read once for all cards.
                    val textColor = selfCopy.tvTitleDate.currentTextColor
                    val theme = PreferenceManager.getDefaultSharedPreferences(selfCopy).getString("Theme", "")
                    // Dark means the Theme preference contains "dark" anywhere, for example "dark"
                    // or "amoled_dark"; a missing value reads as "" and gives the light colours.
                    val isDark = (theme ?: "").contains("dark")
                    // This is the fallback colour handed to resolveNoteColor for notes that carry
                    // their own colour value.
                    val defaultColor = if (isDark) selfCopy.getColor(R.color.card_bg_default_dark) else selfCopy.getColor(R.color.card_bg_default)

                    notes.forEach { note ->
                        val itemView = inflater.inflate(R.layout.item_note_swipe, selfCopy.notesContainer, false)

                        val btnDelete = itemView.findViewById<ImageView>(R.id.btnDelete)
                        val cardView = itemView.findViewById<MaterialCardView>(R.id.cvNoteItem)
                        val tvNote = itemView.findViewById<MaterialTextView>(R.id.tvNoteItem)
                        val tvReadMore = itemView.findViewById<MaterialTextView>(R.id.tvReadMore)
                        val llAlarm = itemView.findViewById<View>(R.id.llAlarm)
                        val tvAlarm = itemView.findViewById<MaterialTextView>(R.id.tvAlarmTime)
                        val imgPencil = itemView.findViewById<ImageView>(R.id.imgPencil)

                        tvNote.text = note.content
                        // Read more is hidden for every card.
                        tvReadMore.isGone = true

                        val bgColor = when {
                            // A null or 0 colour means none was chosen, so a fixed literal per
                            // theme is used and resolveNoteColor is skipped.
                            note.noteBgColor == null || note.noteBgColor == 0 -> {
                                if (isDark) Color.parseColor("#1F2730") else Color.parseColor("#EEF8F6")
                            }
                            else -> UiUtils.resolveNoteColor(
                                selfCopy,
                                isDark,
                                note.noteBgColor,
                                defaultColor
                            )
                        }

                        cardView.setCardBackgroundColor(bgColor)
                        tvNote.setTextColor(textColor)
                        imgPencil.imageTintList = ColorStateList.valueOf(textColor)

                        // Alarm times are zero-padded to two digits, so notifyH 7 and notifyM 5
                        // show "07:05"; a null part shows as 00.
                        if (note.isNotify) {
                            val h = note.notifyH ?: 0
                            val m = note.notifyM ?: 0
                            tvAlarm.text = "${h.toString().padStart(2, '0')}:${m.toString().padStart(2, '0')}"
                            tvAlarm.setTextColor(textColor)
                            llAlarm.visibility = View.VISIBLE
                        } else {
                            llAlarm.visibility = View.GONE
                        }

                        // Delete action width and touch slop are the same for every card but are
                        // looked up once per note.
                        val actionWidth = selfCopy.resources.getDimensionPixelSize(R.dimen.swipe_delete_action_width)
                        val touchSlop = ViewConfiguration.get(selfCopy).scaledTouchSlop

                        // Fresh holders are made for each card, so one card's swipe position,
                        // gesture start and open state are not shared with another's.
                        val startX = Ref.FloatRef()
                        val startY = Ref.FloatRef()
                        val currentTranslation = Ref.FloatRef()
                        val isSwiping = Ref.BooleanRef()
                        val isOpen = Ref.BooleanRef()

                        cardView.setOnTouchListener(
                            SwipeTouchListener(
                                startX, startY, currentTranslation, isSwiping, touchSlop, actionWidth,
                                isOpen, selfCopy, note, cardView, 0
                            )
                        )

                        // Each delete button gets its own LongRef, not shared with other notes'
                        // buttons.
                        val lastClick = Ref.LongRef()
                        btnDelete.setOnClickListener(ClickDispatcher(lastClick, selfCopy, note, 3))

                        // The item was inflated with attachToRoot false, so it gets the
                        // container's layout params but is attached only by this addView.
                        selfCopy.notesContainer.addView(itemView)
                    }
                }
                Unit
            }

            7 -> {
                // Waits 100 ms before reading currentPageIndex; setCurrentItem jumps without
                // smooth scrolling, and a null viewPager skips the call.
                delay(100L)
                selfCopy as MonthActivity
                val safePageIndex = selfCopy.currentPageIndex
                selfCopy.viewPager?.setCurrentItem(safePageIndex, false)
                Unit
            }
            9 -> {
                selfCopy as MonthPreload
                // The no-animation flag and overridePendingTransition(0, 0) together suppress the
                // transition into MonthActivity.
                val intent = Intent(selfCopy, MonthActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

                selfCopy.startActivity(intent)
                selfCopy.overridePendingTransition(0, 0)
                // finish runs 300 ms after startActivity returns, so the preload screen stays
                // until then.
                delay(300L)
                selfCopy.finish()
                Unit
            }
            11 -> {
                // Opening the subscription page waits two seconds first.
                delay(2000L)
                selfCopy as MoreActivity
                // The sku placeholder is filled with the fixed yearly subscription id, then the
                // package placeholder with this app's package name.
                val url = "https://play.google.com/store/account/subscriptions?sku=[SUBSCRIPTION_ID]&package=[PACKAGE_NAME]".replace(
                    "[SUBSCRIPTION_ID]",
                    "buddhist.holydays.subscription.1year"
                )
                val urlManagePlan = url.replace("[PACKAGE_NAME]", selfCopy.packageName).replace(
                    "[PUBLISHER_NAME]",
                    "ExamplePublisher"
                )
                // Only ActivityNotFoundException is swallowed, so when no app can open the link
                // nothing happens; other exceptions propagate.
                try {
                    selfCopy.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(urlManagePlan))
                    ) // launch Google Play settings
                } catch (_: ActivityNotFoundException) {
                }
                Unit
            }
            12 -> {
                selfCopy as SettingActivity
                val provider = selfCopy.dataProvider
                PrefsHelper.getBooleanPref(selfCopy, "PRO_VERSION")
                // Arguments are positional, so their order must match getPages.
                // localizedResources must already be set, or the !! throws NullPointerException.
                val items = provider.getPages(
                    SettingTask(selfCopy, 22),
                    SettingTask(selfCopy, 24),
                    SettingTask(selfCopy, 26),
                    SettingTask(selfCopy, 27),
                    SettingTask(selfCopy, 28),
                    SettingTask(selfCopy, 29),
                    SettingSimpleAction(selfCopy, 0),
                    SettingSimpleAction(selfCopy, 1),
                    SettingSimpleAction(selfCopy, 2),
                    SettingSimpleAction(selfCopy, 4),
                    SettingSimpleAction(selfCopy, 3),
                    SettingSimpleAction(selfCopy, 5),
                    SettingSimpleAction(selfCopy, 6),
                    SettingSimpleAction(selfCopy, 7),
                    SettingSimpleAction(selfCopy, 8),
                    SettingSimpleAction(selfCopy, 9),
                    SettingSimpleAction(selfCopy, 10),
                    SettingSimpleAction(selfCopy, 11),
                    SettingSimpleAction(selfCopy, 12),
                    SettingTask(selfCopy, 23),
                    SettingTask(selfCopy, 25),
                    selfCopy.localizedResources!!,
                    selfCopy.headerBgColor,
                    selfCopy.headerTextColor,
                )
                // getPages runs on the caller's dispatcher; only the adapter update moves to Main,
                // where notifyDataSetChanged redraws all rows.
                withContext(Dispatchers.Main) { selfCopy.adapter.callback = items; selfCopy.adapter.notifyDataSetChanged() }
                Unit
            }
            else -> Unit
        }
    }

    /**
     * Holds animateSwipe so listeners can call it without an instance.
     */
    companion object {
        // Slides the card horizontally and records whether it now rests in the open (delete visible) position.
        @JvmStatic
        fun animateSwipe(view: MaterialCardView, isOpen: Ref.BooleanRef, actionWidth: Int, translationX: Float) {
            // The animation runs over 160 ms; the translation target, not the end of the
            // animation, decides isOpen.
            view.animate().translationX(translationX).setDuration(160L).start()
            // Open means at least actionWidth - 1 pixels to the left; for example, actionWidth 200
            // gives a threshold of -199, so -200 is open while -150 and 0 are closed.
            isOpen.element = translationX <= -actionWidth + 1
        }
    }
}
