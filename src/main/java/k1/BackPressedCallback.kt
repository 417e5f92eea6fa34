package k1

import android.app.Activity
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import app.billing.AlertDialogBuilder
import app.notes.DialogClickHandler
import app.notes.NoteFragment
import com.raldetec.holydays.R
import com.raldetec.holydays.pageMonth.MonthActivity
import com.raldetec.holydays.pageSolviTra.SolviTraActivity

/**
 * System Back of each screen; kind picks the screen: 2 note editor, 3 SolviTra, 4 Month, 5 More,
 * 6 Setting, 7 Year.
 */
class BackPressedCallback(private val kind: Int, private val target: Any) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (kind) {
            2 -> {
                // Same as the toolbar back icon: save if changed, then close the editor.
                val fragment = target as NoteFragment
                if (fragment.toolbarEnabled) NoteFragment.saveNoteSilently(fragment)
            }
            3 -> {
                val activity = target as SolviTraActivity
                if (activity.isNoteSheetExpanded()) activity.hideNoteSheet() else backToMonth(activity)
            }
            4 -> {
                val activity = target as MonthActivity
                if (activity.isNoteSheetVisible()) activity.hideNoteSheet() else showExitDialog(activity)
            }
            else -> backToMonth(target as Activity)
        }
    }

    /** The Month screen is the home of the tabs: it comes back to the front and this screen ends. */
    private fun backToMonth(activity: Activity) {
        val intent = Intent(activity, MonthActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.startActivity(intent)
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }

    /** Asks before leaving the app; OK ends it through CloseAllActivity. */
    private fun showExitDialog(activity: MonthActivity) {
        val res = activity.mRes
        val builder = AlertDialogBuilder(activity,
            if (activity.isDarkTheme) R.style.MyAlertDialogStyleDark else R.style.MyAlertDialogStyle)
        builder.setMessage(res.getString(R.string.exit_app_confirm))
        builder.setPositiveButton(res.getString(R.string.s_btn_ok), DialogClickHandler(1, activity))
        builder.setNegativeButton(res.getString(R.string.s_btn_cancel), null)
        if (!activity.isFinishing) builder.show()
    }
}
