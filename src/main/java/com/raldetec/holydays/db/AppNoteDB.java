/*
 * Room database for notes with one DAO accessor. It also holds a static instance, an initialized
 * flag, and a NoteColumnsMigration built with 1 and 2 when the class loads.
 */
package com.raldetec.holydays.db;

import androidx.room.RoomDatabase;

import app.calendar.model.NoteColumnsMigration;
import app.calendar.model.NoteDao;

public abstract class AppNoteDB extends RoomDatabase {
  public static AppNoteDB instance;

  public static boolean initialized;

  public static final NoteColumnsMigration migration;

  public abstract NoteDao noteDao();

  static {
    migration = new NoteColumnsMigration(1, 2);
  }
}
