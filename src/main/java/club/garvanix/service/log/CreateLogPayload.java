/*
 * Request body describing one log entry: who and which provider, its type, title, command, target,
 * content, amount and date-time. Each setter stores its argument unchanged, and nothing here
 * checks that fields are filled or consistent.
 */
package club.garvanix.service.log;

public class CreateLogPayload
{
    private String username;
    private String provider;
    private String type;
    private String title;
    private String command;
    private String target;
    private String content;
    /**
     * Amount is an int, so an entry whose amount is never set carries 0 rather than null like the
     * string fields.
     */
    private int amount;
    /**
     * Date-time is kept as a plain string; no format is enforced here.
     */
    private String dateTime;

    public void setUsername (String username)
    {
        this.username = username;
    }

    public void setProvider (String provider)
    {
        this.provider = provider;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public void setCommand (String command)
    {
        this.command = command;
    }

    public void setTarget (String target)
    {
        this.target = target;
    }

    public void setContent (String content)
    {
        this.content = content;
    }

    public void setAmount (int amount)
    {
        this.amount = amount;
    }

    public void setDateTime (String dateTime)
    {
        this.dateTime = dateTime;
    }

}
