package club.garvanix.data.model;

/**
 * Wallet balance of one source. Stored as JSON by Gson, so the field names are the keys.
 */
public class Credit {
    private String source = "";
    private int balance;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
