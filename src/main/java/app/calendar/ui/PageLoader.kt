package app.calendar.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.concurrent.CancellationException

suspend fun loadPage(
    generation: Long,
    adapter: YearAdapter,
    holder: YearViewHolder,
    position: Int,
    filter: SolviTraFilter
) {
    try {
        val rows = withContext(Dispatchers.IO) {
            loadPageDays(adapter, position, filter)
        }
        // Rows from an older generation are dropped, so stale data never enters the cache.
        if (generation != adapter.generation) return
        synchronized(adapter.rowCache) {
            adapter.rowCache[position] = CachedYearRows(generation, rows)
        }
        // Bind only if the holder still shows this position.
        if (holder.year == position) {
            holder.bindRows(position, rows)
        }
    } catch (_: CancellationException) {
    } catch (e: Exception) {
        e.message
        if (holder.year == position) {
            holder.recyclerView.adapter = null
            holder.emptyView.visibility = android.view.View.VISIBLE
        }
    }
}
