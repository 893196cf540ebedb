/*
 * Holds the tn and mode strings of a charge credential, each read by its exact key name.
 */
package com.loopeer.android.apps.fastest.model.ping;

public class Upmp {
    public String tn;
    public String mode;
}
