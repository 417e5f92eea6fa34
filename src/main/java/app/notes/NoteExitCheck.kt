/*
 * Closes the note screen once the soft keyboard is hidden: it polls for the keyboard, asks
 * ConsentAdManager's interstitial to show, then pops the back stack. When leaving without the
 * button and without a save, it pops quietly if the text, color and reminder settings still match
 * the saved snapshot. Otherwise it first publishes a note_updated fragment result describing the
 * note.
 */
package app.notes

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.backup.ConsentAdManager
import kotlinx.coroutines.delay

class NoteExitCheck(private val noteFragment: NoteFragment, private val isButton: Boolean) {
    suspend fun run() {
        val startTime = System.currentTimeMillis()
        // Wait up to 1.2 s for the soft keyboard to hide before leaving.
        while (noteFragment.isAdded) {
            val view = noteFragment.view
            val isKeyboardShowing = if (view != null) {
                ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
            } else false
            if (!isKeyboardShowing) break
            if (System.currentTimeMillis() - startTime >= 1200) break
            delay(30)
        }
        // Each suspension can outlast the fragment, so isAdded is checked again before
        // requireContext or requireActivity, which throw once it is detached.
        if (!noteFragment.isAdded) return
        val manager = ConsentAdManager.getInstance(noteFragment.requireContext())
        manager.interstitial.show(noteFragment.requireActivity(), null)
        delay(200)
        if (!noteFragment.isAdded) return
        if (!isButton && !noteFragment.isUpdating) {
            val originalText = noteFragment.noteEditText.text?.toString()?.trim() ?: ""
            val originalContent = noteFragment.noteContent.trim()
            var hasChanged = originalText != originalContent || noteFragment.colorIndex != noteFragment.savedColorIndex
            if (!hasChanged) {
                // Hour and minute count only while reminders are on: with reminders off before and
                // after, moving the time from 8:00 to 9:00 is not a change.
                hasChanged = noteFragment.notifyEnabled != noteFragment.savedNotifyEnabled ||
                    (noteFragment.notifyEnabled && (noteFragment.notifyHour != noteFragment.savedNotifyHour ||
                    noteFragment.notifyMinute != noteFragment.savedNotifyMinute))
            }
            if (!hasChanged) {
                noteFragment.parentFragmentManager.popBackStack()
                return
            }
        }
        val fragmentManager = noteFragment.parentFragmentManager
        val resultBundle = Bundle().apply {
            putInt("year", noteFragment.year)
            putInt("month", noteFragment.month)
            putInt("day", noteFragment.day)
            putInt("position", noteFragment.position)
            noteFragment.noteId?.let { putInt("note_id", it) }
            // NoteActionTask sets dirtyFlag when a new note first gets its id.
            putBoolean("scroll_to_bottom", noteFragment.dirtyFlag)
            putBoolean("open_from_month_list", noteFragment.openFromMonthList)
            putBoolean("open_from_month_grid", noteFragment.openFromMonthGrid)
        }
        fragmentManager.setFragmentResult("note_updated", resultBundle)
        fragmentManager.popBackStack()
    }
}
