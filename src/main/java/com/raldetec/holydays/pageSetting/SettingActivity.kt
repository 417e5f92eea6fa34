/*
 * Builds and runs a settings screen. onCreate checks and binds the layout, writes default
 * notification preferences, builds localizedResources from the saved "language" preference, and
 * fills a RecyclerView through PageAdapter with the sections dataProvider.getPages returns. The
 * public methods toggle preferences, open dialogs, schedule or cancel alarms through
 * alarmScheduler, or preview bell sounds, and most of them end by calling refreshSettingsList to
 * rebuild the whole list. Colors come from loadThemeColors, which follows isDarkTheme as set by
 * updateDarkMode, and applyThemeStyles paints views found by tag, caching them until the theme
 * changes. adapter, dataProvider and localizedResources are set in onCreate and must exist before
 * any of these methods runs.
 */
package com.raldetec.holydays.pageSetting

import androidx.core.content.ContextCompat
import app.ads.ProviderCombiner
import app.backup.BaseActivity
import app.backup.PageAdapter
import app.backup.PrefsHelper
import app.backup.TabClickListener
import app.billing.AlertDialogBuilder
import app.billing.BillingManager
import app.billing.ClickHandler
import app.billing.DispatchFunction
import app.billing.PermissionCallback
import app.billing.ReminderScheduler
import app.billing.ThemeColorIds
import app.billing.UiUtils
import app.actions.ActionSink
import app.holder.MultiTypeHolder
import app.listeners.TagClickListener
import app.pager.PagerHolder
import androidx.preference.PreferenceManager
import bridge.ObjectBridge
import app.settings.PlayerErrorListener
import app.settings.PlayerPreparedListener
import app.settings.SettingDialogClickListener
import app.settings.SettingTagHandler
import app.settings.SettingTask
import app.text.TextFormatter
import app.theme.ThemeStore
import app.ui.actions.ClickDispatcher
import app.ui.actions.DialogDismissClickListener
import app.ui.actions.DialogDismissRemover
import app.views.ButtonHolder
import com.raldetec.holydays.R
import com.raldetec.holydays.pageSolviTra.SolviTraActivity
import com.raldetec.holydays.pageMonth.MonthActivity
import com.raldetec.holydays.pageMore.MoreActivity
import com.raldetec.holydays.pageYear.YearActivity
import com.google.android.material.button.MaterialButton
import k1.BackPressedCallback
import kotlin.jvm.internal.Ref
import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import java.lang.ref.WeakReference
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class SettingActivity : BaseActivity()
{
    /**
     * Built in onCreate. Later code casts binding.root and binding.clRootView to ConstraintLayout,
     * binding.tabs to ButtonHolder and binding.recyclerView to RecyclerView, so the values passed
     * to PagerHolder must keep those types.
     */
    lateinit var binding: PagerHolder
    lateinit var adapter: PageAdapter
    lateinit var dataProvider: ObjectBridge
    /**
     * Nullable, but only toggleNotification and showTimePicker put up with null.
     * sendTestNotification and toggleAlarmClock dereference it with !!, so they rely on onCreate
     * having run.
     */
    @JvmField
    var alarmScheduler: ReminderScheduler? = null
    /**
     * Set only by updateDarkMode. It picks the light or dark dialog style, the colors in
     * loadThemeColors and the mode passed to adBanner.
     */
    @JvmField
    var isDarkTheme = false
    /**
     * Holds at most one player. playBellSound resets and releases the previous one before creating
     * the next, and onPause releases it too.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    /**
     * Resources for the saved language, taken from a configuration context. Almost every
     * user-visible string here comes from it through !!, so it must be set before those methods
     * run.
     */
    @JvmField
    var localizedResources: Resources? = null
    /**
     * Its host is this activity, and its dialogs list collects the dialogs that toggleAlarmClock
     * and showBatteryOptimizeDialog create. onDestroy releases it and sets it to null, after which
     * both methods show nothing.
     */
    var dialogTracker: ActionSink?=null
    var notifyScheduler: BillingManager?=null


    /**
     * Only queried through isIgnoringBatteryOptimize. onDestroy sets it to null, and the !! uses
     * in onResume and showBatteryOptimizeDialog require it to be set.
     */
    var batteryOptimizeHelper: AlertDialogBuilder?=null


    /**
     * Follows the lifecycle: created in onCreate, resumed in onResume, paused in onPause and
     * destroyed in onDestroy.
     */
    lateinit var adBanner: ProviderCombiner
    /**
     * sendTestNotification reads its value as a GregorianCalendar, together with formatDate(), to
     * fire a test alarm.
     */
    val todayWanpra = MultiTypeHolder(1)


    /**
     * Only toggleNotification writes these, just before it launches the permission request.
     * Nothing in this class clears them.
     */
    var pendingPrefKey: String? = null  // ค่า prefKey ที่รอ grant permission
    var pendingTag: String? = null      // ค่า tag ที่รอ grant permission



    /**
     * Filled by loadOptionArrays from localizedResources, so the labels follow the app language.
     * The dialogs that read them would throw if they ran before loading.
     */
    lateinit var arrStrDay123: Array<String>
    /**
     * Built from PrefsHelper.ODD_STEPS. The index chosen in showBellRingingDialog is the
     * K_BELL_RINGING_NUM value that playBellSound uses to pick one of its five sounds.
     */
    lateinit var arrStrNumberOfBellRinging: Array<String>
    lateinit var arrStrZodiac: Array<String>
    lateinit var arrStrWidgetWanraGridIcon: Array<String>

    // Theme colors
    var backgroundColor = 0
    /**
     * All five colors stay 0 until loadThemeColors runs. In onCreate the first refreshSettingsList
     * comes before loadThemeColors, so that build gets 0 for both header colors. onResume loads
     * the colors before it rebuilds.
     */
    var textColor = 0
    var lineColor = 0
    var headerBgColor = 0
    var headerTextColor = 0

    // สร้าง PermissionCallback แค่ครั้งเดียว
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionCallback(22, this)
    )
    // ใช้ lastClickTime เพื่อป้องกันการคลิกรัวในการเลือก Theme
    var lastClickTime: Long = 0L

    /**
     * Views found by tag in applyThemeStyles. onResume empties them so that the next
     * applyThemeStyles searches the view tree again.
     */
    var textViews: List<TextView> = emptyList()
    var listLines: List<View> = emptyList()
    var headerBackgrounds: List<View> = emptyList()
    var headerTexts: List<TextView> = emptyList()

    /**
     * The "Theme" value the cached lists were collected for. An empty value, as onResume sets,
     * forces a new lookup.
     */
    var lastTheme = ""


    companion object
    {
        const val requestCodeDefault = 0
    }


    /**
     * The order matters: the dark mode is read before adBanner is built, localizedResources exists
     * before any string lookup, and dataProvider and the adapter exist before the first
     * refreshSettingsList.
     */
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // No window enter or exit animation runs for this activity.
        window.enterTransition = null
        window.exitTransition = null

        // Bind the setting layout; the first missing view is reported by its resource name
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflated with no parent. Most lookups below keep no result: they only make sure the view
        // exists and throw a NullPointerException naming the first missing id.
        val rootView = LayoutInflater.from(this).inflate(R.layout.setting, null, false)
        val bannerAdLayout = ViewBindings.findChildViewById<View>(rootView, R.id.bannerAd_layout)
            ?: missingView(rootView, R.id.bannerAd_layout)
        ViewBindings.findChildViewById<LinearLayout>(bannerAdLayout, R.id.adViewContainerMain)
            ?: missingView(bannerAdLayout, R.id.adViewContainerMain)
        ViewBindings.findChildViewById<LinearLayout>(bannerAdLayout, R.id.llDividerBottom)
            ?: missingView(bannerAdLayout, R.id.llDividerBottom)
        // The layout root must be a ConstraintLayout. Any other root fails this cast.
        val clRootView = rootView as ConstraintLayout
        val menuView = ViewBindings.findChildViewById<View>(rootView, R.id.ll_menu)
            ?: missingView(rootView, R.id.ll_menu)
        ViewBindings.findChildViewById<ImageView>(menuView, R.id.imgTabMonth)
            ?: missingView(menuView, R.id.imgTabMonth)
        ViewBindings.findChildViewById<ImageView>(menuView, R.id.imgTabMore)
            ?: missingView(menuView, R.id.imgTabMore)
        ViewBindings.findChildViewById<ImageView>(menuView, R.id.imgTabSetting)
            ?: missingView(menuView, R.id.imgTabSetting)
        ViewBindings.findChildViewById<ImageView>(menuView, R.id.imgTabWanpra)
            ?: missingView(menuView, R.id.imgTabWanpra)
        ViewBindings.findChildViewById<ImageView>(menuView, R.id.imgTabYear)
            ?: missingView(menuView, R.id.imgTabYear)
        ViewBindings.findChildViewById<LinearLayout>(menuView, R.id.ll_menu_container)
            ?: missingView(menuView, R.id.ll_menu_container)
        ViewBindings.findChildViewById<LinearLayout>(menuView, R.id.ll_menu_top_line)
            ?: missingView(menuView, R.id.ll_menu_top_line)
        ViewBindings.findChildViewById<LinearLayout>(menuView, R.id.llTabSolviTra)
            ?: missingView(menuView, R.id.llTabSolviTra)
        ViewBindings.findChildViewById<LinearLayout>(menuView, R.id.llTabMonth)
            ?: missingView(menuView, R.id.llTabMonth)
        ViewBindings.findChildViewById<LinearLayout>(menuView, R.id.llTabMore)
            ?: missingView(menuView, R.id.llTabMore)
        val llTabSetting = ViewBindings.findChildViewById<LinearLayout>(menuView, R.id.llTabSetting)
            ?: missingView(menuView, R.id.llTabSetting)
        ViewBindings.findChildViewById<LinearLayout>(menuView, R.id.llTabYear)
            ?: missingView(menuView, R.id.llTabYear)
        val txtTabSolviTra = ViewBindings.findChildViewById<TextView>(menuView, R.id.txtTabSolviTra)
            ?: missingView(menuView, R.id.txtTabSolviTra)
        val txtTabMonth = ViewBindings.findChildViewById<TextView>(menuView, R.id.txtTabMonth)
            ?: missingView(menuView, R.id.txtTabMonth)
        val txtTabMore = ViewBindings.findChildViewById<TextView>(menuView, R.id.txtTabMore)
            ?: missingView(menuView, R.id.txtTabMore)
        val txtTabSetting = ViewBindings.findChildViewById<TextView>(menuView, R.id.txtTabSetting)
            ?: missingView(menuView, R.id.txtTabSetting)
        val txtTabYear = ViewBindings.findChildViewById<TextView>(menuView, R.id.txtTabYear)
            ?: missingView(menuView, R.id.txtTabYear)
        // ButtonHolder gets the setting tab container followed by the five tab labels.
        // updateTabTitles later reaches the labels through binding.tabs.
        val tabs = ButtonHolder(llTabSetting, txtTabSolviTra, txtTabMonth, txtTabMore, txtTabSetting, txtTabYear)
        val rvSettings = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvSettings)
            ?: missingView(rootView, R.id.rvSettings)
        // The same root is passed twice, so binding.root (given to setContentView) and
        // binding.clRootView (used by applyThemeStyles) can both be cast to ConstraintLayout.
        binding = PagerHolder(clRootView, clRootView, tabs, rvSettings, 22)

        UiUtils.applyThemeToActivity(this)
        // Check Dark mode
        updateDarkMode()
        setupWindow()

        setContentView(binding.root as ConstraintLayout)
        // Null or unset becomes "", which Locale.forLanguageTag turns into the root locale. The
        // configuration context then resolves unqualified resources. "en", for example, selects
        // the English values.
        val language: String = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "") ?: ""
        val config = resources.configuration
        // The copy gets the saved language, so localizedResources follows the app language.
        // BaseActivity applies it to the activity's own resources too.
        val newConfig = Configuration(config)

        newConfig.setLocale(Locale.forLanguageTag(language))
        val configContext = createConfigurationContext(newConfig)

        localizedResources = configContext.resources

        adBanner = ProviderCombiner(this, isDarkTheme)
        dialogTracker = ActionSink(this@SettingActivity)
        alarmScheduler = ReminderScheduler(this)
        dataProvider = ObjectBridge(this)

        batteryOptimizeHelper = AlertDialogBuilder(this@SettingActivity)

        // A fresh onCreate always finds null here and creates the manager, then opens its
        // connection once per onCreate.
        notifyScheduler = if(notifyScheduler == null) BillingManager(this@SettingActivity, SettingTask(this@SettingActivity, 10)) else notifyScheduler
        notifyScheduler?.startConnection()

        //Check TomorrowTime
        if((PreferenceManager.getDefaultSharedPreferences(this).getString("tTomorrowTime", "") ?: "") == "")
            // Defaults are written only when the stored string is missing or empty, so a time the
            // user chose is never overwritten. The default text comes from the language in effect
            // at that moment.
            PrefsHelper.putStringPref(this, "tTomorrowTime", localizedResources!!.getString(R.string.set_notify_time9))
        //Check TodayTime
        if((PreferenceManager.getDefaultSharedPreferences(this).getString("tTodayTime", "") ?: "") == "")
            PrefsHelper.putStringPref(this, "tTodayTime", localizedResources!!.getString(R.string.set_notify_time6))

        //Check isNotify
        if((PreferenceManager.getDefaultSharedPreferences(this).getString("isTomorrowNotify", "") ?: "")== "")
            // The notify flags are strings. "false" matches the string comparisons in
            // toggleNotification and toggleAlarmClock.
            PrefsHelper.putStringPref(this, "isTomorrowNotify", "false")

        if((PreferenceManager.getDefaultSharedPreferences(this).getString("isTodayNotify", "") ?: "")== "")
            PrefsHelper.putStringPref(this, "isTodayNotify", "false")

        //Enable Custom Sound by default
        if(!PrefsHelper.hasPref(this, "isCustomSoundNotify")) PrefsHelper.putBooleanPref(this, true, "isCustomSoundNotify")
        //Show proverb by default
        if(!PrefsHelper.hasPref(this, "K_IS_SHOW_PROVERB")) PrefsHelper.putBooleanPref(this, true, "K_IS_SHOW_PROVERB")
        // Reminders before a holy day: one day ahead unless chosen otherwise (as ReminderScheduler)
        if(!PrefsHelper.hasPref(this, "iDayNotifyInAdvance")) PrefsHelper.putIntPref(1, this, "iDayNotifyInAdvance")

        // language_old
        val language2 = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "")
        // Records the language this screen was built with, overwriting the previous value on every
        // onCreate.
        PrefsHelper.putStringPref(this, "language_old", language2 ?: "")

        // The same list is built again in loadOptionArrays and in showBellRingingDialog.
        arrStrNumberOfBellRinging = PrefsHelper.ODD_STEPS.map { it.toString() }.toTypedArray()
        loadOptionArrays()

        // RecyclerView setup
        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(this)


        // Initialize adapter
        adapter = PageAdapter(this)


        (binding.recyclerView as RecyclerView).adapter = adapter


        // First build of the list. It runs before loadThemeColors, so the header colors passed are
        // still 0.
        refreshSettingsList()



        //-------Trigger On Click Tab ---------
        val tabActivities = arrayOf<Class<*>>(
            MonthActivity::class.java,
            YearActivity::class.java,
            SolviTraActivity::class.java,
            SettingActivity::class.java,
            MoreActivity::class.java
        )
        // tabActivities, tabNames and tabIds are index-aligned. Index 3 is this screen.
        val tabNames = arrayOf("Month", "Year", "SolviTra", "Setting", "More")
        val tabIds = intArrayOf(
            R.id.llTabMonth,
            R.id.llTabYear,
            R.id.llTabSolviTra,
            R.id.llTabSetting,
            R.id.llTabMore
        )
        // Only "Setting" is contained in "SettingActivity": "Month", "Year", "SolviTra" and "More"
        // are not. The Setting tab is therefore the only one with the clicked gradient, and the
        // rest get a transparent background.
        for (i in 0 until 5) {
            // Runs after setContentView, so the tabs are found in the live layout. A missing tab
            // is skipped and gets no listener.
            val tabView = findViewById<LinearLayout>(tabIds[i])
            if (tabView != null) {
                tabView.setOnClickListener(TabClickListener("SettingActivity", tabNames, i, this, tabActivities, i))
                if ("SettingActivity".contains(tabNames[i])) {
                    tabView.setBackgroundResource(UiUtils.getThemeDrawableId(this, "gradient_header_tab_click"))
                } else {
                    tabView.setBackgroundResource(android.R.color.transparent)
                }
            }
        }
        (findViewById<View>(R.id.txtTabMonth) as TextView).setText(R.string.tab_title_month)
        (findViewById<View>(R.id.txtTabYear) as TextView).setText(R.string.tab_title_year)
        (findViewById<View>(R.id.txtTabSolviTra) as TextView).setText(R.string.tab_title_specialday)
        (findViewById<View>(R.id.txtTabSetting) as TextView).setText(R.string.tab_title_setting)
        (findViewById<View>(R.id.txtTabMore) as TextView).setText(R.string.tab_title_more)
        //-------Trigger On Click Tab ---------


        loadThemeColors()

        applyThemeStyles()


        // The callback is tied to this activity's lifecycle and is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(6, this))
    }// End Override onCreate(savedInstanceState: Bundle?)
    /**
     * Sets the five tab labels through binding.tabs from localizedResources. It requires onCreate
     * to have set both.
     */
    fun updateTabTitles() {
        // Set localized tab titles
        ((binding.tabs as ButtonHolder).txtTabMonth as TextView).text = localizedResources!!.getString(R.string.tab_title_month)
        ((binding.tabs as ButtonHolder).txtTabYear as TextView).text = localizedResources!!.getString(R.string.tab_title_year)
        ((binding.tabs as ButtonHolder).txtTabSolviTra as TextView).text = localizedResources!!.getString(R.string.tab_title_specialday)
        ((binding.tabs as ButtonHolder).txtTabSetting as TextView).text = localizedResources!!.getString(R.string.tab_title_setting)
        ((binding.tabs as ButtonHolder).txtTabMore as TextView).text = localizedResources!!.getString(R.string.tab_title_more)
    }
    /**
     * A "Theme" value that contains "dark" turns dark mode on, for example "dark". Any other
     * value, including "", turns it off.
     */
    fun updateDarkMode() {
        val th = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: ""
        if (th.contains("dark")) {
            isDarkTheme = true
            getColor(R.color.txt_dark)
            getColor(R.color.txt_disable_dark)
            return
        }
        isDarkTheme = false
        getColor(R.color.black)
        getColor(R.color.txt_disable)
    }


    /**
     * Each call asks dataProvider.getPages for a new section list. It passes SettingTask objects
     * bound to this activity, localizedResources and the current header colors, replaces
     * adapter.callback and redraws every row with notifyDataSetChanged. All the setting actions
     * call this after they change a preference.
     */
    fun refreshSettingsList()
    {
        System.currentTimeMillis()
        val provider = dataProvider
        PrefsHelper.getBooleanPref(this, "PRO_VERSION")
        val sections = provider.getPages(
            SettingTask(this, 14),
            SettingTask(this, 3),
            SettingTask(this, 5),
            SettingTask(this, 6),
            SettingTask(this, 7),
            SettingTask(this, 8),
            SettingTask(this, 9),
            SettingTask(this, 11),
            SettingTask(this, 12),
            SettingTask(this, 13),
            SettingTask(this, 15),
            SettingTask(this, 16),
            SettingTask(this, 17),
            SettingTask(this, 18),
            SettingTask(this, 19),
            SettingTask(this, 20),
            SettingTask(this, 21),
            SettingTask(this, 0),
            SettingTask(this, 1),
            SettingTask(this, 2),
            SettingTask(this, 4),
            localizedResources!!,
            headerBgColor,
            headerTextColor
        )
        adapter.callback = sections
        adapter.notifyDataSetChanged()
        System.currentTimeMillis()
    }


    /**
     * The flag is stored as the string "true" or "false". Any other value, including a missing
     * one, is treated as off, so the call switches it on. So is a "true" that the system does not
     * let through (no permission or notifications off), which the row shows unchecked.
     */
    fun toggleNotification(prefKey: String, tag: String)
    {
        val current = PreferenceManager.getDefaultSharedPreferences(this).getString(prefKey, "") ?: ""
        // Before API 33 only the app-wide notification switch counts. From API 33
        // POST_NOTIFICATIONS must also be granted. On API 34 with the permission granted but
        // notifications switched off, for example, this is false and a stored "true" takes the
        // enabling branch.
        val allowed = (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) && NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
        if (current == "true" && allowed)
        {
            // ปิดการแจ้งเตือน
            PrefsHelper.putStringPref(this, prefKey, "false")
            // Clears NOTIFY_YMD whenever a notification is switched off.
            PrefsHelper.putStringPref(this, "NOTIFY_YMD", "")
            val scheduler = alarmScheduler
            if (scheduler != null)
            {
                // Cancels four alarms for the tag, indexes 0 to 3. AlarmManager.cancel only
                // removes alarms whose PendingIntent matches, so buildPendingIntent must rebuild
                // them as they were scheduled.
                for (i in 0 until 4)
                {
                    val pendingIntent = scheduler.buildPendingIntent(tag, i, "", false)
                    // "alarm" is the ALARM_SERVICE name, fetched through the scheduler's context.
                    val alarmManager = (scheduler.context as Context).getSystemService("alarm") as AlarmManager
                    alarmManager.cancel(pendingIntent)
                }
            }
        }
        else
        {
            // เปิดการแจ้งเตือน - ตรวจสอบ permission ก่อน
            val isPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val result =ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // The values are kept for the permission result, and the method returns
                    // without changing the preference or refreshing the list.
                    pendingPrefKey = prefKey
                    pendingTag = tag
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    return
                }
                NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
            } else {
                NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
            }

            // If notifications are off for the app, this sends the user to the system page
            // instead. The preference stays as it was.
            if (!isPermissionGranted)
            {
                openNotificationSettings()
                return
            }

            // The flag is stored as "true" before scheduling, and the list refreshes after that.
            PrefsHelper.putStringPref(this, prefKey, "true")
            alarmScheduler?.scheduleNotifications(tag)
        }
        refreshSettingsList()
    }
    /**
     * Opens the system notification page for this app. It sends the package name and uid under the
     * plain keys and the package again under the provider extra key. FLAG_ACTIVITY_NEW_TASK starts
     * it as a separate task.
     */
    fun openNotificationSettings()
    {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        startActivity(intent)
    }

    /**
     * Stores the inverse of whatever getBooleanPref returns for the key, then rebuilds the list.
     */
    fun toggleSetting(key: String)
    {
        val currentValue = PrefsHelper.getBooleanPref(this, key)
        PrefsHelper.putBooleanPref(this, !currentValue, key)
        refreshSettingsList()
    }
    /**
     * Same as toggleSetting, then has UiUtils refresh the app widgets so they show the new value.
     */
    fun toggleSettingAndRefresh(key: String)
    {
        toggleSetting(key)
        UiUtils.refreshWidgets(this)
    }
    /**
     * With useSystemSound set, the default notification sound plays. Otherwise K_BELL_RINGING_NUM
     * must lie between 0 and 4, because it indexes the five bell files and that lookup sits
     * outside both try blocks.
     */
    fun playBellSound(useSystemSound: Boolean)
    {
        var uri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        if (!useSystemSound)
        {
            val soundResources = intArrayOf(
                R.raw.ring_bell,      // 0: ครั้งเดียว
                R.raw.ring_bell_3,    // 1: 3 ครั้ง
                R.raw.ring_bell_5,    // 2: 5 ครั้ง
                R.raw.ring_bell_7,    // 3: 7 ครั้ง
                R.raw.ring_bell_9     // 4: 9 ครั้ง
            )
            val bellOption = PrefsHelper.getIntPrefFallback(this, "K_BELL_RINGING_NUM")
            val resId = soundResources[bellOption]
            // The android.resource URI for this package and raw resource id, so MediaPlayer can
            // open the bundled file.
            uri = Uri.parse("android.resource://${applicationContext.packageName}/$resId")
        }


        // The old player is freed before a new one is made, so two previews never overlap. Any
        // error from a player that is already released is ignored.
        try
        {
            if (mediaPlayer != null)
            {
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
            }
        }
        catch (e: Exception)
        {
        }



        try
        {
            // prepare() loads the data synchronously, and nothing here calls start(). Playback is
            // left to the listener set above. Any failure ends silently.
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setVolume(0.7f, 0.7f)
            mediaPlayer!!.isLooping = false
            mediaPlayer!!.setOnPreparedListener(PlayerPreparedListener(this@SettingActivity))
            mediaPlayer!!.setOnErrorListener(PlayerErrorListener())
            mediaPlayer!!.setDataSource(applicationContext, uri!!)
            mediaPlayer!!.prepare()
        }
        catch (e: Exception)
        {
        }
    }


    //-------------------- Setting Tab -----------------


    //--- Show Theme Dialog
    fun showThemeDialog() {
        // Prevent rapid clicking - ป้องกันการ click รัวๆ
        if (System.currentTimeMillis() - lastClickTime < 1500L) return
        // Stamped before the dialog is built. After an opening at 10000 ms, a click at 11000 ms
        // returns at once (1000 < 1500), and one at 11600 ms opens the dialog.
        lastClickTime = System.currentTimeMillis()

        val prev = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: ""
        // Receives the theme stored before the dialog opened and is handed to every button's
        // ClickHandler.
        val themeStore = ThemeStore(11, this@SettingActivity, prev)

        val t = localizedResources

        @Suppress("UNCHECKED_CAST")
        val themeButtonIds = ThemeColorIds.themeButtonIds as Map<String, Int>
        @Suppress("UNCHECKED_CAST")
        val themeIndicatorIds = ThemeColorIds.themeIndicatorIds as Map<String, Int>

        var inflatedView: View? = null
        try {
            inflatedView = LayoutInflater.from(this@SettingActivity).inflate(R.layout.dialog_set_theme, null)
        } catch (e: Exception) {
        }
        // If the first inflation fails, it is tried once more without a catch, so a second failure
        // propagates.
        val dialogView = inflatedView ?: LayoutInflater.from(this@SettingActivity).inflate(R.layout.dialog_set_theme, null)

        val builder = AlertDialogBuilder(this@SettingActivity, R.style.MyAlertDialogStyle)
        builder.setView(dialogView)
        val dialog = builder.create()

        // setCancelable(true) is called further on, so the dialog is shown cancelable.
        dialog.setCancelable(false)

        // Set theme names once - cache strings for all themes
        if (t != null) {
            // The ten names are cached on ThemeColorIds and keyed on the hash of the current
            // localizedResources. The same hash reuses them, and a different hash reloads all ten
            // from this Resources.
            val lang = t.hashCode()
            if (lang == ThemeColorIds.themeIndex && ThemeColorIds.themeNames != null) {
                UiUtils.setThemeLabels(dialogView)
            } else {
                ThemeColorIds.themeNames = arrayOf(t.getString(R.string.theme_selecting), t.getString(R.string.color_green), t.getString(R.string.color_blue), t.getString(R.string.color_orange), t.getString(R.string.color_dark), t.getString(R.string.color_red), t.getString(R.string.color_yellow), t.getString(R.string.color_purple), t.getString(R.string.color_pink), t.getString(R.string.theme_change_later)
                )
                ThemeColorIds.themeIndex = lang
                UiUtils.setThemeLabels(dialogView)
            }
        }

        dialog.setCancelable(true)

        val remarkView = dialogView.findViewById<View?>(R.id.txtThemeRemark)
        if (remarkView != null) remarkView.visibility = View.INVISIBLE

        val savedTheme = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "") ?: ""
        // Marks the saved theme only when both maps have its key. An empty or unknown theme leaves
        // no button selected.
        val selectedButtonId = themeButtonIds[savedTheme]
        if (selectedButtonId != null) {
            val selectedIndicatorId = themeIndicatorIds[savedTheme]
            if (selectedIndicatorId != null) {
                val bt = dialogView.findViewById<LinearLayout?>(selectedButtonId)
                bt?.isSelected = true
                val btn = dialogView.findViewById<View?>(selectedIndicatorId)
                btn?.visibility = View.VISIBLE

            }
        }

        // One LongRef is shared by every theme button's handler, so all buttons see the same
        // stored value.
        val clickState = Ref.LongRef()

        // Each theme in the map gets a handler. A button missing from the layout is skipped.
        for (entry in themeButtonIds.entries) {
            val theme = entry.key
            val btnId = entry.value
            val btnView: LinearLayout? = dialogView.findViewById(btnId)
            btnView?.setOnClickListener(
                ClickHandler(clickState, this, dialog, dialogView, theme, themeIndicatorIds, themeButtonIds, themeStore)
            )
        }


        dialog.show()

    }
    fun showTimePicker(prefKey: String, tag: String)
    {
        val notifyTime = PreferenceManager.getDefaultSharedPreferences(this).getString(prefKey, "") ?: ""
        // Expects "H:M". "21:30" gives 21 and 30, "9:xx" gives 9 and 0, and "" splits into a
        // single part, which gives 0 and 0.
        val timeParts = notifyTime.split(":".toRegex()).toTypedArray()
        val hour = if (timeParts.size >= 2) timeParts[0].toIntOrNull() ?: 0 else 0
        val minute = if (timeParts.size >= 2) timeParts[1].toIntOrNull() ?: 0 else 0

        val fragmentManager = supportFragmentManager
        UiUtils.showTimePicker(
            this,
            fragmentManager,
            prefKey,
            hour,
            minute,
            true,
            tag,
            SettingTagHandler(tag, this),
            DispatchFunction(11, this),
            alarmScheduler
        )
    }

    fun showBellRingingDialog()
    {
        // The stored number is the checked row, so it must index arrStrNumberOfBellRinging.
        val optionNum = PrefsHelper.getIntPrefFallback(this, "K_BELL_RINGING_NUM")

        arrStrNumberOfBellRinging = PrefsHelper.ODD_STEPS.map { it.toString() }.toTypedArray()

        val builder = if (isDarkTheme)
        {
            AlertDialogBuilder(this, R.style.MyAlertDialogStyleDark)
        }
        else
        {
            AlertDialogBuilder(this, R.style.MyAlertDialogStyle)
        }
        builder.setTitle(localizedResources!!.getString(R.string.notify_bell_ringing_amount))
        builder.create()

        // Handle radio button selection
        builder.setSingleChoiceItems(arrStrNumberOfBellRinging, optionNum, SettingDialogClickListener(this, 2))

        builder.show()
    }
    /**
     * Loads the labels from localizedResources, so they follow the saved language rather than the
     * system language.
     */
    fun loadOptionArrays() {
        localizedResources!!.getStringArray(R.array.arr_theme)

        // โหลด zodiac options
        arrStrZodiac = localizedResources!!.getStringArray(R.array.arr_zodiac_opt)

        // โหลด widget grid icon options
        arrStrWidgetWanraGridIcon =
            localizedResources!!.getStringArray(R.array.arr_widget_wanpra_grid_icon_opt)

        arrStrDay123 = localizedResources!!.getStringArray(R.array.arr_day_123)

        arrStrNumberOfBellRinging = PrefsHelper.ODD_STEPS.map { it.toString() }.toTypedArray()
    }

    fun showZodiacDialog()
    {
        val builder = if (isDarkTheme)
        {
            AlertDialogBuilder(this, R.style.MyAlertDialogStyleDark)
        }
        else
        {
            AlertDialogBuilder(this, R.style.MyAlertDialogStyle)
        }
        builder.setTitle(
            localizedResources!!.getString(R.string.zodiac_startdate)
        )
        builder.create()
        // ⚡ ใช้รายการที่โหลดไว้โดยใช้ localizedResources

        builder.setSingleChoiceItems(arrStrZodiac, PrefsHelper.getIntPref(this, "ZodiacOpt"), SettingDialogClickListener(this, 0))
        builder.show()
    }
    fun showWidgetGridIconDialog()
    {
        val builder = if (isDarkTheme)
        {
            AlertDialogBuilder(this, R.style.MyAlertDialogStyleDark)
        }
        else
        {
            AlertDialogBuilder(this, R.style.MyAlertDialogStyle)
        }
        builder.setTitle(localizedResources!!.getString(R.string.widget_grid_icon))
        builder.create()
        // ⚡ ใช้รายการที่โหลดไว้โดยใช้ localizedResources

        builder.setSingleChoiceItems(arrStrWidgetWanraGridIcon, PrefsHelper.getIntPref(this, "WIDGET_SET_GRID_ICON"), SettingDialogClickListener(this, 1))
        builder.show()
    }
    fun showLanguageDialog()
    {
        // Each label is written in its own language, so it is readable whatever language is
        // active.
        val langdisplay = arrayOf<CharSequence>("ไทย", "English")
        val lang = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "") ?: ""
        // Only "en" checks English (index 1). Anything else, including "", checks Thai (index 0).
        val lang1 = if (lang.contentEquals("en"))1 else 0
        val builder = if (isDarkTheme)
        {
            AlertDialogBuilder(this, R.style.MyAlertDialogStyleDark)
        }
        else
        {
            AlertDialogBuilder(this, R.style.MyAlertDialogStyle)
        }
        builder.setTitle(localizedResources!!.getString(R.string.s_select_lang_opt))
        builder.setSingleChoiceItems(langdisplay, lang1, SettingDialogClickListener(this, 3))
        val dialog: Dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    fun showNotifySoundDialog()
    {
        val langdisplay = arrayOf<CharSequence>(localizedResources!!.getString(R.string.notify_sound_bell), localizedResources!!.getString(R.string.notify_sound_system))

        val lang = PrefsHelper.getBooleanPref(this, "isCustomSoundNotify")
        // isCustomSoundNotify true checks the bell (index 0), and false checks the system sound
        // (index 1). onCreate defaults it to true.
        val lang1 = if (!(lang))1 else 0
        val builder = if (isDarkTheme)
        {
            AlertDialogBuilder(this, R.style.MyAlertDialogStyleDark)
        }
        else
        {
            AlertDialogBuilder(this, R.style.MyAlertDialogStyle)
        }
        builder.setTitle(localizedResources!!.getString(R.string.notify_sound_title))
        builder.setSingleChoiceItems(langdisplay, lang1, SettingDialogClickListener(this, 5))
        val dialog: Dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    fun showNotifyDayInAdvanceDialog()
    {
        val lang = PreferenceManager.getDefaultSharedPreferences(this).getString("isTomorrowNotify", "") ?: ""
        // The choice only applies to the day-before reminder, so the dialog opens only while
        // isTomorrowNotify is "true".
        if (lang != "true")
        {
            return
        }

        var typNumStartOne = PrefsHelper.getIntPref(this, "iDayNotifyInAdvance")

        val builder = if (isDarkTheme)
        {
            AlertDialogBuilder(this, R.style.MyAlertDialogStyleDark)
        }
        else
        {
            AlertDialogBuilder(this, R.style.MyAlertDialogStyle)
        }
        builder.setTitle(localizedResources!!.getString(R.string.notify_day_in_advance))
        builder.create()

        // ⚡ ใช้รายการที่โหลดไว้โดยใช้ localizedResources
        val dayOptions: Array<out CharSequence> = arrStrDay123
        // The stored value counts from one and the list from zero: a stored 1 checks index 0, and
        // a stored 3 checks index 2.
        typNumStartOne--
        builder.setSingleChoiceItems(dayOptions, typNumStartOne, SettingDialogClickListener(this, 4))
        builder.show()
    }

    fun sendTestNotification()
    {
        // The flag is set before the alarm is scheduled, so it is already stored when the test
        // alarm is handled.
        PrefsHelper.putBooleanPref(this, true, "IS_TEST_NOTIFY")
        val scheduler = alarmScheduler!!
        // Schedules index 0 of TODAY_WANPRA_TAG at the time held in todayWanpra, with its
        // formatted date.
        scheduler.scheduleAlarm(
            (todayWanpra.value as GregorianCalendar).timeInMillis,
            "TODAY_WANPRA_TAG",
            0,
            todayWanpra.formatDate(),
            true
        )
    }

    /**
     * The preference is flipped first. Turning it on while exact alarms are not allowed puts it
     * back to false and shows the permission dialog. Otherwise both reminders are rescheduled if
     * enabled, so they follow the new alarm mode whether it was switched on or off.
     */
    fun toggleAlarmClock() {
        val useAlarm = PrefsHelper.getBooleanPref(this, "isUseAlarmClock")

        PrefsHelper.putBooleanPref(this, !useAlarm, "isUseAlarmClock")
        // ถ้าเป็นการเปิดใช้งาน (เดิมปิด) → ตรวจสอบสิทธิ์ก่อน
        if (!useAlarm && !alarmScheduler!!.canScheduleExactAlarms()) {
            val sink = dialogTracker
            if (sink != null) {
                val isDark = isDarkTheme
                val res = localizedResources!!
                val activity: Activity? = WeakReference(sink.host as BaseActivity).get()
                if (activity != null) {
                    val dialogView = LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_goto_reminder_permission, null, false)
                    // Each required view is checked and throws a NullPointerException naming the
                    // missing id.
                    val btnClose = ViewBindings.findChildViewById<ImageView>(dialogView, R.id.btn_close)
                        ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.btn_close))
                    val btnContinue = ViewBindings.findChildViewById<MaterialButton>(dialogView, R.id.btn_continue)
                        ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.btn_continue))
                    val chkDialog = ViewBindings.findChildViewById<AppCompatCheckBox>(dialogView, R.id.chk_dlg)
                        ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.chk_dlg))
                    val dialogRoot = dialogView as RelativeLayout
                    ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.dlgLLMain)
                        ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.dlgLLMain))
                    val tvMessage = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_msg)
                        ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.tv_msg))

                    // Wraps the check box for TagClickListener. The box is hidden below, so it
                    // cannot be clicked.
                    val checkBoxHolder = ObjectBridge()
                    checkBoxHolder.wrapped = chkDialog
                    val builder = if (isDark) {
                        AlertDialogBuilder(activity, R.style.MyAlertDialogStyleDark)
                    } else {
                        AlertDialogBuilder(activity, R.style.MyAlertDialogStyle)
                    }
                    builder.setView(dialogRoot)
                    val dialog = builder.create()
                    dialog.setCancelable(true)
                    dialog.window?.setFlags(2, 1)
                    // A fully transparent color replaces the window background, so only the
                    // layout's own background shows.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                    @Suppress("UNCHECKED_CAST")
                    (sink.dialogs as CopyOnWriteArrayList<Dialog>).add(dialog)
                    tvMessage.text = res.getString(R.string.s_goto_reminder_permission)
                    btnContinue.text = res.getString(R.string.s_continue)
                    chkDialog.text = res.getString(R.string.s_dont_ask_again)
                    chkDialog.visibility = View.GONE
                    btnContinue.setOnClickListener(TagClickListener(2, dialog, sink))
                    chkDialog.setOnClickListener(TagClickListener(3, checkBoxHolder, activity))
                    btnClose.setOnClickListener(DialogDismissClickListener(dialog, 2))
                    dialog.setOnDismissListener(DialogDismissRemover(sink, dialog, 3))
                    // Shown only while the host activity is alive. The preference is reset either
                    // way.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        dialog.show()
                    }
                    // Put back to false so the row stays off until permission is granted and the
                    // toggle is used again.
                    PrefsHelper.putBooleanPref(this, false, "isUseAlarmClock")
                    refreshSettingsList()
                    return
                }
            }
            // Reached when there is no sink or host: the same reset happens, with no dialog.
            PrefsHelper.putBooleanPref(this, false, "isUseAlarmClock")
            refreshSettingsList()
            return
        }

        // check Notify Today
        if ((PreferenceManager.getDefaultSharedPreferences(this).getString("isTodayNotify", "") ?: "") == "true") {
            alarmScheduler!!.scheduleNotifications("TODAY_WANPRA_TAG")
        }
        //check Notify Tomorrow
        if ((PreferenceManager.getDefaultSharedPreferences(this).getString("isTomorrowNotify", "") ?: "") == "true") {
            alarmScheduler!!.scheduleNotifications("PRE_TODAY_WANPRA_TAG")
        }
        refreshSettingsList()
    }

    /**
     * Stores the current battery-optimization state first, then shows a dialog built from the
     * ButtonHolder layout. That layout's fields here hold other views: txtTabMonth is the continue
     * button, tabLayout is the root, and txtTabSolviTra is the close icon.
     */
    fun showBatteryOptimizeDialog() {
        if (batteryOptimizeHelper!!.isIgnoringBatteryOptimize()) {
            PrefsHelper.putBooleanPref(this@SettingActivity, true, "IS_IGNORE_BATTERY_OPTIMIZE")
        }else{
            PrefsHelper.putBooleanPref(this@SettingActivity, false, "IS_IGNORE_BATTERY_OPTIMIZE")
        }

        val sink = dialogTracker
        if (sink != null) {
            val isDark = isDarkTheme
            val res = localizedResources!!
            val activity: Activity? = WeakReference(sink.host as BaseActivity).get()
            if (activity != null) {
                val dialogBinding = ButtonHolder.inflate(LayoutInflater.from(activity))
                val btnContinue = dialogBinding.txtTabMonth as MaterialButton
                val builder = if (isDark) {
                    AlertDialogBuilder(activity, R.style.MyAlertDialogStyleDark)
                } else {
                    AlertDialogBuilder(activity, R.style.MyAlertDialogStyle)
                }
                builder.setView(dialogBinding.tabLayout as RelativeLayout)
                val dialog = builder.create()
                dialog.window?.setFlags(2, 1)
                dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                val stepText = res.getString(R.string.ignore_battery_optimize_step)
                // Puts the app name in place of every "APP_NAME" in the step text.
                val message = stepText.replace("APP_NAME", res.getString(R.string.app_name))
                (dialogBinding.txtTabYear as TextView).text = res.getString(R.string.ignore_battery_optimize)
                (dialogBinding.txtTabSetting as TextView).text = TextFormatter.format(message)
                (dialogBinding.txtTabMore as AppCompatCheckBox).visibility = View.GONE
                val value = TypedValue()
                // The tint is the value of the button_bg_color attribute in the host's theme.
                // value.data is used directly as a color.
                activity.theme.resolveAttribute(R.attr.button_bg_color, value, true)
                val tint = ColorStateList.valueOf(value.data)
                btnContinue.isEnabled = true
                btnContinue.setBackgroundResource(R.drawable.button_more_rating_active)
                btnContinue.backgroundTintList = tint
                btnContinue.text = res.getString(R.string.s_continue)
                btnContinue.setOnClickListener(ClickDispatcher(sink, activity, dialog, 2))
                (dialogBinding.txtTabSolviTra as ImageView).setOnClickListener(DialogDismissClickListener(dialog, 3))
                dialog.setOnDismissListener(DialogDismissRemover(sink, dialog, 0))
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Unlike toggleAlarmClock, the dialog joins the sink's list only when it is
                    // actually shown.
                    dialog.show()
                    @Suppress("UNCHECKED_CAST")
                    (sink.dialogs as CopyOnWriteArrayList<Dialog>).add(dialog)
                }
            }
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration)
    {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Resuming re-reads the theme and battery state, reloads the colors, clears the view caches
     * and rebuilds the list, so a change made while away shows on return. adBanner.resume runs
     * before updateDarkMode and gets the previous isDarkTheme.
     */
    override fun onResume()
    {
        super.onResume()
        adBanner.resume(isDarkTheme)

        updateDarkMode()

        // ตรวจสอบ battery optimization status เมื่อ resume
        if (batteryOptimizeHelper!!.isIgnoringBatteryOptimize()) {
            PrefsHelper.putBooleanPref(this@SettingActivity, true, "IS_IGNORE_BATTERY_OPTIMIZE")
        }else{
            PrefsHelper.putBooleanPref(this@SettingActivity, false, "IS_IGNORE_BATTERY_OPTIMIZE")
        }

        loadThemeColors()

        // Reset cache when returning
        textViews = emptyList()
        listLines = emptyList()
        headerBackgrounds = emptyList()
        headerTexts = emptyList()
        lastTheme  = ""

        refreshSettingsList()

        applyThemeStyles()
    }

    override fun onPause()
    {
        // The player is freed so no preview keeps playing in the background. Errors are ignored.
        adBanner.pause()
        try
        {
            if (mediaPlayer != null)
            {
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
            }
        }
        catch (e: Exception)
        {
        }
        super.onPause()
    }
    override fun onNewIntent(intent: Intent)
    {
        super.onNewIntent(intent)
    }

    override fun onDestroy()
    {
        // Cleanup helper object
        batteryOptimizeHelper = null
        // batteryOptimizeHelper and dialogTracker are set to null here. Any later call into
        // methods that need them finds nothing to act on or throws on !!.
        adBanner.destroy()
        dialogTracker?.release()
        dialogTracker = null
        super.onDestroy()
    }

    //-------------------- Setting Tab -----------------
    //*** Load Theme Colors -------
    fun loadThemeColors()
    {
        backgroundColor = getColor(R.color.bg_default)
        textColor = getColor(R.color.black)
        lineColor = getColor(R.color.bg_setting_line)
        headerBgColor = getColor(R.color.bg_setting_title)
        headerTextColor = getColor(R.color.t_setting_title)

        if (isDarkTheme)
        {
            backgroundColor = getColor(R.color.bg_default_dark)
            textColor = getColor(R.color.txt_dark)
            lineColor = getColor(R.color.top_color_dark)
            headerBgColor = getColor(R.color.bg_setting_title_dark)
            headerTextColor = getColor(R.color.white)
        }
    }

    /**
     * The lookups by tag run only when "Theme" differs from lastTheme or the cache is empty. The
     * colors and tab background are applied on every call.
     */
    fun applyThemeStyles() {
        // Cache view groups
        val t = PreferenceManager.getDefaultSharedPreferences(this)
        val theme = t.getString("Theme", "") ?: ""

        if (lastTheme != theme || textViews.isEmpty()) {

            val mainView = binding.clRootView as ConstraintLayout

            // Searches the whole root layout, so only rows the RecyclerView has already laid out
            // are included.
            textViews = UiUtils.findViewsByTag(mainView, "text").filterIsInstance<TextView>()
            listLines = UiUtils.findViewsByTag(mainView, "list_line")
            headerBackgrounds = UiUtils.findViewsByTag(mainView, "header_bg")
            headerTexts = UiUtils.findViewsByTag(mainView, "header_text").filterIsInstance<TextView>()

            lastTheme = theme

        }

            // The tab background matches "Theme" exactly. "blue" gets the blue gradient, while
            // "green", "" or any other value gets the default. updateDarkMode instead matches any
            // value that contains "dark".
            val mainView = binding.clRootView as ConstraintLayout
            val tabLayout = (binding.tabs as ButtonHolder).tabLayout as LinearLayout

            // Apply background color
            (binding.recyclerView as RecyclerView).setBackgroundColor(backgroundColor)
            mainView.setBackgroundColor(backgroundColor)

            // Apply tab header background
        when (theme) {
            "orange"-> tabLayout.background = getDrawable(R.drawable.gradient_header_tab_click_orange)
            "purple" -> tabLayout.background = getDrawable(R.drawable.gradient_header_tab_click_purple)
            "yellow" -> tabLayout.background = getDrawable(R.drawable.gradient_header_tab_click_yellow)
            "red" -> tabLayout.background = getDrawable(R.drawable.gradient_header_tab_click_red)
            "blue" -> tabLayout.background = getDrawable(R.drawable.gradient_header_tab_click_blue)
            "dark" -> tabLayout.background = getDrawable(R.drawable.gradient_header_tab_click_dark)
            "pink" -> tabLayout.background = getDrawable(R.drawable.gradient_header_tab_click_pink)
            else -> tabLayout.background = getDrawable(R.drawable.gradient_header_tab_click)
        }
            // Apply colors using cached lists
            textViews.forEach { view -> view.setTextColor(textColor) }
            listLines.forEach { view -> view.setBackgroundColor(lineColor) }
            headerBackgrounds.forEach { view -> view.setBackgroundColor(headerBgColor) }
            headerTexts.forEach { view -> view.setTextColor(headerTextColor) }

    }


}
