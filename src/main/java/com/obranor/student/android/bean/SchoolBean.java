/*
 * Describes a school by its name, company name, type, logo, address and service phone. type is a
 * primitive int, so an absent value reads as 0, which equals RoleListBean.SCHOOL_TYPE.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class SchoolBean implements Serializable {

    private String name;
    private String companyName;
    private int type;
    private LogoBean logo;
    private AddressBean address;
    private String servicePhone;

    public String getName() {
        return name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getType() {
        return type;
    }

    public LogoBean getLogo() {
        return logo;
    }

    public AddressBean getAddress() {
        return address;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public static class LogoBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
