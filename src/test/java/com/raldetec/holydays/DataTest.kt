/*
 * Robolectric tests that run the note DAO, the bundled holy-day and holiday DAOs and the
 * day-detail model against real SQLite files, then compare the rows and texts they produce with
 * fixed expectations. Notes are reached through ViewFinder.getDatabase, and the shipped data
 * through DatabaseProvider.getDatabase. The two UI-facing tests first write the language and
 * day-off preferences with showDaysOff, so the sheet and model build their text with those
 * settings. After every test, tearDown closes the databases through TestSupport.
 */
package com.raldetec.holydays

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import app.calendar.model.CalendarModel
import app.calendar.model.CalendarSettings
import app.calendar.model.DayEntry
import app.calendar.model.DayNoteQuery
import app.database.DatabaseProvider
import app.database.ViewFinder
import app.holder.MultiTypeHolder
import androidx.room.util.performBlocking
import com.raldetec.holydays.TestSupport.app
import com.raldetec.holydays.TestSupport.idle
import com.raldetec.holydays.TestSupport.prefs
import com.raldetec.holydays.TestSupport.start
import com.raldetec.holydays.db.EntNote
import com.raldetec.holydays.pageMonth.MonthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The data layer: notes in AppNoteDB, the holy days and holidays of the shipped app_data.db, a day's details. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    @After
    fun tearDown() = TestSupport.closeDatabases()

    /**
     * commit() writes synchronously, so the language and both display flags are stored before the
     * activity or model that the test starts next reads them.
     */
    private fun showDaysOff(lang: String) = prefs().edit().putString("language", lang)
        .putBoolean("K_IS_SHOW_DAYOFF", true).putBoolean("K_IS_SHOW_ALL_SOLVITRA", true).commit()

    @Test
    fun aNoteIsStoredEditedFoundAndDeleted() {
        val dao = ViewFinder.getDatabase(app).noteDao()
        // A null id lets the DAO assign one. saveNote returns the row id as a Long, which is
        // narrowed to Int here for the later lookups.
        val id = dao.saveNote(EntNote(null, "Temple at 7", 2025, 5, 11, false, null, null, 2, 1L)).toInt()
        assertTrue(id > 0)
        // A June note gives the count, the day query and the May month query a row that they must
        // count or leave out.
        dao.saveNote(EntNote(null, "June note", 2025, 6, 1, false, null, null, null, null))
        // Saving with the existing id changes that row and returns the same id rather than adding
        // a row, so the count below stays at 2.
        assertEquals(id.toLong(), dao.saveNote(EntNote(id, "Temple at 8", 2025, 5, 11, true, 6, 30, 2, 2L)))
        val found = dao.getNoteById(id)
        // The edited content, the notify flag and the time 6:30 are read back from the stored row.
        assertEquals(listOf<Any?>("Temple at 8", true, 6, 30), listOf(found.content, found.isNotify, found.notifyH, found.notifyM))
        assertEquals(2, dao.countNotes())
        // The result is cast to a list. For 11 May 2025 it holds only the edited note and not the
        // June one.
        val ofDay = performBlocking(dao.database, true, false, DayNoteQuery(2025, 5, 11, 1)) as List<*>
        assertEquals(listOf(id), ofDay.map { (it as EntNote).id })
        assertEquals(listOf("Temple at 8"), dao.getNotesForMonth(2025, 5).map { it.content })
        dao.deleteNote(found)
        assertNull(dao.getNoteById(id))
        // Once the note is deleted, the same day's query, here with 0 as its last argument, yields
        // null instead of a list.
        assertNull(performBlocking(dao.database, true, false, DayNoteQuery(2025, 5, 11, 0)))
        // The delete removed only the May row, and June's note is still listed.
        assertEquals(listOf("June note"), dao.getNotesForMonth(2025, 6).map { it.content })
    }

    @Test
    fun aVersion1NotesDatabaseKeepsItsNotes() {
        // The file is made by hand before Room ever opens it. mkdirs creates the databases
        // directory, which a fresh test app may not have yet.
        val file = app.getDatabasePath("app_note.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `_note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT NOT NULL, " +
                "`is_notify` INTEGER NOT NULL, `notify_h` INTEGER, `notify_m` INTEGER, `create_year` INTEGER NOT NULL, " +
                "`create_month` INTEGER NOT NULL, `create_day` INTEGER NOT NULL)")
            it.execSQL("INSERT INTO _note (content, is_notify, create_year, create_month, create_day) VALUES ('old', 0, 2020, 2, 8)")
            // Setting the SQLite user_version to 1 marks the file with that schema version, which
            // Room compares with its own when it opens the file.
            it.version = 1
        }
        val note = ViewFinder.getDatabase(app).noteDao().getNotesForMonth(2020, 2).single()
        // The old row keeps its content and day. The two fields the version-1 table had no columns
        // for, noteBgColor and lastUpdate, read back as null.
        assertEquals(listOf<Any?>("old", 8, null, null), listOf(note.content, note.createDay, note.noteBgColor, note.lastUpdate))
    }

    @Test
    fun holyDaysAndHolidaysOfAMonthAndAYearInEnglishAndThai() {
        val db = DatabaseProvider.getDatabase(app)
        // holy days of May 2025 (the query runs 8 days past its end)
        val may = db.nameDao().searchPatimok("2025-05-01", "2025-05-31").filter { it.month == 5 }
        // lunarPhase 1 is printed as waxing and any other value as waning: the 8th and 15th of the
        // waxing moon, then of the waning moon.
        assertEquals(listOf("4 8 waxing", "11 15 waxing", "19 8 waning", "26 15 waning"),
            may.map { "${it.day} ${it.lunarDay} ${if (it.lunarPhase == 1) "waxing" else "waning"}" })
        // the named holy days of the year, as the official calendar has them
        val named = { rows: List<DayEntry> -> rows.filter { it.name != null }.map { "${it.month}-${it.day} ${it.name}" } }
        // Only rows with a name are kept, as "month-day name". nameDao gives the English names.
        assertEquals(listOf("2-12 Makha Bucha Day", "5-11 Visakha Bucha Day", "7-10 Asanha Bucha Day", "10-7 End of Buddhist Lent (Ok Phansa)"),
            named(db.nameDao().searchPatimok("2025-01-01", "2025-12-31")))
        // wanpraDao gives the same four dates with Thai names.
        assertEquals(listOf("2-12 วันมาฆบูชา", "5-11 วันวิสาขบูชา", "7-10 วันอาสาฬหบูชา", "10-7 วันออกพรรษา"),
            named(db.wanpraDao().searchPatimok("2025-01-01", "2025-12-31")))
        // holidays of a month: name, government / bank day off
        val text = { rows: List<CalendarSettings> -> rows.map { "${it.month}-${it.day} ${it.title} ${it.notifyEnabled}/${it.vibrateEnabled}" } }
        // Labour Day is false/true, a bank day off only. Coronation Day and Visakha Bucha are both
        // kinds of day off.
        assertEquals(listOf("5-1 National Labour Day false/true", "5-4 Coronation Day true/true", "5-11 Visakha Bucha Day true/true"),
            text(db.nameDao().loadPatimokForMonth(2025, 5)))
        // Valentine's Day has neither flag. Makha Bucha falls on 24 Feb in 2024 against 12 Feb in
        // 2025, because it follows the lunar date.
        assertEquals(listOf("2-14 Valentine's Day false/false", "2-24 Makha Bucha Day true/true"), text(db.nameDao().loadPatimokForMonth(2024, 2)))
        // Coronation Day moved from 5 to 4 May in 2019
        assertEquals("5-5 Coronation Day true/true", text(db.nameDao().loadPatimokForMonth(2010, 5))[1])
        // a year, each kind of rule: fixed date, weekday of a month, lunar date, dated row
        val year = text(db.wanpraDao().loadPatimokForMonth(2025, null))
        for (row in listOf("1-1 วันขึ้นปีใหม่ true/true", "1-11 วันเด็กแห่งชาติ false/false", "11-5 วันลอยกระทง false/false",
                "4-14 วันสงกรานต์|วันมหาสงกรานต์ true/true", "7-11 วันเข้าพรรษา true/false", "12-31 วันสิ้นปี true/true")) {
            assertTrue(row, row in year)
        }
        // The Thai year has 25 rows in all. A row joining two names with "|", such as 14 April,
        // counts as one row.
        assertEquals(25, year.size)
        assertEquals("1-1 New Year's Day true/true", text(db.nameDao().loadPatimokForMonth(2025, null))[0])
    }

    @Test
    fun theDaySheetShowsAHolyDayAndAHoliday() {
        // English text, with days off and all important days shown.
        showDaysOff("en")
        // The month and year extras open the month page on May 2025.
        val month = start(MonthActivity::class.java, Intent(app, MonthActivity::class.java)
            .putExtra("selectedMonth", 5).putExtra("selectedYear", 2025))
        val sheet = month.findViewById<View>(R.id.noteBottomSheet)
        val shown = { id: Int -> sheet.findViewById<View>(id).visibility == View.VISIBLE }
        val text = { id: Int -> sheet.findViewById<TextView>(id).text.toString() }
        // onDayClick fills the bottom sheet, and idle() lets the posted work finish before the
        // texts are read.
        month.onDayClick(2025, 5, 11)
        idle()
        assertEquals("Sunday, May 11, 2025", text(R.id.tvTitleDate))
        // The info lines are separated by \r\n. "Holy day" comes first only on a holy day, which 1
        // May below is not.
        assertTrue(text(R.id.txtdate_info).startsWith("Holy day\r\nWaxing Moon: Day 15\r\nLunar Month: 6th Lunar Month"))
        assertEquals("• Visakha Bucha Day", text(R.id.txtholiday))
        // The holy-day card and both day-off marks show for Visakha Bucha.
        assertEquals(listOf(true, true, true), listOf(shown(R.id.cvWanPra), shown(R.id.tvGovDayOff), shown(R.id.tvBankDayOff)))
        month.onDayClick(2025, 5, 1)
        idle()
        assertTrue(text(R.id.txtdate_info).startsWith("Waxing Moon: Day 5\r\nLunar Month: 6th Lunar Month"))
        assertEquals("• National Labour Day", text(R.id.txtholiday))
        // Labour Day has no holy-day card and only the bank mark, which matches its false/true
        // flags in the holiday table.
        assertEquals(listOf(false, false, true), listOf(shown(R.id.cvWanPra), shown(R.id.tvGovDayOff), shown(R.id.tvBankDayOff)))
    }

    @Test
    fun theDayDetailsInThai() {
        showDaysOff("th")
        // The model is built directly, without the activity, from both databases and a holder set
        // to 1 May 2025.
        val model = CalendarModel(app, DatabaseProvider.getDatabase(app), ViewFinder.getDatabase(app), true,
            MultiTypeHolder(1).apply { setDate(2025, 5, 1, false) })
        // indexOfDay turns a date into the index that every getter below takes.
        var i = model.indexOfDay(2025, 5, 11)
        // The Thai date gives the Buddhist Era year: 2025 + 543 = 2568.
        assertEquals("วันอาทิตย์ที่ 11 พฤษภาคม พ.ศ. 2568", model.getFullDateText(i))
        assertTrue(model.getLunarDateText(i), model.getLunarDateText(i).startsWith("ขึ้น ๑๕ ") && "เดือนหก (๖)" in model.getLunarDateText(i))
        // Visakha Bucha is an event day, a holiday and important, and its name is the note text
        // when the default is empty.
        assertEquals(listOf<Any>("วันวิสาขบูชา", true, true, true), listOf(model.getNoteText(i, ""), model.isEventDay(i), model.isHoliday(i), model.isImportant(i)))
        // the sheet reloads the same model for another month
        model.loadMonth(app, DatabaseProvider.getDatabase(app), ViewFinder.getDatabase(app), true, MultiTypeHolder(1).apply { setDate(2025, 1, 1, false) })
        i = model.indexOfDay(2025, 1, 1)
        assertTrue(model.getLunarDateText(i), model.getLunarDateText(i).startsWith("ขึ้น ๓ ") && "เดือนยี่ (๒)" in model.getLunarDateText(i))
        // New Year's Day is a holiday and important but, unlike the holy day above, not an event
        // day. getZodiacName gives the Thai zodiac-year name.
        assertEquals(listOf<Any>("วันขึ้นปีใหม่", false, true, true, "มะเส็ง"),
            listOf(model.getNoteText(i, ""), model.isEventDay(i), model.isHoliday(i), model.isImportant(i), model.getZodiacName(i)))
    }
}
