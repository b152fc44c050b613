/*
 * Holds a place as province, city, region, a detail line and a full addressString, plus
 * coordinates. lat and lng are Strings, so callers must parse them, and a null or empty value
 * fails to parse.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {

    private String province;
    private String city;
    private String region;
    private String detail;
    private String addressString;
    private String lat;
    private String lng;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getDetail() {
        return detail;
    }

    public String getAddressString() {
        return addressString;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
