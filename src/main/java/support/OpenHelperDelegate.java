/*
 * Derives everything Room needs to open the data and note databases from the string specs in
 * DATA_TABLES and NOTE_TABLES. createSql turns a spec into a CREATE TABLE statement, and
 * identityHash hashes those statements. The constructor picks one spec set with its version,
 * createAllTables runs the statements and stores the hash, and onValidateSchema rebuilds the
 * expected TableInfo from the same spec and compares it with the file. Since creation, hashing and
 * validation read one spec, editing a column string changes all three, and the hash no longer
 * matches a file's room_master_table.
 */
package support;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.raldetec.holydays.db.AppDataDB_Impl;
import com.raldetec.holydays.db.AppNoteDB_Impl;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Room's open delegate of the two databases: their schema (the tables the SQL of app/calendar/model
 * reads), version, identity hash and validation. The identity hash is the MD5 of the CREATE TABLE
 * statements; tools/make_app_data.py builds app_data.db from the same statements and stores that hash
 * in its room_master_table.
 */
public final class OpenHelperDelegate extends RoomOpenDelegate {
    /** Each table: name, primary key columns (comma separated), then its columns as "name TYPE [NOT NULL]". */
    public static final String[][] DATA_TABLES = {
        {"_wanpra", "year,month,day", "year INTEGER NOT NULL", "month INTEGER NOT NULL", "day INTEGER NOT NULL",
            "wanpra_name_id INTEGER", "lunar_day INTEGER NOT NULL", "lunar_month INTEGER NOT NULL",
            "lunar_phase INTEGER NOT NULL", "zodiac_id INTEGER NOT NULL"},
        {"_wanpra_name", "id", "id INTEGER NOT NULL", "name_en TEXT", "name_th TEXT", "gov_dayoff INTEGER NOT NULL",
            "bank_dayoff INTEGER NOT NULL"},
        {"_patimok", "year,month,day", "year INTEGER NOT NULL", "month INTEGER NOT NULL", "day INTEGER NOT NULL",
            "pak_type_id INTEGER NOT NULL", "temple_id INTEGER NOT NULL", "season_id INTEGER NOT NULL"},
        {"_pak_type_name", "id", "id INTEGER NOT NULL", "name_en TEXT", "name_th TEXT"},
        {"_season_name", "id", "id INTEGER NOT NULL", "name_en TEXT", "name_th TEXT"},
        {"_solvitra_date", "year,month,day,solvitra_name_free_id", "year INTEGER NOT NULL", "month INTEGER NOT NULL",
            "day INTEGER NOT NULL", "solvitra_name_free_id INTEGER NOT NULL", "gov_dayoff INTEGER", "bank_dayoff INTEGER",
            "remark TEXT"},
        {"_solvitra_name_daymonth", "day_month_id", "day_month_id INTEGER NOT NULL", "day INTEGER NOT NULL",
            "month INTEGER NOT NULL", "name_en TEXT", "name_th TEXT", "gov_dayoff INTEGER NOT NULL",
            "bank_dayoff INTEGER NOT NULL", "begin_year INTEGER", "last_year INTEGER"},
        {"_solvitra_name_free", "id", "id INTEGER NOT NULL", "name_en TEXT", "name_th TEXT",
            "gov_dayoff INTEGER NOT NULL", "bank_dayoff INTEGER NOT NULL"},
        {"_solvitra_name_lunar", "lunar_month,lunar_phase,lunar_day", "lunar_month INTEGER NOT NULL",
            "lunar_phase INTEGER NOT NULL", "lunar_day INTEGER NOT NULL", "name_en TEXT", "name_th TEXT",
            "gov_dayoff INTEGER NOT NULL", "bank_dayoff INTEGER NOT NULL", "begin_year INTEGER", "last_year INTEGER"},
        {"_solvitra_name_weekmonth", "day_week_month_id", "day_week_month_id INTEGER NOT NULL",
            "day_of_week INTEGER NOT NULL", "week_of_month INTEGER NOT NULL", "month INTEGER NOT NULL", "name_en TEXT",
            "name_th TEXT", "gov_dayoff INTEGER NOT NULL", "bank_dayoff INTEGER NOT NULL", "begin_year INTEGER",
            "last_year INTEGER"},
    };

    /** The note table of schema version 2 (id: INTEGER PRIMARY KEY AUTOINCREMENT). */
    public static final String[][] NOTE_TABLES = {
        {"_note", "", "id INTEGER PRIMARY KEY AUTOINCREMENT", "content TEXT NOT NULL", "is_notify INTEGER NOT NULL",
            "notify_h INTEGER", "notify_m INTEGER", "create_year INTEGER NOT NULL", "create_month INTEGER NOT NULL",
            "create_day INTEGER NOT NULL", "note_bg_color INTEGER DEFAULT NULL", "last_update INTEGER DEFAULT NULL"},
    };

