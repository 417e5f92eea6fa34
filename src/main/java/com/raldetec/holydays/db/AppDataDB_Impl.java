/*
 * Implements the Room database declared by AppDataDB. It supplies the open delegate, an
 * invalidation tracker over ten tables, no type converters and no auto-migrations, and hands out
 * its two DAOs. Each DAO is built by a DaoProvider on first use through a Kotlin lazy value and
 * then reused, so repeated accessor calls return the same object. The tracker and clearAllTables
 * list the same ten tables in the same order.
 */
package com.raldetec.holydays.db;

import support.OpenHelperDelegate;

import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Reflection;

import app.calendar.model.DaoProvider;
import app.calendar.model.EventDao;
import app.calendar.model.EventQueryDao;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

public final class AppDataDB_Impl extends AppDataDB {
  /**
   * Provider index 0 builds the object returned by wanpraDao, and index 1 builds the one returned
   * by nameDao.
   */
  public final Lazy _wanpraDao$delegate = LazyKt.lazy(new DaoProvider(this, 0));

  public final Lazy _namePatDao$delegate = LazyKt.lazy(new DaoProvider(this, 1));

  @Override
  public final LinkedHashMap getRequiredTypeConverterClasses() {
    // Neither DAO needs a type converter: both map to an empty list.
    LinkedHashMap typeConverters = new LinkedHashMap<>();
    List empty = CollectionsKt.emptyList();
    typeConverters.put(Reflection.getOrCreateKotlinClass(EventQueryDao.class), empty);
    typeConverters.put(Reflection.getOrCreateKotlinClass(EventDao.class), empty);
    return typeConverters;
  }


  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are given; only the listed tables are tracked for changes.
    LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    LinkedHashMap viewTables = new LinkedHashMap<>();
    return new InvalidationTracker(
      this,
      shadowTablesMap,
      viewTables,
      "_wanpra",
      "_wanpra_name",
      "_patimok",
      "_pak_type_name",
      "_season_name",
      "_solvitra_date",
      "_solvitra_name_daymonth",
      "_solvitra_name_free",
      "_solvitra_name_lunar",
      "_solvitra_name_weekmonth"
    );
  }

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    return new OpenHelperDelegate(this);
  }

  /**
   * No auto-migrations are declared, which fits the empty spec set below.
   */
  @Override
  public final List createAutoMigrations(Map autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecClasses() {
    return new LinkedHashSet<>();
  }

  /** Lets the open delegate start Room's invalidation tracking on a newly opened connection. */
  public final void initInvalidationTracker(SQLiteConnection connection) {
    internalInitInvalidationTracker(connection);
  }

  @Override
  public final void clearAllTables() {
    // Empties every table the tracker watches. A table added to one list needs adding to the
    // other.
    super.performClear(false, "_wanpra", "_wanpra_name", "_patimok", "_pak_type_name", "_season_name", "_solvitra_date",
        "_solvitra_name_daymonth", "_solvitra_name_free", "_solvitra_name_lunar", "_solvitra_name_weekmonth");
  }

  @Override
  public final EventDao nameDao() {
    return (EventDao) this._namePatDao$delegate.getValue();
  }

  @Override
  public final EventQueryDao wanpraDao() {
    return (EventQueryDao) this._wanpraDao$delegate.getValue();
  }
}
