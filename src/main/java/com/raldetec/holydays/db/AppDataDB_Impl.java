package com.raldetec.holydays.db;

import support.OpenHelperDelegate;

import sqlite.SqliteOpenHelper;

import storage.TableTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import reflect.ClassLookup;

import app.calendar.model.DaoProvider;
import app.calendar.model.EventDao;
import app.calendar.model.EventQueryDao;

import lazy.LazyValue;

import defaults.DefaultSettings;

/**
 * Each DAO is created lazily on first access and then reused for the life of this database
 * instance.
 */
public final class AppDataDB_Impl extends AppDataDB {
  /**
   * Provider index 0 backs wanpraDao and index 1 backs nameDao. Swapping them would make each
   * getter's cast fail.
   */
  public final LazyValue _wanpraDao$delegate = new LazyValue(new DaoProvider(this, 0));

  public final LazyValue _namePatDao$delegate = new LazyValue(new DaoProvider(this, 1));

  @Override
  public final LinkedHashMap getRequiredTypeConverters() {
    // Both DAO types map to the same default settings instance.
    LinkedHashMap typeConverters = new LinkedHashMap<>();
    DefaultSettings empty = DefaultSettings.INSTANCE;
    typeConverters.put(ClassLookup.get(EventQueryDao.class), empty);
    typeConverters.put(ClassLookup.get(EventDao.class), empty);
    return typeConverters;
  }


  @Override
  public final TableTracker createInvalidationTracker() {
    // Only the tables listed here are tracked for changes. A table queried by either DAO but left
    // out here would not be tracked.
    LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    LinkedHashMap viewTables = new LinkedHashMap<>();
    return new TableTracker(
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
  public final SqliteOpenHelper createOpenHelper() {
    return new OpenHelperDelegate(this);
  }

  @Override
  public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
    // There are no automatic migrations, so schema changes must be handled some other way.
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new LinkedHashSet<>();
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
