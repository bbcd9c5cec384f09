/*
 * Room contract for the logs table: inserts one ClockLog and observes every row ordered by
 * createdAt, newest first.
 */
package club.garvanix.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import club.garvanix.data.model.ClockLog;

import java.util.List;

@Dao
public interface LogDao {
    @Insert
    void insert(ClockLog clockLog);

    @Query("SELECT * FROM logs ORDER BY createdAt DESC")
    LiveData<List<ClockLog>> findAll();
}
