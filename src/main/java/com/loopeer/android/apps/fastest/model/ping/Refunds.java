/*
 * Holds the refund list of a charge; the data elements stay untyped Object values.
 */
package com.loopeer.android.apps.fastest.model.ping;

import java.util.ArrayList;

public class Refunds {
    public String object;
    public String url;
    public boolean has_more;
    public ArrayList<Object> data;
}
