/*
 * Carries one course with nested cover, price, speaker and address objects. It is the element of
 * the course list and the payload of the course detail reply. The class only reads its fields and
 * is Serializable, so it can travel in Intent extras.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {

    private int id;
    private int type;
    private String name;
    private String description;
    private CoverUrlBean coverUrl;
    private PriceBean price;
    private double vipDiscount;
    private List<TeacherBean> speakerList;
    private AddressBean lineAddress;
    /**
     * startTime, endTime and enrollEndTime are boxed Longs and may be null. Unboxing a missing
     * value throws NullPointerException, so check each one before comparing.
     */
    private Long startTime;
    private Long endTime;
    private Long enrollEndTime;
    /**
     * attenderCount and maxAttender are boxed as well, unlike playCount, which reads 0 when unset.
     */
    private Integer attenderCount;
    private Integer maxAttender;
    private int playCount;
    private Integer countChapter;
    private String chapterName;
    private boolean joinToStudy;
    private int status;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public CoverUrlBean getCoverUrl() {
        return coverUrl;
    }

    public PriceBean getPrice() {
        return price;
    }

    public double getVipDiscount() {
        return vipDiscount;
    }

    public List<TeacherBean> getSpeakerList() {
        return speakerList;
    }

    public AddressBean getLineAddress() {
        return lineAddress;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getEnrollEndTime() {
        return enrollEndTime;
    }

    public Integer getAttenderCount() {
        return attenderCount;
    }

    public Integer getMaxAttender() {
        return maxAttender;
    }

    public int getPlayCount() {
        return playCount;
    }

    public Integer getCountChapter() {
        return countChapter;
    }

    public String getChapterName() {
        return chapterName;
    }

    public boolean isJoinToStudy() {
        return joinToStudy;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Distinct from ClassifyBean.CoverUrlBean; this one also carries objectKey.
     */
    public static class CoverUrlBean implements Serializable {

        private String url;
        private String objectKey;

        public String getUrl() {
            return url;
        }

        public String getObjectKey() {
            return objectKey;
        }
    }
}
