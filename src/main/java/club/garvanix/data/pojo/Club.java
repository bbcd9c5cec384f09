package club.garvanix.data.pojo;

/**
 * A club keyword and whether it is selected. Stored as JSON by Gson, so the field names are the
 * keys.
 */
public class Club {
    private String keyword;
    private boolean checked;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
