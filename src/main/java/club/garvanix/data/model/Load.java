package club.garvanix.data.model;

/**
 * A load that can be bought. Stored as JSON by Gson, so the field names are the keys.
 */
public class Load {
    private String name;
    private int credit;
    private int amount;

    public void setName(String name) {
        this.name = name;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * The spinner label.
     */
    @Override
    public String toString() {
        return name;
    }
}