    /**
     * Used only to pick the invalidation tracker in onOpen and to name the class in validation
     * messages.
     */
    private final RoomDatabase database;
    private final String[][] tables;

    public OpenHelperDelegate(AppDataDB_Impl database) {
        // Version 1, with the data hash passed as both the identity hash and the legacy identity
        // hash.
        super(1, identityHash(DATA_TABLES), identityHash(DATA_TABLES));
        this.database = database;
        this.tables = DATA_TABLES;
    }

    public OpenHelperDelegate(AppNoteDB_Impl database) {
        super(2, identityHash(NOTE_TABLES), identityHash(NOTE_TABLES));
        this.database = database;
        this.tables = NOTE_TABLES;
    }

    /** CREATE TABLE statement of one table spec. */
    public static String createSql(String[] table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table[0]).append("` (");
        for (int i = 2; i < table.length; i++) {
            // Each column entry needs a space after its name: the name is quoted in backticks and
            // the rest, from the space on, is copied as is.
            int space = table[i].indexOf(' ');
            sql.append(i > 2 ? ", " : "").append('`').append(table[i], 0, space).append('`').append(table[i].substring(space));
        }
        // Example: the `_pak_type_name` spec gives CREATE TABLE IF NOT EXISTS `_pak_type_name`
        // (`id` INTEGER NOT NULL, `name_en` TEXT, `name_th` TEXT, PRIMARY KEY(`id`)). A key
        // "year,month,day" becomes PRIMARY KEY(`year`, `month`, `day`), and the empty key of
        // `_note` adds no clause because its key sits in the column text.
        if (!table[1].isEmpty()) {
            sql.append(", PRIMARY KEY(`").append(table[1].replace(",", "`, `")).append("`)");
        }
        return sql.append(')').toString();
    }

    /** Lower-case hex MD5 of the CREATE TABLE statements joined by newlines. */
    public static String identityHash(String[][] tables) {
        StringBuilder all = new StringBuilder();
        for (String[] table : tables) {
            // Statements are joined in array order with no trailing newline, so reordering the
            // tables also changes the hash.
            all.append(all.length() > 0 ? "\n" : "").append(createSql(table));
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(all.toString().getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes; %032x pads the result back to the full 32
            // lower-case hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is wrapped instead of
            // being declared.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        for (String[] table : tables) {
            SQLite.execSQL(connection, createSql(table));
        }
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash comes from getIdentityHash, which the constructor set. INSERT OR REPLACE on id
        // 42 keeps a single row when this runs again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + getIdentityHash() + "')");
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        // Only the spec tables are dropped; room_master_table stays.
        for (String[] table : tables) {
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table[0] + "`");
        }
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // The two constructors accept only these two types, so anything that is not AppDataDB_Impl
        // is the note database.
        if (database instanceof AppDataDB_Impl) {
            ((AppDataDB_Impl) database).initInvalidationTracker(connection);
        } else {
            ((AppNoteDB_Impl) database).initInvalidationTracker(connection);
        }
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    /** Compares every table in the database with the spec (column names, types, NOT NULL, primary key). */
    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        for (String[] table : tables) {
            // Composite keys keep their spec order, and that order gives each key column its
            // position.
            List<String> keys = table[1].isEmpty() ? Collections.emptyList() : Arrays.asList(table[1].split(","));
            Map<String, TableInfo.Column> columns = new LinkedHashMap<>();
            for (int i = 2; i < table.length; i++) {
                String[] parts = table[i].split(" ");
                // Positions start at 1 and 0 means not a key. In `_wanpra`, year is 1, month 2,
                // day 3 and the rest 0. An inline PRIMARY KEY, as in `_note`, counts as position
                // 1.
                int keyPosition = table[i].contains("PRIMARY KEY") ? 1 : keys.indexOf(parts[0]) + 1;
                // NOT NULL is found by text search, so the id of `_note`, declared without it, is
                // expected to be nullable. No default value is passed to the check.
                columns.put(parts[0], new TableInfo.Column(parts[0], parts[1], table[i].contains("NOT NULL"),
                        keyPosition, null, TableInfo.CREATED_FROM_ENTITY));
            }
            TableInfo expected = new TableInfo(table[0], columns, Collections.emptySet(), Collections.emptySet());
            TableInfo existing = TableInfo.read(connection, table[0]);
            // The first table that differs stops validation; its message names the table and the
            // database class and prints both layouts.
            if (!expected.equals(existing)) {
                return new RoomOpenDelegate.ValidationResult(false, table[0] + "(" + database.getClass().getName()
                        + ").\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
