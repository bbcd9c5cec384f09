/*
 * Request body for claimCredit holding acct and key. The only constructor takes both values, so
 * every instance starts with them supplied, and the setters can replace them afterwards.
 */
package club.garvanix.service.wallet;

public class ClaimCreditPayload
{
    private String acct;
    private String key;

    public ClaimCreditPayload(String acct, String key){
        this.acct = acct;
        this.key = key;
    }

    public String getAcct ()
    {
        return acct;
    }

    public void setAcct (String acct)
    {
        this.acct = acct;
    }

    public String getKey ()
    {
        return key;
    }

    public void setKey (String key)
    {
        this.key = key;
    }

}
