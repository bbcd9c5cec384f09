package club.garvanix.data.model;

/**
 * A promo that can be availed. Stored as JSON by Gson, so the field names are the keys.
 */
public class Promo {
    private String name;
    private int credit;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The spinner label.
     */
    @Override
    public String toString() {
        return name;
    }
}
