/*
 * Models a response listing VIP privileges as a result code and a list of DataBean entries. Each
 * entry has a name, a description and an integer privilegeType, all read through getters.
 */
package com.obranor.student.android.moudle.personal.vip.bean;

import java.io.Serializable;
import java.util.List;

public class VipPrivilegeBean implements Serializable {

    private int resultCode;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String name;
        private String description;
        private int privilegeType;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public int getPrivilegeType() {
            return privilegeType;
        }
    }
}
