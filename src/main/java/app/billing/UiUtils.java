/*
 * Gathers static helpers for the app's screens: theme selection, digit localization, date and time
 * text, note colors, a time picker, view lookup, a network check and widget refresh. Three methods
 * read the "Theme" key of the default shared preferences, and getThemeDrawableId writes "default"
 * into it when it is empty, so the theme choice is state shared with the rest of the app. Digit
 * conversion goes through PrefsHelper.THAI_DIGITS, and localizeIfEnabled also depends on the
 * static PrefsHelper.useLocalDigits flag. Note colors come from two resource palettes that
 * resolveNoteColor pairs by position. getLunarMonthLabel builds on getOrdinalSuffix, and
 * findViewsByTag delegates to the recursive collectViewsByTag.
 */
package app.billing;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.raldetec.holydays.MonthWidgetProvider;
import com.raldetec.holydays.R;
import com.google.android.gms.internal.ads.mo1;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.time.LocalDateTime;
import java.time.chrono.ThaiBuddhistDate;
import java.time.format.DateTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import kotlin.collections.ArraysKt;
import app.backup.BaseActivity;
import app.backup.PrefsHelper;
import app.backup.ThemeAttributes;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UiUtils {
    /**
     * Fills up to ten labels from ThemeColorIds.themeNames by fixed position, from index 0 for the
     * title to index 9 for the remark. A view that is not found is skipped, but the array needs an
     * entry at the position of every view that exists, or the read goes out of bounds.
     */
    public static void setThemeLabels(View view) {
        String[] strArr = ThemeColorIds.themeNames;
        if (strArr != null) {
            TextView textView = (TextView) view.findViewById(R.id.txtTitle);
            if (textView != null) {
                textView.setText(strArr[0]);
            }
            TextView textView2 = (TextView) view.findViewById(R.id.txtgreen);
            if (textView2 != null) {
                textView2.setText(strArr[1]);
            }
            TextView textView3 = (TextView) view.findViewById(R.id.txtblue);
            if (textView3 != null) {
                textView3.setText(strArr[2]);
            }
            TextView textView4 = (TextView) view.findViewById(R.id.txtorange);
            if (textView4 != null) {
                textView4.setText(strArr[3]);
            }
            TextView textView5 = (TextView) view.findViewById(R.id.txtdark);
            if (textView5 != null) {
                textView5.setText(strArr[4]);
            }
            TextView textView6 = (TextView) view.findViewById(R.id.txtRed);
            if (textView6 != null) {
                textView6.setText(strArr[5]);
            }
            TextView textView7 = (TextView) view.findViewById(R.id.txtyellow);
            if (textView7 != null) {
                textView7.setText(strArr[6]);
            }
            TextView textView8 = (TextView) view.findViewById(R.id.txtpurple);
            if (textView8 != null) {
                textView8.setText(strArr[7]);
            }
            TextView textView9 = (TextView) view.findViewById(R.id.txtpink);
            if (textView9 != null) {
                textView9.setText(strArr[8]);
            }
            TextView textView10 = (TextView) view.findViewById(R.id.txtThemeRemark);
            if (textView10 != null) {
                textView10.setText(strArr[9]);
            }
        }
    }

    public static int dpToPx(Context context, int dp) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The cast truncates, so 10 dp at density 2.625 gives 26 px, not 26.25.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Follows the device's 12/24-hour setting. In 24-hour mode the hour is unpadded and the minute
     * padded to two digits, so 7 and 5 give "7:05". Otherwise SimpleDateFormat with "hh:mm aa"
     * pads the hour to two digits and appends the locale's am/pm marker. The calendar keeps
     * today's date and seconds, but the pattern does not show them.
     */
    public static String formatTime(Context context, int hour, int minute) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!DateFormat.is24HourFormat(context)) {
            Calendar instance = Calendar.getInstance();
            instance.set(11, hour);
            instance.set(12, minute);
            String format = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(instance.getTime());
            Intrinsics.checkNotNull(format);
            return format;
        }
        return String.format(Locale.getDefault(), "%1d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour), Integer.valueOf(minute)}, 2));
    }

    /**
     * The two arrays are treated as parallel: resolveNoteColor converts a color to the other
     * palette by its index, so both resources need to list matching colors in the same order.
     */
    public static int[] getNoteBackgroundColors(Context context, boolean dark) {
        if (dark) {
            int[] intArray = context.getResources().getIntArray(R.array.note_bg_colors_dark);
            Intrinsics.checkNotNull(intArray);
            return intArray;
        }
        int[] intArray2 = context.getResources().getIntArray(R.array.note_bg_colors);
        Intrinsics.checkNotNull(intArray2);
        return intArray2;
    }

    /**
     * Reading an empty or absent "Theme" value stores "default" as a side effect, so later readers
     * see a value. With theme "blue" and name "bg", the lookup is for drawable "bg_blue"; under
     * "default" it is plain "bg". Resources.getIdentifier returns 0 when no such drawable exists,
     * so callers get 0 rather than an exception.
     */
    public static int getThemeDrawableId(Context context, String name) {
        String theme;
        Intrinsics.checkNotNullParameter(context, "context");
        String string = PreferenceManager.getDefaultSharedPreferences(context).getString("Theme", "");
        if (string == null) {
            string = "";
        }
        if (string.length() == 0) {
            PrefsHelper.putStringPref(context, "Theme", "default");
            theme = "default";
        } else {
            theme = string;
        }
        // The default theme uses the plain drawable name, other themes append "_<theme>".
        return context.getResources().getIdentifier(name.concat(!theme.equals("default") ? "_".concat(theme) : ""), "drawable", context.getPackageName());
    }

    /**
     * Returns every descendant at any depth whose tag equals str; the root itself is never tested.
     * A null str matches views that have no tag.
     */
    public static ArrayList<View> findViewsByTag(ViewGroup viewGroup, String str) {
        Intrinsics.checkNotNullParameter(viewGroup, "rootView");
        ArrayList arrayList = new ArrayList();
        collectViewsByTag(viewGroup, str, arrayList);
        return arrayList;
    }

    /**
     * Walks the tree depth-first in child order. A matching child group is added after its own
     * matching descendants, because the recursion runs before the tag test.
     */
    public static void collectViewsByTag(ViewGroup viewGroup, String str, ArrayList arrayList) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                collectViewsByTag((ViewGroup) childAt, str, arrayList);
            }
            if (Intrinsics.areEqual(childAt.getTag(), str)) {
                arrayList.add(childAt);
            }
        }
    }

    /**
     * Clamps every month above 12 to index 13, so the array needs at least 14 entries. For
     * example, 14 reads strArr[13] and 5 reads strArr[5]. Month 0 reads index 0, and negative
     * months are not guarded.
     */
    public static String getLunarMonthName(int month, String[] strArr) {
        Intrinsics.checkNotNullParameter(strArr, "mArrLunarMonthName");
        if (month > 12) {
            month = 13;
        }
        return strArr[month];
    }

    /**
     * Always converts, unlike toLocalNumber, which honours the user setting.
     */
    public static String toLocalDigits(int number) {
        return localizeDigits(String.valueOf(number));
    }

    /**
     * Each character that Character.isDigit accepts is replaced by the THAI_DIGITS entry at its
     * numeric value, and other characters pass through, so "12:30" keeps its colon.
     * Integer.parseInt also reads non-ASCII decimal digits, so digits already written in another
     * script map to the same entries. Null input yields an empty string.
     */
    public static String localizeDigits(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if (Character.isDigit(charAt)) {
                sb.append(PrefsHelper.THAI_DIGITS[Integer.parseInt(String.valueOf(charAt))]);
            } else {
                sb.append(charAt);
            }
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    // Numbers above 12 get the separator between their localized digits.
    public static String joinDigits(int number, String str) {
        String valueOf = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        int length = valueOf.length();
        for (int i = 0; i < length; i++) {
            char charAt = valueOf.charAt(i);
            // The check runs before the digit is appended, so the separator goes between digits
            // and never leads. With separator "-", 25 gives the mapped 2, then "-", then the
            // mapped 5, while 12 gives two digits with no separator. A minus sign is not a digit
            // and is dropped, and a negative number never gets separators.
            if (sb.length() > 0 && number > 12) {
                sb.append(str);
            }
            if (Character.isDigit(charAt)) {
                sb.append(PrefsHelper.THAI_DIGITS[Integer.parseInt(String.valueOf(charAt))]);
            }
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    /**
     * Matches any stored theme containing "dark" with case respected, so "dark" counts but "Dark"
     * does not.
     */
    public static boolean isDarkTheme(BaseActivity baseActivity) {
        String string = PreferenceManager.getDefaultSharedPreferences(baseActivity).getString("Theme", "");
        if (string == null) {
            string = "";
        }
        return StringsKt.contains(string, "dark", false);
    }

    /**
     * True only when the service is a ConnectivityManager, an active network exists, its
     * capabilities can be read and at least one of the five tested transports is reported; any
     * missing link gives false. It reports that a transport is present, not that the network
     * reaches the internet.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager;
        Network activeNetwork;
        NetworkCapabilities networkCapabilities;
        Object systemService = context.getSystemService("connectivity");
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
        } else {
            connectivityManager = null;
        }
        if (!(connectivityManager == null || (activeNetwork = connectivityManager.getActiveNetwork()) == null || (networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) == null || (!networkCapabilities.hasTransport(0) && !networkCapabilities.hasTransport(1) && !networkCapabilities.hasTransport(3) && !networkCapabilities.hasTransport(2) && !networkCapabilities.hasTransport(4)))) {
            return true;
        }
        return false;
    }

    public static String getLunarMonthLabel(int month) {
        // Leap months (above 12) are labelled as a leap 8th month.
        String ordinalSuffix = getOrdinalSuffix(month > 12 ? 8 : month);
        if (month > 12) {
            return mo1.q("Leap ", ordinalSuffix, " Lunar Month");
        }
        // For example, 2 gives "2nd Lunar Month" and 11 gives "11th Lunar Month".
        return ordinalSuffix.concat(" Lunar Month");
    }

    public static void applyThemeToActivity(BaseActivity appContextHolder) {
        int themeRes;
        Intrinsics.checkNotNullParameter(appContextHolder, "activity");
        String string = PreferenceManager.getDefaultSharedPreferences(appContextHolder).getString("Theme", "");
        if (string == null) {
            string = "";
        }
        // Each case matches on hashCode and then confirms with equals, so a different string that
        // shares a hash falls back to the base WanPraTheme. Empty and unknown names, including
        // "default", also get the base style, and only seven names have their own style.
        switch (string.hashCode()) {
            case -1008851410:
                if (string.equals("orange")) {
                    themeRes = R.style.WanPraThemeOrange;
                    break;
                }
                themeRes = R.style.WanPraTheme;
                break;
            case -976943172:
                if (string.equals("purple")) {
                    themeRes = R.style.WanPraThemePurple;
                    break;
                }
                themeRes = R.style.WanPraTheme;
                break;
            case -734239628:
                if (string.equals("yellow")) {
                    themeRes = R.style.WanPraThemeYellow;
                    break;
                }
                themeRes = R.style.WanPraTheme;
                break;
            case 112785:
                if (string.equals("red")) {
                    themeRes = R.style.WanPraThemeRed;
                    break;
                }
                themeRes = R.style.WanPraTheme;
                break;
            case 3027034:
                if (string.equals("blue")) {
                    themeRes = R.style.WanPraThemeBlue;
                    break;
                }
                themeRes = R.style.WanPraTheme;
                break;
            case 3075958:
                if (string.equals("dark")) {
                    themeRes = R.style.WanPraThemeDark;
                    break;
                }
                themeRes = R.style.WanPraTheme;
                break;
            case 3441014:
                if (string.equals("pink")) {
                    themeRes = R.style.WanPraThemePink;
                    break;
                }
                themeRes = R.style.WanPraTheme;
                break;
            default:
                themeRes = R.style.WanPraTheme;
                break;
        }
        // setTheme runs before the attributes are read, so views inflated after this call use the
        // chosen style; views already created keep their previous theme.
        appContextHolder.setTheme(themeRes);
        // Entry 0 of ThemeAttributes.styleAttributes is read as text and later parsed by
        // Color.parseColor, which throws for null or unrecognised text. Each style therefore needs
        // to define it as a color string such as "#RRGGBB".
        TypedArray obtainStyledAttributes = appContextHolder.obtainStyledAttributes(themeRes, ThemeAttributes.styleAttributes);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
        String statusBarColor = obtainStyledAttributes.getString(0);
        // From API 35 the method returns here, leaving the status bar untouched; only the theme is
        // applied.
        if (Build.VERSION.SDK_INT >= 35) {
            return;
        }
        Window window = appContextHolder.getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 30, two window flags are cleared and added before the color is set; from API
        // 30 to 34 the color is set directly.
        if (sdkInt < 30) {
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
        }
        window.setStatusBarColor(Color.parseColor(statusBarColor));
    }

    /**
     * A number whose last two digits are 11, 12 or 13 takes "th". Otherwise the last digit picks
     * "st", "nd" or "rd", and every other digit gives "th". So 1 gives "1st", 12 gives "12th", 102
     * gives "102nd" and 113 gives "113th". A negative number has a negative remainder, so -1 gives
     * "-1th".
     */
    public static String getOrdinalSuffix(int number) {
        String valueOf = String.valueOf(number);
        Intrinsics.checkNotNullParameter(valueOf, "_strNum");
        String text = StringsKt.trim((CharSequence) valueOf).toString();
        Integer parsed = StringsKt.toIntOrNull(text);
        if (parsed != null) {
            int intValue = parsed.intValue();
            int lastTwo = intValue % 100;
            String str = "th";
            if (!(11 <= lastTwo && lastTwo < 14)) {
                int lastDigit = intValue % 10;
                if (lastDigit == 1) {
                    str = "st";
                } else if (lastDigit == 2) {
                    str = "nd";
                } else if (lastDigit == 3) {
                    str = "rd";
                }
            }
            text = text.concat(str);
        }
        return text;
    }

    /**
     * Pads with leading zeros to at least two characters: 7 gives "07", while 12 and 123 are
     * unchanged.
     */
    public static String padTwoDigits(int number) {
        return StringsKt.padStart(String.valueOf(number), 2, '0');
    }

    // A value from 1 to the palette size is a palette position; any other visible color
    // that belongs to the light or dark palette is mapped to the matching color of the requested palette.
    public static int resolveNoteColor(Context context, boolean dark, Integer num, int defaultColor) {
        // A null value returns defaultColor without touching any palette.
        if (num != null) {
            int[] noteBackgroundColors = getNoteBackgroundColors(context, dark);
            int length = noteBackgroundColors.length;
            // Any color with nonzero alpha is at least 0x01000000 as an unsigned value, so a real
            // color never falls in this one-based range. With six palette colors, 2 returns entry
            // 1.
            if (1 <= num.intValue() && num.intValue() <= length) {
                return noteBackgroundColors[num.intValue() - 1];
            }
            // Zero, or any value with zero alpha such as 0x00FFFFFF, skips mapping and returns
            // defaultColor.
            if (num.intValue() != 0 && Color.alpha(num.intValue()) != 0) {
                int[] lightPalette = context.getResources().getIntArray(R.array.note_bg_colors);
                Intrinsics.checkNotNullExpressionValue(lightPalette, "getIntArray(...)");
                int[] darkPalette = context.getResources().getIntArray(R.array.note_bg_colors_dark);
                Intrinsics.checkNotNullExpressionValue(darkPalette, "getIntArray(...)");
                // A visible color found in neither palette counts as a custom color and is
                // returned unchanged.
                if (ArraysKt.indexOf(lightPalette, num) < 0 && ArraysKt.indexOf(darkPalette, num) < 0) {
                    return num.intValue();
                }
                int intValue = num.intValue();
                int[] lightColors = context.getResources().getIntArray(R.array.note_bg_colors);
                Intrinsics.checkNotNullExpressionValue(lightColors, "getIntArray(...)");
                int[] darkColors = context.getResources().getIntArray(R.array.note_bg_colors_dark);
                Intrinsics.checkNotNullExpressionValue(darkColors, "getIntArray(...)");
                Integer firstLight;
                // lightDefault is the first light color, or the edittext_bg_color resource when
                // the light palette is empty. darkDefault is the dark color at lightDefault's
                // position, then the first dark color, then lightDefault itself.
                if (!(lightColors.length == 0)) {
                    firstLight = Integer.valueOf(lightColors[0]);
                } else {
                    firstLight = null;
                }
                int lightDefault;
                if (firstLight != null) {
                    lightDefault = firstLight.intValue();
                } else {
                    lightDefault = context.getColor(R.color.edittext_bg_color);
                }
                int defaultIndex = ArraysKt.indexOf(lightColors, lightDefault);
                if (defaultIndex < 0) {
                    defaultIndex = 0;
                }
                Integer matchedDark = (defaultIndex < 0 || defaultIndex >= darkColors.length) ? null : Integer.valueOf(darkColors[defaultIndex]);
                int darkDefault;
                if (matchedDark != null) {
                    darkDefault = matchedDark.intValue();
                } else {
                    darkDefault = darkColors.length != 0 ? darkColors[0] : lightDefault;
                }
                // A color already in the requested palette is returned as is. Otherwise it is
                // found in the other palette and swapped by index. With light [A, B, C] and dark
                // [a, b, c], asking for dark with B returns b, and asking for light with c returns
                // C. An index beyond the target palette falls back to that palette's default.
                if (dark) {
                    if (ArraysKt.indexOf(darkColors, intValue) < 0) {
                        int index = ArraysKt.indexOf(lightColors, intValue);
                        if (index >= 0 && index < darkColors.length) {
                            return darkColors[index];
                        }
                        return darkDefault;
                    }
                } else if (ArraysKt.indexOf(lightColors, intValue) < 0) {
                    int index = ArraysKt.indexOf(darkColors, intValue);
                    return index >= 0 && index < lightColors.length ? lightColors[index] : lightDefault;
                }
                return intValue;
            }
        }
        return defaultColor;
    }

    public static void showTimePicker(Context context, FragmentManager fragmentManager, String str, int hour, int minute, Boolean bool, String str2, Function2 timeListener, Function1 calendarData, ReminderScheduler reminderScheduler) {
        int format24;
        List parts;
        Intrinsics.checkNotNullParameter(context, "context");
        int hourValue = hour;
        int minuteValue = minute;
        // When str is non-null it is a preference key whose stored value overrides the hour and
        // minute arguments, and a missing, malformed or non-numeric value resets both to 0. So
        // "7:30" opens at 7:30, while "7", "7:30:00" or "a:30" open at 0:00. When str is null, the
        // arguments are used as given.
        if (str != null) {
            // A stored time is kept as "hour:minute".
            String string = PreferenceManager.getDefaultSharedPreferences(context).getString(str, "");
            List split = StringsKt.split(string != null ? string : "", new String[]{":"}, false, 0);
            if (!(split.size() != 2)) {
                parts = split;
            } else {
                parts = null;
            }
            if (parts != null) {
                Integer parsedHour = StringsKt.toIntOrNull((String) split.get(0));
                Integer parsedMinute = StringsKt.toIntOrNull((String) split.get(1));
                if (parsedHour == null || parsedMinute == null) {
                    hourValue = 0;
                    minuteValue = 0;
                } else {
                    hourValue = parsedHour.intValue();
                    minuteValue = parsedMinute.intValue();
                }
            } else {
                minuteValue = 0;
                hourValue = 0;
            }
        }
        // The picker follows the device's 24-hour setting and opens in clock mode with the
        // notify_time title and the theme overlay.
        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setTimeFormat(DateFormat.is24HourFormat(context) ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                .setHour(hourValue)
                .setMinute(minuteValue)
                .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
                .setTitleText(context.getString(R.string.notify_time))
                .setTheme(R.style.WanPraMaterialTimePickerThemeOverlay)
                .build();
        // Only the positive button gets a listener. The key, flag, scheduler and both callbacks
        // are handed to ClickHandler together with the picker, so nothing runs on cancel or
        // dismiss.
        picker.addOnPositiveButtonClickListener(new ClickHandler(picker, timeListener, str, context, bool, reminderScheduler, str2, calendarData));
        // The tag "material_time_picker" names the dialog inside the FragmentManager.
        picker.show(fragmentManager, "material_time_picker");
    }

    /**
     * Unlike toLocalDigits, converts only when the user setting allows it.
     */
    public static String toLocalNumber(int number) {
        return localizeIfEnabled(String.valueOf(number));
    }

    public static String localizeIfEnabled(String str) {
        Intrinsics.checkNotNullParameter(str, "strNum");
        // PrefsHelper.useLocalDigits is static shared state read on each call, so changing it
        // affects every later call. When it is false, the text comes back unchanged.
        if (PrefsHelper.useLocalDigits) {
            return localizeDigits(str);
        }
        return str;
    }

    /**
     * On API 26 and later the year is converted through ThaiBuddhistDate and formatted as four
     * digits, so 2024 gives 2567. Earlier versions format the Calendar year in the default locale
     * and add 543.
     */
    public static int toBuddhistYear(int year) {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 26) {
                String format = ThaiBuddhistDate.from(LocalDateTime.of(year, 1, 1, 0, 0)).format(DateTimeFormatter.ofPattern("yyyy"));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                return Integer.parseInt(format);
            }
            Calendar instance = Calendar.getInstance();
            instance.set(year, 1, 1);
            String format2 = new SimpleDateFormat("yyyy", Locale.getDefault()).format(instance.getTime());
            Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
            return Integer.parseInt(format2) + 543;
        } catch (Exception e2) {
            e2.printStackTrace();
            return year + 543;
        }
    }

    /**
     * Line breaks of every style become spaces, and runs of whitespace collapse to one space
     * before the final trim. Text of 130 characters or fewer is returned as is.
     */
    public static String summarizeNote(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "note");
        Intrinsics.checkNotNullParameter(str2, "mStrReadMore");
        String normalized = str.replace("\r\n", "\n").replace("\r", "\n");
        String trimmed = StringsKt.trim((CharSequence) normalized).toString();
        Pattern compile = Pattern.compile("\\s+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String replaceAll = compile.matcher(trimmed.replace("\n", " ")).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        String text = StringsKt.trim((CharSequence) replaceAll).toString();
        if (text.length() <= 130) {
            return text;
        }
        // Longer text is cut at 130 characters, its trailing spaces are trimmed, and "... (" plus
        // the read-more text plus ")" is appended. A 200-character note with read-more "More"
        // returns at most 130 characters followed by "... (More)".
        String substring = text.substring(0, 130);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        StringBuilder sb = new StringBuilder();
        sb.append(StringsKt.trimEnd((CharSequence) substring).toString());
        sb.append("... (");
        sb.append(str2);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Looks up every placed MonthWidgetProvider widget. As soon as one id has provider info, a
     * single TaskRunnable carrying all ids is posted to the main looper with a 1030 ms delay and
     * the loop stops, so a call posts at most once. With no ids, or none with info, nothing is
     * posted.
     */
    public static void refreshWidgets(BaseActivity appContextHolder) {
        Intrinsics.checkNotNullParameter(appContextHolder, "activity");
        AppWidgetManager instance = AppWidgetManager.getInstance(appContextHolder);
        int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(appContextHolder, MonthWidgetProvider.class));
        Intrinsics.checkNotNull(appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            if (instance.getAppWidgetInfo(appWidgetId) != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(0, appContextHolder, appWidgetIds), 1030L);
                return;
            }
        }
    }
}
