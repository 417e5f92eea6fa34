/*
 * Builds and posts two kinds of status-bar notifications that open IntroActivity: a bell
 * notification from the companion, and per-note reminders grouped under a summary notification.
 * Both paths read the "language" preference to localize channel text, create their channel on
 * Android O and newer, then post only when POST_NOTIFICATIONS is granted. The bell uses id 1013,
 * so each new bell replaces the previous one. Note reminders use noteId + 10000, and their summary
 * uses an id in 50000..59999 derived from the group key. No state is kept between calls beyond the
 * held Context.
 */
package app.notify

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.content.ContextCompat
import com.raldetec.holydays.IntroActivity
import com.raldetec.holydays.R

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager

import java.util.ArrayList
import java.util.Locale

import app.backup.PrefsHelper


/**
 * Prefix of the group key that showNoteReminder builds from the note's date and time as
 * zero-padded year (4 digits), month, day, hour and minute; notes due at the same minute share one
 * key and so one group.
 */
private const val NOTES_GROUP_PREFIX = "notes_"
private const val NOTES_REMINDER_CHANNEL = "note_reminder_channel"
/**
 * Shifts note ids into their own band; for example, noteId 42 is posted as id 10042. The sibling
 * count later only counts ids from this value up to 50000, so noteIds 0..39999 are counted.
 */
private const val NOTES_ID_OFFSET = 10000
/**
 * Summary ids start here and span NOTES_SUMMARY_ID_RANGE, giving 50000..59999, which lies above
 * the band of individual note ids that the sibling count scans.
 */
private const val NOTES_SUMMARY_ID_BASE = 50000
private const val NOTES_SUMMARY_ID_RANGE = 10000

class NotificationHelper(val context: Context) {

