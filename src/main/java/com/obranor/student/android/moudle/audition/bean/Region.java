/*
 * Immutable city entry holding a display name, a pinyin prefix letter and the full pinyin. All
 * three values are set once in the constructor and can only be read back.
 */
package com.obranor.student.android.moudle.audition.bean;

public class Region {
    private String cityName;//城市名称
    private String prePinYin; //拼音前缀字母
    private String pinYin; //拼音

    public Region(String cityName, String prePinYin, String pinYin) {
        this.cityName = cityName;
        this.prePinYin = prePinYin;
        this.pinYin = pinYin;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPrePinYin() {
        return prePinYin;
    }

    public String getPinYin() {
        return pinYin;
    }
}
