/*
 * Runs one of two steps of the save indicator on NoteFragment, chosen by taskType: mode 0 fades it
 * out, and any other mode pops it in.
 */
package app.notes

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SuccessIndicatorAnimation(
    private val taskType: Int,
    private val noteFragment: NoteFragment
) : suspend (CoroutineScope) -> Unit {
    /** The decompiled launch-block form (fragment, continuation slot, taskType); launch supplies the continuation. */
    constructor(noteFragment: NoteFragment, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, taskType: Int) : this(taskType, noteFragment)

    /**
     * The coroutine scope is ignored; invoking just runs the selected mode.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val fragment = noteFragment
        when(taskType) {
            0 -> {
                delay(1000)
                // After the 1 s pause, the indicator fades to transparent and half size over 300
                // ms, but only if the fragment is still attached.
                if (fragment.isAdded) {
                    fragment.successIndicator.animate().alpha(0.0f).scaleX(0.5f).scaleY(0.5f).setDuration(300).withEndAction(NoteFragmentTask(3, fragment)).start()
                }
            }
            else -> {
                delay(100)
                if (fragment.isAdded) {
                    fragment.setPreviewMode(true)
                    fragment.successIndicator.visibility = View.VISIBLE
                    // The indicator is reset to transparent and half size before animating, so
                    // each pop-in starts from the same state.
                    fragment.successIndicator.alpha = 0.0f
                    fragment.successIndicator.scaleX = 0.5f
                    fragment.successIndicator.scaleY = 0.5f
                    fragment.successIndicator.animate().alpha(0.7f).scaleX(1.2f).scaleY(1.2f).setDuration(50).withEndAction(NoteFragmentTask(1, fragment)).start()
                }
            }
        }
    }
}
