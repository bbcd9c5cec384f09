package club.garvanix.data.pojo;

/**
 * An access number of a group on one network. Stored as JSON by Gson, so the field names are the
 * keys.
 */
public class AccessNumber {
    private String number;
    private String group;
    private String network;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}
