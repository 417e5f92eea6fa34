/*
 * Implements AppNoteDB for Room around a single _note table. The invalidation tracker watches that
 * table, clearAllTables empties it, and no type converters or auto-migrations are declared. The
 * note DAO is made on first use by a NoteDaoProvider through a Kotlin lazy value and reused
 * afterward.
 */
package com.raldetec.holydays.db;

import support.NoteDaoProvider;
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

import app.calendar.model.NoteDao;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

public final class AppNoteDB_Impl extends AppNoteDB {
  /**
   * The provider receives this database, and every noteDao call gets back the same instance.
   */
  public final Lazy _noteDao$delegate = LazyKt.lazy(new NoteDaoProvider(11, this));

  @Override
  public final LinkedHashMap getRequiredTypeConverterClasses() {
    LinkedHashMap typeConverters = new LinkedHashMap<>();
    typeConverters.put(Reflection.getOrCreateKotlinClass(NoteDao.class), CollectionsKt.emptyList());
    return typeConverters;
  }


  @Override
  public final InvalidationTracker createInvalidationTracker() {
    LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
    LinkedHashMap viewTables = new LinkedHashMap<>();
    // Only _note is tracked; it has to match the table cleared below.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "_note");
  }

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    return new OpenHelperDelegate(this);
  }

  /**
   * The empty list fits the empty spec set below.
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
    // Empties the one tracked table.
    super.performClear(false, "_note");
  }

  @Override
  public final NoteDao noteDao() {
    return (NoteDao) _noteDao$delegate.getValue();
  }
}
