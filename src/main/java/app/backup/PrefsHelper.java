/*
 * Static helpers shared by several screens. Most methods read or write the app's default
 * SharedPreferences, one builds a Resources object for the stored language, and constant tables
 * and static fields hold shared values. Reads take a Context only to reach the default
 * preferences. Writes use commit(), so each call blocks until the value is written.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.raldetec.holydays.TermsPrivacyActivity;

import androidx.preference.PreferenceManager;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/** Static helpers around the app's shared preferences. */
public abstract class PrefsHelper {

    // ---- Database file names ----

    public static final String[] DB_FILES = {
        "app_data.db",
        "app_data.db-shm",
        "app_data.db-wal"
    };

    /** Thai digits zero to nine. */
    public static final String[] THAI_DIGITS =
        {"๐","๑","๒","๓","๔","๕","๖","๗","๘","๙"};

    public static final int[] ODD_STEPS = {1, 3, 5, 7, 9};

    public static boolean cachedFlag;
    /** Thai numerals in dates and numbers (K_IS_SHOW_THAI_NUM), as the screens last read it. */
    public static boolean useLocalDigits;
    public static long cachedTime;

    /** Read a boolean preference, falling back to the given default if unset. */
    public static final boolean getBooleanOrDefault(
            final Context context, final Boolean defaultValue, final String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        // defaultValue is unboxed, so a null Boolean throws here rather than falling back.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static final boolean getBooleanPref(final Context context, final String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        // This behaves like getBooleanOrDefault with false as the default.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static final int colorIdForName(final String name) {
        // Switching on a String needs a non-null name. Matching is exact and case-sensitive, so
        // "Red" or any unlisted name maps to 0.
        switch (name) {
            case "red":
                return 5;
            case "orange":
                return 2;
            case "yellow":
                return 6;
            case "blue":
                return 1;
            case "dark":
                return 3;
            case "pink":
                return 4;
            case "purple":
                return 7;
            default:
                return 0;
        }
    }

    /** Read an int pref, defaulting to 0. */
    public static final int getIntPref(final Context context, final String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    /** Reads an int pref; falls back to 0. */
    public static final int getIntPrefFallback(final Context context, final String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static String getLanguage(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // This returns the stored language tag, or "" when getString yields null.
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "");
        return (s == null) ? "" : s;
    }

    public static Resources getLocalizedResources(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String language = PrefsHelper.getLanguage(context);
        // The method works on a copy of the current configuration, so the context's own
        // configuration stays untouched.
        Configuration configuration = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
        Configuration configuration2 = new Configuration(configuration);
        configuration2.setLocale(Locale.forLanguageTag(language));
        // createConfigurationContext returns a separate context whose resources resolve with the
        // stored tag's locale. For example, "th" selects Thai-qualified resources, while the
        // caller's context keeps its own locale.
        Context createConfigurationContext = context.createConfigurationContext(configuration2);
        Intrinsics.checkNotNullExpressionValue(createConfigurationContext, "createConfigurationContext(...)");
        Resources resources = createConfigurationContext.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        return resources;
    }

    public static boolean isLanguage(final Context context, final String s) {
        Intrinsics.checkNotNullParameter(context, "context");
        String s2 = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "");
        // The whole tag is compared exactly and case-sensitively, so a stored "en-US" does not
        // match "en".
        return (s2 != null ? s2 : "").contentEquals(s);
    }

    public static final boolean hasPref(final Context paramContext,
                                        final String paramString) {
        Intrinsics.checkNotNullParameter(paramContext, "paramContext");
        // This is true whenever the key exists, even if its stored value equals a default.
        return PreferenceManager.getDefaultSharedPreferences(paramContext).contains(paramString);
    }

    public static Intent termsIntent(final Context context, final LegalDocType docType) {
        // The document type travels as its enum constant name under the extra_content_type key.
        Intent string = new Intent(context, TermsPrivacyActivity.class).putExtra("extra_content_type", docType.name());
        Intrinsics.checkNotNullExpressionValue(string, "putExtra(...)");
        return string;
    }

    /** Persist a boolean preference and commit synchronously. */
    public static final void putBooleanPref(final Context context,
                                            final Boolean value, final String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        // commit() blocks until the write finishes, and its success result is discarded. The
        // parameter order is context, value, key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /** Persist an int preference (synchronous commit). */
    public static final void putIntPref(final int value, final Context context,
                                        final String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The order here is different: value, context, key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    /** Persist a string preference and commit synchronously. */
    public static final void putStringPref(final Context paramContext,
                                           final String paramString1,
                                           final String paramString2) {
        Intrinsics.checkNotNullParameter(paramContext, "context");
        // The order here is context, key, value.
        PreferenceManager.getDefaultSharedPreferences(paramContext).edit().putString(paramString1, paramString2).commit();
    }
}
