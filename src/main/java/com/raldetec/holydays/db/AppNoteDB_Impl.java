package com.raldetec.holydays.db;

import support.NoteDaoProvider;
import support.OpenHelperDelegate;

import sqlite.SqliteOpenHelper;

import storage.TableTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import reflect.ClassLookup;

import app.calendar.model.NoteDao;

import lazy.LazyValue;

import defaults.DefaultSettings;

/**
 * The note database tracks a single table, and its DAO is created lazily and reused for the life
 * of the instance.
 */
public final class AppNoteDB_Impl extends AppNoteDB {
  public final LazyValue _noteDao$delegate = new LazyValue(new NoteDaoProvider(11, this));

  @Override
  public final LinkedHashMap getRequiredTypeConverters() {
    LinkedHashMap typeConverters = new LinkedHashMap<>();
    typeConverters.put(ClassLookup.get(NoteDao.class), DefaultSettings.INSTANCE);
    return typeConverters;
  }


  @Override
  public final TableTracker createInvalidationTracker() {
    LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    LinkedHashMap viewTables = new LinkedHashMap<>();
    // Only "_note" is tracked for changes, so a table added later has to be listed here as well.
    return new TableTracker(this, shadowTablesMap, viewTables, "_note");
  }

  @Override
  public final SqliteOpenHelper createOpenHelper() {
    return new OpenHelperDelegate(this);
  }

  @Override
  public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
    // With no automatic migrations, the version 1 to 2 change relies on the migration declared in
    // AppNoteDB.
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    return new LinkedHashSet<>();
  }

  @Override
  public final NoteDao noteDao() {
    return (NoteDao) _noteDao$delegate.getValue();
  }
}
