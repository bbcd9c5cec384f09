package club.garvanix.data.model;

/**
 * A login ticket and its issue time dt ("yyyy-MM-dd HH:mm:ss", UTC).
 */
public class Ticket {
    private String ticket;
    private String dt;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }
}
