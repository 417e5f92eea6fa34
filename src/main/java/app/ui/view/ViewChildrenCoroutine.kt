package app.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

class ViewChildrenCoroutine(private val view: View) {
    // Yields the view itself, then every view nested below it.
    suspend fun SequenceScope<View>.yieldAllViews() {
        yield(view)
        // Only a ViewGroup has descendants; any other view yields just itself.
        if (view is ViewGroup) yieldAll(view.descendants)
    }
}
