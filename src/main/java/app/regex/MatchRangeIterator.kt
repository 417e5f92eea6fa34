package app.regex

import java.util.NoSuchElementException

/**
 * An [Iterator] that emits the ranges of [input] lying between the matches found by its finder
 */
class MatchRangeIterator
/**
 * Construct an [Iterator] over the ranges delimited by the matches of the given [MatcherInput]
 */
(private val input: MatcherInput) : Iterator<IntRange> {
    private var position = 0.coerceIn(0, input.input.length)
    private var nextIndex: Int = position

    /** Number of ranges counted against the limit, only counted when a limit is set */
    private var matchCount = 0

    /** The next result, or [State.Done] if there is none, or [State.NotReady] if we haven't looked yet  */
    private var state: State = State.NotReady
    private var nextRange: IntRange? = null

    enum class State {
        /** We haven't yet calculated the next value. */
        NotReady,

        /** We have a next value. */
        Ready,

        /** We've reached the end of the sequence. */
        Done,
    }

    private fun calculateNext() {
        // nextIndex is set to -1 once the tail range has been produced, which ends the sequence.
        if (nextIndex < 0) {
            state = State.Done
            nextRange = null
            return
        }

        val limit = input.limit
        // && binds tighter than ||, so matchCount grows only when a limit is set. With limit 3 the
        // third call returns the whole tail, so at most 3 ranges come out. nextIndex passes the
        // length only after an empty match at the very end.
        nextRange = if (limit > 0 && ++matchCount >= limit || nextIndex > input.input.length) {
            IntRange(position, input.input.lastIndex).also { nextIndex = -1 }
        } else {
            val match = input.finder.find(input.input, nextIndex)
            if (match == null) {
                // With no further match, the tail from position is the last range. On empty input
                // this is the single empty range 0..-1.
                IntRange(position, input.input.lastIndex).also { nextIndex = -1 }
            } else {
                val (start, length) = match
                val range = position until start

                position = start + length
                /*
                 * Two cases:
                 * - Ordinary non-empty match: resume directly at match end
                 * - Empty match: advance one char to avoid infinite loop
                 */
                nextIndex = position + if (length == 0) 1 else 0

                range
            }
        }
        state = State.Ready
    }

    override fun hasNext(): Boolean {
        if (state == State.NotReady) {
            calculateNext()
        }
        return state == State.Ready
    }

    override fun next(): IntRange {
        if (state == State.NotReady) {
            calculateNext()
        }
        if (state == State.Done) {
            throw NoSuchElementException()
        }

        // Ready is only set by calculateNext after nextRange is assigned a non-null range.
        val range = nextRange as IntRange
        nextRange = null
        state = State.NotReady
        return range
    }
}
