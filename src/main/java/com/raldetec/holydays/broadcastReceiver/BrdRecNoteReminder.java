/*
 * Turns a note-reminder broadcast into a notification. The note is found by the "NOTIFY_NOTE_ID"
 * extra, or by the date in "NOTIFY_YMD" when that id is missing or not positive. Its content, date
 * and notify time are copied into the instance fields, which buildDateText and the final
 * NotificationHelper call then read. Labels and dates come from resources configured for the
 * "language" preference rather than the device locale. Nothing is shown unless a note with a
 * positive id and non-empty content was found.
 */
package com.raldetec.holydays.broadcastReceiver;

import androidx.room.util.DBUtil;
import app.billing.UiUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.BaseBundle;

import com.raldetec.holydays.R;
import com.raldetec.holydays.db.AppNoteDB;
import com.raldetec.holydays.db.EntNote;
import com.google.android.gms.internal.ads.mo1;

import app.holder.MultiTypeHolder;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import app.database.ViewFinder;

import text.Closer;

import app.calendar.model.DayNoteQuery;
import app.calendar.model.NoteDao;

import app.notify.NotificationHelper;

import androidx.preference.PreferenceManager;

public final class BrdRecNoteReminder extends BroadcastReceiver {
    /**
     * Starts empty so the length checks in onReceive never see null.
     */
    public String content = "";

    /**
     * Date and notify time handed to showNoteReminder; on the id path they are all 0 when the
     * lookup finds nothing.
     */
    public int year;
    public int month;
    public int day;
    public int notifyHour;
    public int notifyMinute;

    /**
     * 0 means no note was found, which suppresses the notification.
     */
    public int noteId;
    public String title;
    public String dateText;

