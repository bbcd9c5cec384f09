package club.garvanix.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import club.garvanix.data.dao.LogDao;
import club.garvanix.data.model.ClockLog;
import club.garvanix.util.AppConfig;

/**
 * One instance for the whole process, so that every LiveData from logDao() sees inserts made
 * through any repository. Room loads the implementation, AppDatabase_Impl, by name.
 */
@Database(entities = {ClockLog.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract LogDao logDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, AppConfig.DB_NAME)
                    .build();
        }
        return instance;
    }
}
