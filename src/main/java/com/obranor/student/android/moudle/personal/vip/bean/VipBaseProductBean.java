/*
 * Describes one VIP product as an id, a description, a VipPriceBean and a list of integer
 * privilege types. The detail, list and code-detail responses all reuse this type.
 */
package com.obranor.student.android.moudle.personal.vip.bean;

import java.io.Serializable;
import java.util.List;

public class VipBaseProductBean implements Serializable {

    private int id;
    private String description;
    private VipPriceBean price;
    private List<Integer> privilegeTypeList;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public VipPriceBean getPrice() {
        return price;
    }

    public List<Integer> getPrivilegeTypeList() {
        return privilegeTypeList;
    }
}
