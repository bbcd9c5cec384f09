/*
 * Holds a group's name, hotline numbers, Facebook page and website, with a plain getter and setter
 * per field and no checks. Gson writes and reads these field names as JSON keys, so renaming one
 * orphans stored data.
 */
package club.garvanix.data.model;

import java.util.List;

/**
 * A group's contacts. Stored as JSON by Gson, so the field names are the keys.
 */
public class Group {
    private String name;
    /**
     * Gson leaves this null when the key is absent, so callers must check before iterating.
     */
    private List<String> hotLine;
    private String fb;
    private String website;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getHotLine() {
        return hotLine;
    }

    public void setHotLine(List<String> hotLine) {
        this.hotLine = hotLine;
    }

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
