// LEFT OUT of the build (the pom excludes this file): the UiCoroutine kinds that nothing in the
// app constructs. Kinds 0, 1, 2, 3, 5, 10 and else are kotlinx/WorkManager/DataStore internals
// (a task holder, a preference store refresh, a Deferred await, ConstraintTrackingWorker,
// DataStore Preferences.asMap, a settings source, a FlowCollector emit); kind 8 duplicated
// MonthCalendarAdapter's own row loading through its private state. Moved verbatim from
// app/coroutines/UiCoroutine.kt.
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
import androidx.work.impl.workers.ConstraintTrackingWorker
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
import app.billing.PreferenceStore
import app.billing.ProPrefs
import app.calendar.MonthCalendarAdapter
import app.data.PreferencesReader
import app.settings.ApplySettingItems
import app.settings.SettingItemsHolder
import app.settings.SettingSimpleAction
import app.settings.SettingTask
import app.sync.SyncTaskContinuation
import app.ui.ClickHandler
import app.ui.NoteColors
import app.ui.SwipeTouchListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Suspend body shared by several screens and workers; switchId selects which task runs on target.
class UiCoroutine(private val target: Any, private val switchId: Int) {
    /**
     * Runs on two when blocks over switchId. The first checks that target has the type tied to
     * that kind. The second runs that kind's task and returns its result.
     */
    suspend operator fun invoke(): Any? {
        // Each cast throws ClassCastException when target lacks the type that switchId names, so a
        // mismatched pair fails before any task starts.
        val selfCopy = when (switchId) {
            0 -> (target as TaskHolder)
            1 -> (target as PreferenceStore)
            2 -> (target as va.m_2)
            3 -> (target as ConstraintTrackingWorker)
            4 -> (target as MyApplication)
            5 -> (target as PreferencesReader)
            6 -> (target as SolviTraActivity)
            7 -> (target as MonthActivity)
            8 -> (target as MonthCalendarAdapter)
            9 -> (target as MonthPreload)
            10 -> (target as SettingItemsHolder)
            11 -> (target as MoreActivity)
            12 -> (target as SettingActivity)
            else -> (target as ya.o_2)
        }
        // Kinds 0, 1, 8 and else return Unit. Kinds 2, 3, 5 and 10 hand the called method's result
        // to the suspended caller.
        return when (switchId) {
            0 -> {
                selfCopy as TaskHolder
                selfCopy.task.execute()
                Unit
            }
            1 -> {
                selfCopy as PreferenceStore
                selfCopy.refresh()
                Unit
            }
            2 -> {
                selfCopy as va.m_2
                selfCopy.b0()
            }

            3 -> {
                selfCopy as ConstraintTrackingWorker
                ConstraintTrackingWorker.c(selfCopy)
            }

            5 -> {
                selfCopy as PreferencesReader
                // Reads the current value of the data store's data flow and calls a on it. When
                // that value is null, y9.r_2.s is returned instead.
                val preferences = ya.f0_2.g(selfCopy.storeHolder.dataStore.data) as f1.b_2?
                preferences?.a() ?: y9.r_2.s
            }
            8 -> {
                selfCopy as MonthCalendarAdapter

                // The caller suspends while the rows load on the IO dispatcher, then resumes with
                // the result cast to a list.
                val newItems = withContext(Dispatchers.IO, SyncTaskContinuation(selfCopy, null, 6)) as List<*>

                // New rows are applied when month data already exists or no load is in progress.
                // For example, monthData null with isLoading true drops the rows.
                if (selfCopy.monthData != null || !selfCopy.isLoading) {
                    // isLoading is set before the diff runs and is not cleared here, so it stays
                    // true afterwards.
                    selfCopy.isLoading = true
                    selfCopy.setItemsWithDiff(newItems)
                }
                Unit
            }
            10 -> {
                selfCopy as SettingItemsHolder
                // Returns whatever the settings source's load call produces.
                selfCopy.source.load()
            }
            else -> {
                selfCopy as ya.o_2
                // Passes za.k_2.s to a. Any result of that call is ignored, and Unit is returned.
                selfCopy.a(za.k_2.s)
                Unit
            }
        }
    }

}
