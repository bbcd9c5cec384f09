/*
 * Parsed result of sendBulkSms: a code and a message, plus counts of messages sent, receivers and
 * credit charged. Failures are recorded through the throwable or error Response constructors and
 * checked with the parent's listeners.
 */
package club.garvanix.service.ip_sms;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class SendBulkSmsResponse extends ApiResponse<SendBulkSmsResponse> {

    /**
     * This code is the body's own field and is separate from the HTTP status that the parent
     * checks for 401.
     */
    private int code;
    private String message;
    /**
     * All three counters are ints that read 0 when not set, so a 0 here cannot on its own be told
     * apart from an absent value.
     */
    private int total_sent;
    private int total_receivers;
    private int credit_charge;

    public SendBulkSmsResponse( Throwable throwable ){
        super( throwable);
    }

    public SendBulkSmsResponse( Response<SendBulkSmsResponse> response){
        super( response );
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal_sent() {
        return total_sent;
    }

    public void setTotal_sent(int total_sent) {
        this.total_sent = total_sent;
    }

    public int getTotal_receivers() {
        return total_receivers;
    }

    public void setTotal_receivers(int total_receivers) {
        this.total_receivers = total_receivers;
    }

    public int getCredit_charge() {
        return credit_charge;
    }

    public void setCredit_charge(int credit_charge) {
        this.credit_charge = credit_charge;
    }
}
