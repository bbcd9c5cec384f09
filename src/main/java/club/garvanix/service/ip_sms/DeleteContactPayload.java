/*
 * Request body for deleteContact that pairs a contact id with a ticket. The snake_case field names
 * are the keys a field-based converter such as Gson writes.
 */
package club.garvanix.service.ip_sms;

public class DeleteContactPayload
{
    private String contact_id;
    private String ticket;

    public String getContact_id ()
    {
        return contact_id;
    }

    public void setContact_id (String contact_id)
    {
        this.contact_id = contact_id;
    }

    public String getTicket ()
    {
        return ticket;
    }

    public void setTicket (String ticket)
    {
        this.ticket = ticket;
    }

}
