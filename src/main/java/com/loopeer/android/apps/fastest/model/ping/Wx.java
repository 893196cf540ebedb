/*
 * Holds credential values whose JSON keys must match these camelCase field names exactly.
 */
package com.loopeer.android.apps.fastest.model.ping;

public class Wx {
    public String prepayId;
    public String sign;
    public String partnerId;
    public long timeStamp;
    public String nonceStr;
    public String packageValue;
    public String appId;
}
