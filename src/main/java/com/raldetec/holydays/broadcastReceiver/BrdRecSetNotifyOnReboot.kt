package com.raldetec.holydays.broadcastReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager

import app.billing.ReminderScheduler

class BrdRecSetNotifyOnReboot : BroadcastReceiver() {
    /**
     * Any action other than BOOT_COMPLETED, including a null action, does nothing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        //this function will be called after android restart
        if (intent.action != null) {
            // first set up tomorrow notify it's value should be the same as old's one
            if (intent.action.equals("android.intent.action.BOOT_COMPLETED")) {

                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                // if set is values true, will set up notify
                val isTomorrowNotify = sharedPreferences.getString("isTomorrowNotify","")

                // Flags are stored as strings, so only the exact text "true" re-arms; a missing
                // key or a null value becomes "" and leaves it off.
                if ((isTomorrowNotify ?: "").contentEquals("true"))
                {
                    ReminderScheduler(context).apply {
                        scheduleNotifications("PRE_TODAY_WANPRA_TAG")
                    }

                }

                // second  set up today notify it's value should be the same as old's one
                val userSelectedTodayTime = PreferenceManager.getDefaultSharedPreferences(context)
                // if set is values true, will set up notify
                // get value from sharedPreference
                val isTodayNotify = userSelectedTodayTime.getString("isTodayNotify","")
                // Checked independently of the tomorrow flag, so both, either or neither tag may
                // be handled after one boot.
                if ((isTodayNotify ?: "").contentEquals("true"))
                {
                    ReminderScheduler(context).apply {
                        scheduleNotifications("TODAY_WANPRA_TAG")
                    }

                }

            }
        }
    }
}
