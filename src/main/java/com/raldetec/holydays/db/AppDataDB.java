/*
 * Room database that declares two DAO accessors and a static instance slot; the generated subclass
 * fills them in.
 */
package com.raldetec.holydays.db;

import androidx.room.RoomDatabase;

import app.calendar.model.EventDao;
import app.calendar.model.EventQueryDao;

public abstract class AppDataDB extends RoomDatabase {
  public static AppDataDB instance;

  public abstract EventDao nameDao();

  public abstract EventQueryDao wanpraDao();
}
