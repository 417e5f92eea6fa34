/*
 * Builds a screen that shows a single-column list of section headers and menu rows through a
 * RecyclerView, under a bottom tab bar shared with the other screens. onCreate builds the rows,
 * attaches a MoreAdapter and starts a BillingManager connection, passing updateMenuItems as its
 * lambda so the premium and update rows can be rewritten. onResume rebuilds the rows and the
 * adapter each time. A key made from the stored theme and language lets onNewIntent recreate the
 * activity when either has changed. onDestroy ends the billing connection and releases the update
 * listener, banner, helper and any open dialog.
 */
package com.raldetec.holydays.pageMore

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.actions.ActionSink
import app.ads.ProviderCombiner
import app.backup.ActionDispatcher
import app.backup.BaseActivity
import app.backup.ConsentAdManager
import app.backup.LegalDocType
import app.backup.PrefsHelper
import app.backup.TabClickListener
import androidx.appcompat.app.AlertDialog
import app.more.ui.MoreAdapter
import app.more.ui.MoreItem
import androidx.preference.PreferenceManager
import k1.BackPressedCallback
import app.billing.BillingManager
import app.billing.InAppUpdateManager
import app.billing.UiUtils
import com.raldetec.holydays.R
import com.raldetec.holydays.pageSolviTra.SolviTraActivity
import com.raldetec.holydays.pageMonth.MonthActivity
import com.raldetec.holydays.pageSetting.SettingActivity
import com.raldetec.holydays.pageYear.YearActivity
import com.google.android.material.button.MaterialButton
import java.util.ArrayList
import com.android.billingclient.api.BillingClient

class MoreActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Each row's icon comes from this array by index. updateMenuItems finds the premium and update
     * rows by comparing their image with entries 4 and 5, so each of those names must appear on
     * only one row.
     */
    @JvmField val iconNames = arrayOf("ic_more_share", "ic_more_star", "ic_more_contact", "ic_more_backup_restore", "ic_more_premium", "ic_more_update", "ic_more_privacy")

    lateinit var recyclerView: RecyclerView
    lateinit var menuItems: ArrayList<MoreItem>
    @JvmField var llMenu: InAppUpdateManager? = null
    /**
     * Created only while null in onCreate and set back to null in onDestroy, so each activity
     * instance makes at most one manager.
     */
    private var loader: BillingManager? = null
    @JvmField var darkTheme = false
    lateinit var moreAdapter: MoreAdapter
    /**
     * styleRatingButton compares this with a button id as text, so the default 0 only matches a
     * button whose id is "0".
     */
    @JvmField
    var selectedRating = 0
    lateinit var adBanner: ProviderCombiner
    @JvmField
    var dialog: AlertDialog? = null
    lateinit var adManager: ConsentAdManager
    /**
     * Holds the Theme and language preference strings joined together, with a missing value
     * counted as empty. onNewIntent compares it with the current values.
     */
    private var themeKey: String = ""
    @JvmField var helper: ActionSink? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        UiUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        window.enterTransition = null
        window.exitTransition = null
        enableEdgeToEdge()
        setContentView(R.layout.more)
        helper = ActionSink(this)

        darkTheme = UiUtils.isDarkTheme(this)
        themeKey = (PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: "") + (PreferenceManager.getDefaultSharedPreferences(this).getString("language", "") ?: "")
        adManager = ConsentAdManager.getInstance(this)
        adBanner = ProviderCombiner(this, darkTheme)
        llMenu = InAppUpdateManager(this, R.id.ll_menu)
        recyclerView = findViewById(R.id.rcvMore)
        loadMenuItems()
        setupRecycler()
        // The lambda is updateMenuItems. It changes menuItems in place but does not create a new
        // adapter.
        if (loader == null) loader = BillingManager(this) { updateMenuItems() }
        loader?.startConnection()

        // Bottom tabs: open the matching screen, highlight the current one
        val tabActivities = arrayOf<Class<*>>(MonthActivity::class.java, YearActivity::class.java, SolviTraActivity::class.java, SettingActivity::class.java, MoreActivity::class.java)
        val tabNames = arrayOf("Month", "Year", "SolviTra", "Setting", "More")
        val tabIds = intArrayOf(R.id.llTabMonth, R.id.llTabYear, R.id.llTabSolviTra, R.id.llTabSetting, R.id.llTabMore)
        // The three arrays run in parallel by index. Only tabNames[4], "More", is a substring of
        // "MoreActivity", so only the More tab gets the highlighted background and the other four
        // are made transparent.
        for (i in 0 until 5) {
            val tab: View? = findViewById<LinearLayout>(tabIds[i])
            if (tab != null) {
                tab.setOnClickListener(TabClickListener("MoreActivity", tabNames, i, this, tabActivities, i))
                if ("MoreActivity".contains(tabNames[i])) tab.setBackgroundResource(UiUtils.getThemeDrawableId(this, "gradient_header_tab_click"))
                else tab.setBackgroundResource(android.R.color.transparent)
            }
        }
        (findViewById<View>(R.id.txtTabMonth) as TextView).setText(R.string.tab_title_month)
        (findViewById<View>(R.id.txtTabYear) as TextView).setText(R.string.tab_title_year)
        (findViewById<View>(R.id.txtTabSolviTra) as TextView).setText(R.string.tab_title_specialday)
        (findViewById<View>(R.id.txtTabSetting) as TextView).setText(R.string.tab_title_setting)
        (findViewById<View>(R.id.txtTabMore) as TextView).setText(R.string.tab_title_more)

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(5, this))
    }

    /**
     * If the joined Theme and language string differs from the one saved at creation, the key is
     * saved first and then the activity is recreated so its layout and strings load again with the
     * new settings.
     */
    override fun onNewIntent(intent: Intent) { super.onNewIntent(intent); if (themeKey != (PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: "") + (PreferenceManager.getDefaultSharedPreferences(this).getString("language", "") ?: "")) { themeKey = (PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: "") + (PreferenceManager.getDefaultSharedPreferences(this).getString("language", "") ?: ""); recreate() } }
    /**
     * The banner is paused before super.onPause.
     */
    override fun onPause() { adBanner.pause(); super.onPause() }
    /**
     * On every resume a new row list and a new adapter are built, so a change in pro status made
     * on another screen shows here. The new adapter is then attached with a new layout manager.
     */
    override fun onResume() { super.onResume(); adBanner.resume(darkTheme); llMenu?.checkForUpdate(); loadMenuItems(); setupRecycler() }

    override fun onDestroy() {
        // The client is read as a nullable BillingClient. It is ended and cleared only when
        // present, so a manager that never connected is skipped.
        loader?.let { manager -> val client = manager.client as BillingClient?; if (client != null) { client.endConnection(); manager.client = null } }
        loader = null; llMenu?.unregisterInstallListener(); llMenu = null; adBanner.destroy(); helper?.release(); helper = null; dialog?.dismiss(); dialog = null; super.onDestroy()
    }

    /**
     * Rows are added in a fixed order. Headers use an empty icon and empty detail text.
     * updateMenuItems runs before the adapter is built, so the premium and update rows already
     * match the current state. The adapter gets the pro flag only once, when it is created.
     */
    fun loadMenuItems() {
        menuItems = ArrayList()

        // ── System Data ────────────────────────────────────────────────────────
        menuItems.add(MoreItem("", getString(R.string.s_more_system_data_title), "", null, 232))
        menuItems.add(MoreItem(iconNames[3], getString(R.string.s_more_menu_backup_restore), getString(R.string.backup_restore_menu_detail), null, 248))
        menuItems.add(MoreItem(iconNames[5], getString(R.string.s_more_menu_app_update), getString(R.string.s_update), null, 248))

        // ── Support & Premium ──────────────────────────────────────────────────
        menuItems.add(MoreItem("", getString(R.string.s_more_support_premium), "", null, 232))
        menuItems.add(MoreItem(iconNames[4], getString(R.string.s_more_menu_premium), getString(R.string.iap_dlg_detail), null, 216))
        menuItems.add(MoreItem(iconNames[2], getString(R.string.s_more_menu_contact_us), getString(R.string.s_contact_us_detail), null, 248))

        // ── Community & Legal ──────────────────────────────────────────────────
        menuItems.add(MoreItem("", getString(R.string.s_more_community), "", null, 232))
        menuItems.add(MoreItem("", "", "", null, 184))
        menuItems.add(MoreItem(iconNames[0], getString(R.string.s_more_menu_share), "", null, 248))
        menuItems.add(MoreItem(iconNames[1], getString(R.string.s_more_menu_rate_app), "", null, 248))
        menuItems.add(MoreItem(iconNames[6], getString(R.string.s_terms_of_use), "", LegalDocType.TERMS_OF_USE, 112))
        menuItems.add(MoreItem(iconNames[6], getString(R.string.s_privacy_policy), "", LegalDocType.PRIVACY_POLICY, 112))

        updateMenuItems()
        moreAdapter = MoreAdapter(this, menuItems, adManager.isProVersion(), ActionDispatcher(5, this))
    }

    fun setupRecycler() {
        // A staggered grid with one vertical span acts as a plain vertical list. GAP_HANDLING_NONE
        // stops the layout manager from moving items between spans to close gaps.
        val lm = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        lm.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        recyclerView.layoutManager = lm
        recyclerView.adapter = moreAdapter
    }

    /**
     * Replaces rows found by icon name. If indexOfFirst returns -1 because the row is absent, that
     * row is left alone.
     */
    fun updateMenuItems() {
        val premiumIdx = menuItems.indexOfFirst { it.image == iconNames[4] }
        if (premiumIdx >= 0) {
            // A pro user sees the manage-subscription title and detail on the premium row, and any
            // other user sees the purchase text. The last argument, 216, stays the same in both
            // cases.
            if (adManager.isProVersion()) menuItems[premiumIdx] = MoreItem(iconNames[4], getString(R.string.s_moretab_manage_subs), getString(R.string.s_moretab_manage_subs_detail), null, 216)
            else menuItems[premiumIdx] = MoreItem(iconNames[4], getString(R.string.s_more_menu_premium), getString(R.string.iap_dlg_detail), null, 216)
        }
        val update = menuItems.indexOfFirst { it.image == iconNames[5] }
        if (update >= 0) {
            // The version name gets " Pro" appended when the PRO_VERSION preference is true, so
            // "2.1" becomes "2.1 Pro". If the package is not found the version is an empty string.
            val currentAppVersion = try { packageManager.getPackageInfo(packageName, 0).versionName.toString().let { if (PrefsHelper.getBooleanPref(this, "PRO_VERSION")) "$it Pro" else it } } catch (e: PackageManager.NameNotFoundException) { e.printStackTrace(); "" }
            val androidVersion = try { "Android " + Build.VERSION.RELEASE + " (SDK: " + Build.VERSION.SDK_INT + ")" } catch (e: Exception) { e.printStackTrace(); "" }
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The manufacturer is left out when the model already starts with it, so model "M X1"
            // from manufacturer "M" shows as "M X1", while model "X1" shows as "M X1". trimIndent
            // drops the first and last blank lines and the common indent, so the three detail
            // lines begin on the line after the update text.
            menuItems[update] = MoreItem(iconNames[5], getString(R.string.s_more_menu_app_update), getString(R.string.s_update) + run { val m = if (model.startsWith(manufacturer)) model else "$manufacturer $model"; "\n\n        App Version: $currentAppVersion\n        $androidVersion\n        $m\n        ".trimIndent() }, null, 248)
        }
    }

    /** The subscribe dialog's confirm (SubscribeReference): starts the yearly subscription purchase. */
    fun doSubscribe() {
        loader?.launchSubscription()
    }

    /**
     * A button is active only when rating is non-empty and id equals selectedRating as text. For
     * example, with selectedRating 3, id "3" is enabled and tinted with the theme's
     * button_bg_color. Any other button loses its tint, is disabled, and gets textScaleX 0, which
     * hides its label.
     */
    fun styleRatingButton(button: MaterialButton, rating: String, id: String) {
        val tv = TypedValue(); theme.resolveAttribute(R.attr.button_bg_color, tv, true); val color = ColorStateList.valueOf(tv.data)
        if (rating.isNotEmpty() && id == selectedRating.toString()) { button.setEnabled(true); button.setBackgroundResource(R.drawable.button_more_rating_active); button.backgroundTintList = color; button.textScaleX = 1f }
        else { button.setBackgroundResource(R.drawable.button_more_rating_inactive); button.backgroundTintList = null; button.textScaleX = 0f; button.setEnabled(false) }
    }

    /**
     * Uses the darkTheme value read in onCreate. A theme change takes effect through recreate,
     * which rebuilds the activity and reads darkTheme again.
     */
    fun styleEditText(editText: EditText) { if (darkTheme) { editText.setTextColor(getColor(R.color.txt_dark)); editText.background = getDrawable(R.color.grid_wanpra_color_dark) } else { editText.setTextColor(getColor(R.color.black)); editText.background = getDrawable(R.drawable.brown_border) } }
}
