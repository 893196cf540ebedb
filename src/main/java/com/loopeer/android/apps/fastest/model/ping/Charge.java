/*
 * Holds a payment charge as Gson reads it from JSON, with nested Refunds, Extra, Credential and
 * Metadata objects. A field tagged with SerializedName takes its value from the snake_case key
 * named in the tag. Every other field, amount_settle included, must match its JSON key exactly.
 */
package com.loopeer.android.apps.fastest.model.ping;

import com.google.gson.annotations.SerializedName;

public class Charge {

    public String id ;
    public String object ;
    public long created ;
    public boolean livemode ;
    public boolean paid ;
    public boolean refunded ;
    public Refunds refunds ;
    public String app ;
    public String channel ;
    @SerializedName("order_no")
    public String orderNo ;
    @SerializedName("client_ip")
    public String clientIp ;
    public int amount ;
    @SerializedName("amount_refunded")
    public int amountRefunded;
    public int amount_settle ;
    public String currency ;
    public String subject ;
    public String body ;
    public Extra extra;
    @SerializedName("time_paid")
    public long timePaid ;
    @SerializedName("time_expire")
    public long timeExpire ;
    @SerializedName("time_settle")
    public long timeSettle ;
    @SerializedName("transaction_no")
    public String transactionNo ;
    /**
     * Groups the Wx, Alipay and Upmp objects; a key missing from the JSON leaves its field null.
     */
    public Credential credential ;
    public String description ;
    @SerializedName("failure_code")
    public String failureCode ;
    @SerializedName("failure_msg")
    public String failureMsg ;
    public Metadata metadata ;

}
