package app.notes

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The launch block of NoteFragment.saveNote: runs the editor's exit flow. The continuation slot of
 * the decompiled call is not used; launch supplies its own.
 */
class NoteSaveCoroutine(
    private val fragment: NoteFragment,
    private val isButton: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NoteExitCheck(fragment, isButton).run()
    }
}
