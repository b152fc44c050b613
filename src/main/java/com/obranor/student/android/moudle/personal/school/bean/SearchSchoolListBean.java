/*
 * Models a school search response as a result code wrapping DataBeanX, which holds a total and a
 * list of DataBean entries, each an id, a name and an AddressBean. Every level only has getters.
 */
package com.obranor.student.android.moudle.personal.school.bean;

import com.obranor.student.android.bean.AddressBean;

import java.io.Serializable;
import java.util.List;

public class SearchSchoolListBean implements Serializable {

    private int resultCode;
    private DataBeanX data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {

        /**
         * total is its own field and is not computed from the size of data.
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private int id;
            private String name;
            private AddressBean address;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public AddressBean getAddress() {
                return address;
            }
        }
    }
}
