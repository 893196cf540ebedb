/*
 * Stand-in for the SuperSLiM section layout library (not served by any registry): the id of the
 * linear section layout, the only one the app uses.
 */
package com.tonicartos.superslim;

public class LinearSLM {
    public static final int ID = 1;
}
