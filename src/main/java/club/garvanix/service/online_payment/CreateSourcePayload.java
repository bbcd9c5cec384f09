/*
 * Request body for creating a payment source: remarks, amount, credit, provider, key and account.
 * The setters store values unchanged and do no range or null checks.
 */
package club.garvanix.service.online_payment;

public class CreateSourcePayload
{
    private String remarks;
    /**
     * Amount and credit are separate ints; one left unset stays 0.
     */
    private int amount;
    private int credit;
    private String provider;
    private String key;
    private String acct;

    public void setRemarks (String remarks)
    {
        this.remarks = remarks;
    }

    public void setAmount (int amount)
    {
        this.amount = amount;
    }

    public void setCredit (int credit)
    {
        this.credit = credit;
    }

    public void setProvider (String provider)
    {
        this.provider = provider;
    }

    public void setKey (String key)
    {
        this.key = key;
    }

    public void setAcct (String acct)
    {
        this.acct = acct;
    }

}
