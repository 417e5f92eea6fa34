package app.backup

import android.content.Context
import app.database.DatabaseProvider
import app.database.ViewFinder
import java.util.Calendar

/** Splash warm-up: opens both databases and reads this month's notes, which the Month screen shows first. */
object NoteSync {
    @JvmStatic
    fun sync(context: Context) {
        val now = Calendar.getInstance()
        runCatching { DatabaseProvider.getDatabase(context) }
        runCatching { ViewFinder.getDatabase(context)?.noteDao()?.getNotesForMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1) }
    }
}
