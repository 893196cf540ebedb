/*
 * Holds one string read from a JSON key that must be named orderInfo exactly.
 */
package com.loopeer.android.apps.fastest.model.ping;

public class Alipay {
    public String orderInfo;
}
