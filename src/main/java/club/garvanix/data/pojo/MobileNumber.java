package club.garvanix.data.pojo;

/**
 * A mobile number of the user. Stored as JSON by Gson, so the field names are the keys.
 */
public class MobileNumber {
    private String number;
    private boolean verified;
    private boolean checked;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
