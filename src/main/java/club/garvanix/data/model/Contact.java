package club.garvanix.data.model;

/**
 * A bulk SMS contact as the server returns it. Gson fills the fields by name.
 */
public class Contact {
    private String id;
    private String name;
    private String mobile_number;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile_number() {
        return mobile_number;
    }
}