    companion object {
        /**
         * Parallel to soundResIds and to the R.array.arr_category_of_bell_ringing entries: one
         * index from the K_BELL_RINGING_NUM preference picks the channel id, the sound and the
         * channel name together. A channel's sound is fixed once the channel exists, so each sound
         * needs its own channel id.
         */
        val soundChannelIds = arrayOf(
            "notify_sound_custom_ch_2_1",
            "notify_sound_custom_ch_2_3",
            "notify_sound_custom_ch_2_5",
            "notify_sound_custom_ch_2_7",
            "notify_sound_custom_ch_2_9"
        )
        val soundResIds = intArrayOf(
            R.raw.ring_bell,
            R.raw.ring_bell_3,
            R.raw.ring_bell_5,
            R.raw.ring_bell_7,
            R.raw.ring_bell_9
        )
        /**
         * Channel used when the isCustomSound preference is false; it plays the device's default
         * notification sound.
         */
        private const val SYSTEM_SOUND_CHANNEL = "notify_sound_system_ch"

        @JvmStatic
        fun showBellNotification(helper: NotificationHelper, bellTime: String, eventFullName: String) {
            val context = helper.context
            val manager = NotificationManagerCompat.from(context)
            val notifyIntent = Intent(context, IntroActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an IntroActivity already on top of the task instead
            // of stacking a new copy.
            notifyIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // From API 31 a PendingIntent must state its mutability explicitly; older versions
            // take no flag.
            val mutableFlag = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
            // Request code 0 with FLAG_UPDATE_CURRENT means every bell notification shares one
            // PendingIntent.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or mutableFlag)

            // Precondition: when custom sound is on, ringNum must be 0..4, because it indexes
            // soundChannelIds, soundResIds and the name array directly, and any other value throws
            // an index exception.
            val ringNum = PrefsHelper.getIntPrefFallback(context, "K_BELL_RINGING_NUM")
            val isCustomSound = PrefsHelper.getBooleanPref(context, "isCustomSoundNotify")

            val channelId = if (isCustomSound) soundChannelIds[ringNum] else SYSTEM_SOUND_CHANNEL

            /**
             * Resolve localized strings
             */
            val language = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "") ?: ""
            // Copies the configuration so that changing the locale affects only this localized
            // context, not the app's own resources.
            val config = Configuration(context.resources.configuration)
            config.setLocale(Locale.forLanguageTag(language))
            val localizedContext = context.createConfigurationContext(config)
            val localizedResources = localizedContext.resources
            val channelName = if (isCustomSound) localizedResources.getStringArray(R.array.arr_category_of_bell_ringing)[ringNum] else localizedResources.getString(R.string.notify_sound_system)
            // An android.resource URI built from the package name and the raw resource id lets the
            // channel and builder play the bundled sound.
            val soundUri = if (isCustomSound) Uri.parse("android.resource://${context.packageName}/${soundResIds[ringNum]}") else RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            soundUri.toString()

            // Notification channel creation
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel: NotificationChannel = NotificationChannel(channelId, channelName, importance).apply {
                    description = eventFullName
                    lightColor = Color.GREEN
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                    setSound(soundUri, audioAttributes)
                    enableLights(true)
                    enableVibration(true)
                    canShowBadge()
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(channel)
                }
            }

            val largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_wanpra_today)
            // On O and newer, the channel id decides the sound, lights and importance; the
            // builder's sound, priority and lights apply only on older versions.
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, channelId)
            // 1 is the value of VISIBILITY_PUBLIC, so the full content shows on the lock screen.
            builder.setVisibility(1)
            builder.setAutoCancel(true)
            builder.setContentIntent(pendingIntent)
            val bigStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
            bigStyle.bigText(eventFullName)
            builder.setStyle(bigStyle)
            builder.setLargeIcon(largeIcon)

            with(builder) {
                setSmallIcon(R.drawable.ic_wanpra_monochrome_transparent)
                setContentTitle(bellTime)
                setContentText(eventFullName)
                // On the notification stream: audio attributes of a sonification for a notification.
                setSound(soundUri, AudioManager.STREAM_NOTIFICATION)
            }
            // 1 is the value of PRIORITY_HIGH, which older versions use for heads-up display.
            builder.setPriority(1)
            with(builder) {
                setLights(Color.GREEN, 400, 300) // Set the LED blink rate - on and off milliseconds
            }
            builder.setCategory("alarm")

            val notification: Notification = builder.build()
            // The notification is built first but silently dropped without the permission.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return

            // The fixed id 1013 makes each bell replace the one before it rather than stack.
            manager.notify(1013, notification)
        }
    }

    /**
     * Notify Android status bar for scheduled notes.
     * Notes with the same date and time are grouped under one summary notification.
     * Includes localized strings and a unique note ID deep link.
     *
     * [groupKey]: Format is "notes_yyyyMMdd_HHmm" for notification grouping.
     */
    fun showNoteReminder(titleTxt: String, eventFullName: String, year: Int, noteMonth: Int, noteDay: Int, noteId: Int, hour: Int, minute: Int) {

        val context = this.context
        val manager = NotificationManagerCompat.from(context)
        // Zero-padded fields keep keys unique per minute; for example, hour 9 and minute 5 become
        // "_0905".
        val groupKey = String.format("$NOTES_GROUP_PREFIX%04d%02d%02d_%02d%02d", year, noteMonth, noteDay, hour, minute)

        // Create notification channel for note reminders
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel name and description follow the app's "language" preference rather than the
            // system locale.
            val language = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "") ?: ""
            val config = Configuration(context.resources.configuration)
            config.setLocale(Locale.forLanguageTag(language))
            val localizedResources = context.createConfigurationContext(config).resources

            val channelName = localizedResources.getString(R.string.note_notification_channel_name)
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val channel = NotificationChannel(NOTES_REMINDER_CHANNEL, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                description = localizedResources.getString(R.string.note_notification_channel_desc)
                lightColor = Color.GREEN
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                setSound(soundUri, audioAttributes)
                enableLights(true)
                enableVibration(true)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(channel)
            }
        }

        /**
         * Unique notification ID per note.
         */
        val notificationId = noteId + NOTES_ID_OFFSET

        /**
         * Intent with deep link: navigate to the note's date.
         */
        val deepLinkIntent = Intent(context, IntroActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("from_note_notification", true)
            putExtra("note_year", year)
            putExtra("note_month", noteMonth)
            putExtra("note_day", noteDay)
            putExtra("note_id", noteId)
            putExtra("note_group_key", groupKey)
        }
        val mutableFlag = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
        // Uses notificationId as the request code so that each note keeps its own PendingIntent; a
        // shared request code with FLAG_UPDATE_CURRENT would overwrite the extras of other notes'
        // intents.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context, notificationId, deepLinkIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or mutableFlag
        )

        val largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_wanpra_today)

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder = NotificationCompat.Builder(context, NOTES_REMINDER_CHANNEL)
        builder.setVisibility(1)
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)
        val bigStyle = NotificationCompat.BigTextStyle()
        bigStyle.bigText(eventFullName)
        builder.setStyle(bigStyle)
        builder.setLargeIcon(largeIcon)

        with(builder) {
            setSmallIcon(R.drawable.ic_wanpra_monochrome_transparent)
            setContentTitle(titleTxt)
            setContentText(eventFullName)
            setSound(soundUri, AudioManager.STREAM_NOTIFICATION)
        }
        builder.setPriority(1)
        with(builder) {
            setLights(Color.GREEN, 400, 300)
        }
        // "reminder" is the value of Notification.CATEGORY_REMINDER.
        builder.setCategory("reminder")

        /**
         * Assign notification to group so notes of the same date and time cluster together.
         */
        builder.setGroup(groupKey)

        val notification: Notification = builder.build()
        // Unlike the bell path, a missing permission does not return here; the method goes on to
        // the summary step.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            manager.notify(notificationId, notification)
        }

        /**
         * Snapshot existing notifications to build a localized summary.
         */
        PrefsHelper.getLocalizedResources(context)
        val isThai = PrefsHelper.getLanguage(context) == "th"
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var siblingCount = 0
        // Counts active notifications in this group whose ids fall in the note band 10000..49999.
        // The summary's own id of 50000 or above is left out, so it never counts itself.
        notificationManager.activeNotifications.forEach { sbn ->
            if (sbn.notification.group == groupKey && sbn.id in NOTES_ID_OFFSET until NOTES_ID_OFFSET + 40000) {
                siblingCount++
            }
        }

        /**
         * Summary strings are generated with proper singular/plural and language-specific markers.
         */
        val summaryTitle = if (isThai) {
            "\u0E41\u0E08\u0E49\u0E07\u0E40\u0E15\u0E37\u0E2D\u0E19 $siblingCount \u0E42\u0E19\u0E49\u0E15"
        } else {
            "$siblingCount reminder note${if (siblingCount > 1) "s" else ""}"
        }
        // The title's count comes from siblingCount; in English, a count of 1 gives "1 reminder
        // note" and a count of 3 gives "3 reminder notes".
        val summaryContent = if (isThai) {
            "\u0E41\u0E15\u0E30\u0E40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e39\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14"
        } else {
            "Tap to view all"
        }

        /**
         * Summary notification ID is hashed into a reserved range to avoid collision with individual IDs.
         */
        val summaryId = NOTES_SUMMARY_ID_BASE + (groupKey.hashCode() and 0x7FFFFFFF) % NOTES_SUMMARY_ID_RANGE

        /**
         * Summary intent points to the note's date.
         */
        val summaryIntent = Intent(context, IntroActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("from_note_notification", true)
            putExtra("note_year", year)
            putExtra("note_month", noteMonth)
            putExtra("note_day", noteDay)
            // No note_id extra is set, so the summary opens the note's date and group rather than
            // a single note.
            putExtra("note_group_key", groupKey)
        }
        val summaryPendingFlag = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
        // summaryId masks the key's hashCode with 0x7FFFFFFF to clear the sign, takes it mod 10000
        // and adds 50000; for example, a masked hash of 123456 gives 53456. Using it as the
        // request code gives each group its own PendingIntent.
        val summaryPendingIntent: PendingIntent = PendingIntent.getActivity(
            context, summaryId, summaryIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or summaryPendingFlag
        )

        /**
         * Group summary notification for all notes sharing the same group key.
         */
        val summaryBuilder = NotificationCompat.Builder(context, NOTES_REMINDER_CHANNEL).apply {
            setVisibility(1)
            setAutoCancel(true)
            setContentIntent(summaryPendingIntent)
            setSmallIcon(R.drawable.ic_wanpra_monochrome_transparent)
            setContentTitle(summaryTitle)
            setContentText(summaryContent)
            setPriority(1)
            setCategory("reminder")
            setGroup(groupKey)
            // Marks this as the group summary, so the system bundles this group's notes under it.
            setGroupSummary(true)

            // The InboxStyle adds no lines; it only sets the summary text.
            setStyle(NotificationCompat.InboxStyle().setSummaryText(summaryContent))
        }
        val summaryNotification = summaryBuilder.build()
        // Without the permission the summary is built but not posted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return
        // The same group key always yields the same summaryId, so each new note in a group
        // replaces the summary with the updated count.
        manager.notify(summaryId, summaryNotification)
    }
}
