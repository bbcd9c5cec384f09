package club.garvanix.data.model;

/**
 * A notification from the config. Stored as JSON by Gson, so the field names are the keys.
 */
public class Notification {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
