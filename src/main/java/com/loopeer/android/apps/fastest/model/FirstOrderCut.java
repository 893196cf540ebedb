/*
 * Gson model of a first-order discount, with read-only full and cut values.
 */
package com.loopeer.android.apps.fastest.model;

import com.laputapp.model.BaseModel;

public class FirstOrderCut extends BaseModel {

    private int full;

    private int cut;

    public int getFull() {
        return full;
    }

    public int getCut() {
        return cut;
    }

    @Override
    public String toString() {
        // A zero threshold means the label shows only the cut amount; otherwise the label shows
        // the threshold and the cut. Both values are divided by 100 using integer division.
        if (full == 0) {
            return "首单立减" + cut / 100;
        } else {
            return "满" + full / 100 + "减" + cut / 100;
        }

    }
}
