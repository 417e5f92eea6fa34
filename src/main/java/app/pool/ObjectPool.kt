package app.pool

/**
 * Generic and basic implementation of a simple pool design pattern
 *
 * @param maxSize As an "unsigned size" use only positive non zero values
 */
class ObjectPool<T : Any>(maxSize: Int) {

    /**
     * Zero or negative maxSize throws here, so the array always has at least one slot.
     */
    private val items: Array<Any?> = arrayOfNulls<Any>(if (maxSize > 0) maxSize else
        throw IllegalArgumentException("The max pool size must be > 0"))

    constructor() : this(256)

    private var size: Int = 0

    /**
     * Acquire an instance of T from the pool. Can return null if the pool is empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun acquire(): T? {
        if (size > 0) {
            // The pool is a stack, so the most recently released instance is handed out first.
            val lastItemIndex = --size
            val item = items[lastItemIndex]
            // Clearing the slot means the pool no longer holds a reference to an item it has
            // handed out.
            items[lastItemIndex] = null //mutating operation
            return item as T
        }
        return null
    }

    /**
     * Release an instance of T back to the pool.
     */
    fun release(instance: T) {
        // When the pool is full, the instance is silently dropped.
        if (size < items.size) {
            items[size++] = instance
        }
    }

    /**
     * This method does the [release] operation only if its item is not already
     * pooled, otherwise throws [IllegalStateException].
     *
     * @throws IllegalStateException
     */
    fun releaseIfNotPooled(instance: T): Boolean {
        val sz = size
        // The check compares identity, not equals, and scans every pooled item.
        val itemAlreadyInPool = (0 until sz).any { items[it] === instance }
        check(!itemAlreadyInPool) { "Already in the pool!" }
        if (sz < items.size) {
            items[size++] = instance
            return true
        }
        return false
    }
}
