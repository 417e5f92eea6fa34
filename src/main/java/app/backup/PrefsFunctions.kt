/*
 * Kotlin entry points that forward each call to the matching PrefsHelper static, keeping its
 * argument order. IntroPageType is another name for SettingItemType.
 */
package app.backup

import android.content.Context
import android.content.res.Resources

// The PrefsHelper statics as the Kotlin intro code calls them.

typealias IntroPageType = SettingItemType

/**
 * The receiver is the value, so 5.putIntPref(ctx, "k") calls PrefsHelper.putIntPref(5, ctx, "k").
 */
fun Int.putIntPref(context: Context, key: String) = PrefsHelper.putIntPref(this, context, key)

/**
 * Here the receiver is the Context, passed first, with the value before the key.
 */
fun Context.putBooleanPref(value: Boolean, key: String) = PrefsHelper.putBooleanPref(this, value, key)

fun getBooleanPref(context: Context, key: String): Boolean = PrefsHelper.getBooleanPref(context, key)

fun putStringPref(context: Context, key: String, value: String) = PrefsHelper.putStringPref(context, key, value)

fun getLocalizedResources(context: Context): Resources = PrefsHelper.getLocalizedResources(context)

fun isLanguage(context: Context, language: String): Boolean = PrefsHelper.isLanguage(context, language)
