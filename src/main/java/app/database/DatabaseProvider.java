package app.database;

import android.content.Context;

import androidx.room.Room;

import com.raldetec.holydays.db.AppDataDB;

/** The one AppDataDB of the process: the holy-day and holiday data, copied from the asset app_data.db. */
public final class DatabaseProvider {
    private DatabaseProvider() {
    }

    public static synchronized AppDataDB getDatabase(Context context) {
        if (AppDataDB.instance == null) {
            // Receivers and the intro page read this database on the main thread.
            AppDataDB.instance = Room.databaseBuilder(context.getApplicationContext(), AppDataDB.class, "app_data.db")
                    .createFromAsset("app_data.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return AppDataDB.instance;
    }
}
