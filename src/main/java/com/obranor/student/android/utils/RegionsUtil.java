/*
 * Builds and caches a list of Region entries from bundled city JSON. parseData turns the JSON
 * array text into LocationBean objects with Gson. initJsonData walks each province's cities, wraps
 * every non-empty city name with pinyin values from PinyinUtil, and sorts the result by
 * getPrePinYin. The static regions field is the shared cache, so only the first call that yields a
 * non-empty list does the parsing.
 */
package com.obranor.student.android.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.obranor.student.android.moudle.audition.bean.Region;
import com.obranor.student.android.moudle.personal.school.bean.LocationBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;

public class RegionsUtil {

    private static ArrayList<Region> regions;

    public static ArrayList<Region> initJsonData(Context context){
        // An empty cached list does not count as loaded, so a call that found no cities parses
        // again on the next call.
        if (regions != null && regions.size() > 0) {
            return regions;
        }
        regions = new ArrayList<Region>();
        GetProvinceJsonDataUtil getProvinceJsonDataUtil = new GetProvinceJsonDataUtil();
        String provinceJson = getProvinceJsonDataUtil.getJson(context, "city.json");
        ArrayList<LocationBean> provinceBean = parseData(provinceJson);

        for (int i = 0; i < provinceBean.size(); i++) {
            for (int j = 0; j < provinceBean.get(i).getCities().size(); j++) {
                String cityName = provinceBean.get(i).getCities().get(j).getAreaName();
                if (!StringUtil.isEmpty(cityName)) {
                    // The second argument is built from the first character of the name only,
                    // while the third uses the whole name.
                    regions.add(new Region(cityName,
                            PinyinUtil.getPinYinHeadChar(cityName.substring(0, 1)),
                            PinyinUtil.getPingYin(cityName)));
                }
            }
        }

        Collections.sort(regions, new Comparator<Region>() {
            @Override
            public int compare(Region o1, Region o2) {
                return o1.getPrePinYin().compareTo(o2.getPrePinYin());
            }
        });
        return regions;
    }
    /**
     * Any parse failure, including an array element that is not an object, is printed, and the
     * entries parsed up to that point are returned. Bad or missing JSON therefore yields an empty
     * list rather than an exception.
     */
    public static ArrayList<LocationBean> parseData(String result) {//Gson 解析
        ArrayList<LocationBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                LocationBean entity = gson.fromJson(data.optJSONObject(i).toString(), LocationBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
