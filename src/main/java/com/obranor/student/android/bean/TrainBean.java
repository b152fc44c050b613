/*
 * Holds a training's id, title and address; address may be null, so check it before reading its
 * fields.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class TrainBean implements Serializable {

    private int trainId;
    private String title;
    private AddressBean address;

    public int getTrainId() {
        return trainId;
    }

    public String getTitle() {
        return title;
    }

    public AddressBean getAddress() {
        return address;
    }
}
