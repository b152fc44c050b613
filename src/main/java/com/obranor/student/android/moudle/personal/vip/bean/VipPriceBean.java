/*
 * Holds an original and a current price as boxed Doubles, so either getter may return null.
 */
package com.obranor.student.android.moudle.personal.vip.bean;

import java.io.Serializable;

public class VipPriceBean implements Serializable {

    private Double original;
    private Double current;

    public Double getOriginal() {
        return original;
    }

    public Double getCurrent() {
        return current;
    }
}
