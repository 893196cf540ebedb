/*
 * Groups the Wx, Alipay and Upmp parts of a charge credential; Gson leaves absent ones null.
 */
package com.loopeer.android.apps.fastest.model.ping;

public class Credential {
    public String object;
    public Wx wx;
    public Alipay alipay;
    public Upmp upmp;
}
