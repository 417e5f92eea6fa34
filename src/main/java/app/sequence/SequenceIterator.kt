/*
 * Walks a GeneratorSequence lazily, starting from initial() and passing each value to
 * nextFunction; the first null ends it.
 */
package app.sequence

import java.util.NoSuchElementException

class SequenceIterator(private val sequence: GeneratorSequence) : Iterator<Any> {
    private var nextValue: Any? = null
    /**
     * -2 not started, -1 next value pending, 1 value ready, 0 finished.
     */
    private var state: Int = -2

    private fun computeNext() {
        val nextItem: Any? = if (state == -2) sequence.initial()
        else sequence.nextFunction(nextValue!!)
        nextValue = nextItem
        state = if(nextItem == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if(state < 0) computeNext()
        return state == 1
    }

    override fun next(): Any {
        if(state < 0) computeNext()
        if(state == 0) throw NoSuchElementException()
        val result = nextValue as Any
        state = -1
        return result
    }
}
