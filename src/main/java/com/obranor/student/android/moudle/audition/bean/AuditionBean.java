/*
 * Serializable data holder for one audition entry: identifiers, school details, cover image URLs,
 * address, price, counters, status, three time values and a description. Apart from viewCount, no
 * code here assigns any field, so each stays at its Java default (zero, 0.0 or null) unless
 * something outside this class fills it.
 */
package com.obranor.student.android.moudle.audition.bean;

import java.io.Serializable;
import java.util.List;

public class AuditionBean implements Serializable {

    private int id;
    private int lessonId;
    private String name;
    private String schoolName;
    private String region;
    private int schoolCreatorId;
    private String servicePhone;
    /**
     * The getter returns this same list object, so a caller that changes the returned list changes
     * the bean's list too.
     */
    private List<String> coverUrlList;
    private String addressString;
    private double price;
    private int viewCount;
    private int status;
    private long startTime;
    private long endTime;
    private long lessonTime;
    private int attenderCount;
    private int maxAttenderCount;
    private String description;

    public int getId() {
        return id;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getName() {
        return name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getRegion() {
        return region;
    }

    public int getSchoolCreatorId() {
        return schoolCreatorId;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public List<String> getCoverUrlList() {
        return coverUrlList;
    }

    public String getAddressString() {
        return addressString;
    }

    public double getPrice() {
        return price;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * This is the only mutator, so a holder of the bean can update the shown view count without
     * fetching a new response.
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getLessonTime() {
        return lessonTime;
    }

    public int getAttenderCount() {
        return attenderCount;
    }

    public int getMaxAttenderCount() {
        return maxAttenderCount;
    }

    public String getDescription() {
        return description;
    }
}
