/*
 * Room entity for one row of the logs table, with a plain getter and setter per field so Room can
 * read and fill the private fields. AppDatabase_Impl builds the columns from these field names and
 * checks them on every open, so renaming or retyping a field changes the schema and fails that
 * check.
 */
package club.garvanix.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the logs table. createdAt holds epoch milliseconds as text.
 */
@Entity(tableName = "logs")
public class ClockLog {
    /**
     * Stays 0 on a new object, which Room treats as unset, so SQLite's AUTOINCREMENT assigns the
     * next id on insert and the stored row gets it.
     */
    @PrimaryKey(autoGenerate = true)
    private int logId;
    private String command;
    private String cel;
    private String response;
    private String createdAt;

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCel() {
        return cel;
    }

    public void setCel(String cel) {
        this.cel = cel;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
