package club.garvanix.data.model;

/**
 * One entry of the server's app logs. Gson fills the fields by name, so they must match the keys
 * the logs are created with (CreateLogPayload). dateTime holds epoch milliseconds.
 */
public class AppLog {
    private String command;
    private String target;
    private String content;
    private String dateTime;

    public String getCommand() {
        return command;
    }

    public String getTarget() {
        return target;
    }

    public String getContent() {
        return content;
    }

    public String getDateTime() {
        return dateTime;
    }
}
