/*
 * Request body for creating a contact, holding name, mobile number and ticket. Each setter stores
 * its value as given, with no checks.
 */
package club.garvanix.service.ip_sms;

public class CreateContactPayload
{
    private String name;
    private String mobile_number;
    private String ticket;

    public void setName (String name)
    {
        this.name = name;
    }

    public void setMobile_number (String mobile_number)
    {
        this.mobile_number = mobile_number;
    }

    public void setTicket (String ticket)
    {
        this.ticket = ticket;
    }

}
