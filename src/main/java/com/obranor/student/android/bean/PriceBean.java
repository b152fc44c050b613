/*
 * Holds only the current price, as a double that defaults to 0.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class PriceBean implements Serializable {

    private double current;

    public double getCurrent() {
        return current;
    }
}
