/*
 * Reply holding a list of records, each with a type, a status, a result string and the
 * UserProfileBean it concerns. type and status are primitive ints that read 0 when unset, and this
 * class gives their values no meaning.
 */
package com.obranor.student.android.moudle.account.certification.bean;

import com.obranor.student.android.bean.UserProfileBean;

import java.io.Serializable;
import java.util.List;

public class IdentificationListBean implements Serializable {

    private int resultCode;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int type;
        private int status;
        private String result;
        private UserProfileBean userProfile;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }

        public UserProfileBean getUserProfile() {
            return userProfile;
        }
    }
}
