/*
 * Carries a chosen address as four strings (province, city, region and a free-text detail line),
 * set once in the constructor and read through getters, and Serializable so it can travel as an
 * Intent extra.
 */
package com.obranor.student.android.moudle.personal.school.bean;

import java.io.Serializable;

public class AddressEvent implements Serializable {

    private String province;
    private String city;
    private String region;
    private String addressDetail;

    public AddressEvent(String province, String city, String region, String addressDetail) {
        this.province = province;
        this.city = city;
        this.region = region;
        this.addressDetail = addressDetail;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getAddressDetail() {
        return addressDetail;
    }
}
