/*
 * Holds one node of a three-level region tree: province, then its cities, then each city's
 * counties. Each level has only a name. The top level supplies its name as the option-picker
 * label, and the nested lists supply the options for the lower wheels.
 */
package com.obranor.student.android.moudle.personal.school.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class LocationBean implements IPickerViewData {

    private String areaName;
    private List<CitiesBean> cities;

    @Override
    public String getPickerViewText() {
        // Returns the name unchanged, so the picker shows exactly the stored area name, or nothing
        // if it is null.
        return this.areaName;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public static class CitiesBean {

        private String areaName;
        private List<CountiesBean> counties;

        public String getAreaName() {
            return areaName;
        }

        public List<CountiesBean> getCounties() {
            return counties;
        }

        public static class CountiesBean {

            private String areaName;

            public String getAreaName() {
                return areaName;
            }

        }
    }
}
