package app.database;

import android.content.Context;

import androidx.room.Room;

import com.raldetec.holydays.db.AppNoteDB;

/** The one AppNoteDB of the process (the user's notes, schema version 2). */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static synchronized AppNoteDB getDatabase(Context context) {
        if (AppNoteDB.instance == null) {
            // Receivers read notes on the main thread.
            AppNoteDB.instance = Room.databaseBuilder(context.getApplicationContext(), AppNoteDB.class, "app_note.db")
                    .addMigrations(AppNoteDB.migration)
                    .allowMainThreadQueries()
                    .build();
            AppNoteDB.initialized = true;
        }
        return AppNoteDB.instance;
    }
}
