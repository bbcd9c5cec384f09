/*
 * Holds a user's username, first name, last name and email, each with a plain getter and setter
 * and no validation. Any field stays null until it is set, so callers must check before using it.
 */
package club.garvanix.data.model;

public class User {
    private String username;
    private String firstname;
    private String lastname;
    private String email;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