    /**
     * Builds dateText from date. Thai output uses the day prefix, the day name and the s_tee text,
     * then the day number, month name and Buddhist year. Any other language gets "dayName,
     * monthName dayNumber, year" with the Gregorian year.
     */
    public final void buildDateText(Context context, Resources resources, MultiTypeHolder date) {
        String string = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "");
        boolean equals = (string != null ? string : "").equals("th");
        String[] stringArray = resources.getStringArray(R.array.str_arr_daylong);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        String[] stringArray2 = resources.getStringArray(R.array.str_arr_month);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
        String string2 = resources.getString(R.string.s_tee);
        String dayPrefix = Closer.getStringChecked(string2, "getString(...)", resources, R.string.s_day, "getString(...)");
        // getDayOfWeek and getMonthIndex are used directly as array indexes, so they must lie
        // within the lengths of str_arr_daylong and str_arr_month.
        String dayName = stringArray[date.getDayOfWeek()];
        String monthName = stringArray2[date.getMonthIndex()];
        String dayNumber = UiUtils.toLocalNumber(date.getDayOfMonth());
        String localNumber = UiUtils.toLocalNumber(equals ? date.getBuddhistYear() : date.getYear());
        this.dateText = !equals
                ? mo1.s(Closer.newBuilder(dayName, ", ", monthName, " ", dayNumber), ", ", localNumber)
                : Closer.finish(Closer.newBuilder(dayPrefix, dayName, string2, " ", dayNumber), " ", monthName, " ", localNumber);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        BaseBundle extras = intent.getExtras();
        String str = "";
        // Missing extras give 0, which sends the broadcast down the date branch.
        int i2 = extras != null ? extras.getInt("NOTIFY_NOTE_ID", 0) : 0;
        BaseBundle extras2 = intent.getExtras();
        String string = extras2 != null ? extras2.getString("NOTIFY_YMD", str) : null;
        String string2 = PreferenceManager.getDefaultSharedPreferences(context).getString("language", str);
        CharSequence charSequence = string2 != null ? string2 : str;
        android.content.res.Configuration configuration = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
        // A copy of the configuration is changed, so the receiving context's own resources keep
        // the device locale.
        android.content.res.Configuration intent2 = new android.content.res.Configuration(configuration);
        intent2.setLocale(Locale.forLanguageTag((String) charSequence));
        Context intent3 = context.createConfigurationContext(intent2);
        Intrinsics.checkNotNullExpressionValue(intent3, "createConfigurationContext(...)");
        android.content.res.Resources resources = intent3.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        if (i2 > 0) {
            AppNoteDB p = ViewFinder.getDatabase(context);
            Intrinsics.checkNotNull(p);
            // Null when no row has this id; every field below then falls back to 0 or an empty
            // string.
            EntNote by = p.noteDao().getNoteById(i2);
            String string3 = resources.getString(R.string.s_note);
            String string4 = Closer.getStringChecked(string3, "getString(...)", resources, R.string.read_more, "getString(...)");
            Integer id;
            if (by != null && (id = by.getId()) != null) {
                this.noteId = id;
            } else {
                this.noteId = 0;
            }
            String value = "";

            if (by != null) {
                String value2 = by.getContent();
                if (value2 != null) {
                    value = value2;
                }
            }

            this.content = value;
            // This path takes the note's creation date, not a date from the intent.
            this.year = by != null ? by.getCreateYear() : 0;
            this.month = by != null ? by.getCreateMonth() : 0;
            this.day = by != null ? by.getCreateDay() : 0;
            Integer notifyH;
            if (by != null && (notifyH = by.getNotifyH()) != null) {
                this.notifyHour = notifyH;
            } else {
                this.notifyHour = 0;
            }
            Integer notifyM;
            if (by != null && (notifyM = by.getNotifyM()) != null) {
                this.notifyMinute = notifyM;
            } else {
                this.notifyMinute = 0;
            }
            // For example "Note:: <summary>". Empty content gives just the label followed by "::
            // ".
            this.title = this.content.length() > 0
                    ? Closer.concat(string3, ":: ", UiUtils.summarizeNote(this.content, string4))
                    : string3.concat(":: ");

            MultiTypeHolder mDate = new MultiTypeHolder(1);
            mDate.setDate(year, month, day, false);

            buildDateText(context, resources, mDate);
        } else {
            // Without a note id, look the note up by the date passed in the intent
            MultiTypeHolder mDate = new MultiTypeHolder(1);
            // A null or empty NOTIFY_YMD skips parsing, so mDate keeps whatever date it was
            // constructed with.
            if (string != null && string.length() != 0) {
                mDate.parseDate(string, false);
            }

            // Unlike the id path, the date text is built before the lookup, from the intent's
            // date.
            buildDateText(context, resources, mDate);

            AppNoteDB mDb = ViewFinder.getDatabase(context);
            Intrinsics.checkNotNull(mDb);
            NoteDao noteDao = mDb.noteDao();

            int year = mDate.getYear();
            int month = mDate.getMonth();
            int day = mDate.getDayOfMonth();

            boolean distinct = true;
            boolean sortDescending = false;
            DayNoteQuery query = new DayNoteQuery(year, month, day, 0);

            // Runs DayNoteQuery for the parsed year, month and day synchronously on the calling
            // thread and yields one note or null.
            EntNote note = (EntNote) DBUtil.performBlocking(noteDao.database, distinct, sortDescending, query);

            String string3 = resources.getString(R.string.s_note);
            String string4 = Closer.getStringChecked(string3, "getString(...)", resources, R.string.read_more, "getString(...)");

            Integer id;
            if (note != null && (id = note.getId()) != null) {
                this.noteId = id;
            } else {
                this.noteId = 0;
            }

            String value = "";
            if (note != null) {
                String value2 = note.getContent();
                if (value2 != null) {
                    value = value2;
                }
            }
            this.content = value;

            // The date fields come from the parsed intent date even when a note is found.
            this.year = mDate.getYear();
            this.month = mDate.getMonth();
            this.day = mDate.getDayOfMonth();

            Integer notifyH;
            if (note != null && (notifyH = note.getNotifyH()) != null) {
                this.notifyHour = notifyH;
            } else {
                this.notifyHour = 0;
            }
            int minute = 0;
            if (note != null) {
                Integer notifyM = note.getNotifyM();
                if (notifyM != null) {
                    minute = notifyM;
                }
            }
            this.notifyMinute = minute;

            this.title = this.content.length() > 0
                    ? Closer.concat(string3, ":: ", UiUtils.summarizeNote(this.content, string4))
                    : string3.concat(":: ");
        }

        // Both conditions must hold. An id extra whose note no longer exists leaves noteId 0, and
        // a note with empty content is skipped too, so no notification appears in either case.
        if (this.noteId > 0 && this.content.length() != 0) {
            new NotificationHelper(context).showNoteReminder(
                    this.dateText,
                    this.title,
                    this.year,
                    this.month,
                    this.day,
                    this.noteId,
                    this.notifyHour,
                    this.notifyMinute
            );
        }
    }
}
