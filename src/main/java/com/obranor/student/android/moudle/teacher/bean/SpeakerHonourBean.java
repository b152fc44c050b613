/*
 * Models a response listing entries that each pair a department with a place. A department has a
 * name and an IconBean that holds only a URL string, and a place has just a name. Nesting goes
 * from DataBean to DepartmentBean or PlaceBean, then to IconBean. Every level is read-only through
 * getters, and a field that was never filled comes back null.
 */
package com.obranor.student.android.moudle.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class SpeakerHonourBean implements Serializable {

    private int resultCode;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private DepartmentBean department;
        private PlaceBean place;

        public DepartmentBean getDepartment() {
            return department;
        }

        public PlaceBean getPlace() {
            return place;
        }

        public static class DepartmentBean implements Serializable {

            private String name;
            private IconBean icon;

            public String getName() {
                return name;
            }

            public IconBean getIcon() {
                return icon;
            }

            public static class IconBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class PlaceBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
