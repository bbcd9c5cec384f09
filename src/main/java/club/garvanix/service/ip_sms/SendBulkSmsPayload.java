/*
 * Request body for a bulk SMS send, holding user, pass, text and ticket strings. Each setter
 * stores its value as given, with no validation or trimming.
 */
package club.garvanix.service.ip_sms;

public class SendBulkSmsPayload
{
    private String user;
    private String pass;
    private String text;
    private String ticket;

    public void setUser (String user)
    {
        this.user = user;
    }

    public void setPass (String pass)
    {
        this.pass = pass;
    }

    public void setText (String text)
    {
        this.text = text;
    }

    public void setTicket (String ticket)
    {
        this.ticket = ticket;
    }

}
