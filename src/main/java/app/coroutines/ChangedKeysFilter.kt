/*
 * Remembers the last IntArray in the shared state holder and emits the names of keys whose watched
 * slot, indices[i] for keys[i], differs from it.
 */
package app.coroutines

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ChangedKeysFilter(
    val state: Ref.ObjectRef<IntArray?>,
    val collector: FlowCollector<Set<String>>,
    val keys: Array<String>,
    val indices: IntArray
) : FlowCollector<IntArray> {
    // The first value emits every key; later values emit only the keys whose entry changed.
    suspend fun collect(value: IntArray) {
        val last = state.element
        if (last == null) {
            collector.emit(y9.h_2.d0(keys))
        } else {
            val changed = keys.withIndex().mapNotNull { (i, key) ->
                val j = indices[i]
                // Each j must fit both arrays; for example, indices [0, 2] compares only slots 0
                // and 2.
                if (last[j] != value[j]) key else null
            }
            if (changed.isNotEmpty()) collector.emit(y9.i_2.n0(changed))
        }
        // The state is updated even when nothing changed, so the next value is compared with this
        // one.
        state.element = value
    }

    override suspend fun emit(value: IntArray) = collect(value)
}
