/*
 * Holds one OTP SMS service's URL, username, password and enable flag, each read and written
 * through a plain getter and setter with no checks.
 */
package club.garvanix.data.pojo;

/**
 * An OTP SMS service and its credentials.
 */
public class OtpService {
    private String url;
    private String username;
    private String password;
    /**
     * Defaults to false, so the service is off unless the flag is explicitly set.
     */
    private boolean enable;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
