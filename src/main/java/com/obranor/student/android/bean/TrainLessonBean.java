/*
 * Carries the data for one training lesson through plain getters and setters, with no logic of its
 * own. It holds the lesson's identity, schedule, enrolment limits, speaker details and school
 * details, plus nested beans for address, price and live information. The trainType field takes
 * one of the three TYPE_ constants and is read back through getType. Because the class is
 * Serializable, writing an instance with Java serialization also requires the nested bean types
 * and the speaker list implementation to be serializable.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;
import java.util.List;

public class TrainLessonBean implements Serializable {
    /**
     * Values for trainType, set with setTrainType and read with getType; nothing in this class
     * checks that a stored value is one of them.
     */
    public static final int TYPE_LIVING_ONLINE = 0;
    public static final int TYPE_ONLINE = 1;
    public static final int TYPE_OFFLINE = 2;

    private int schoolId;
    private int trainId;
    private String title;
    private String speakerUserProfileName;
    private int speakerUserProfileId;
    private String speakerHonourTypes;
    private long startTime;
    /**
     * Unlike startTime and enrollEndTime, the end time is a boxed Long, so getEndTime may return
     * null; unboxing it into a long without a check throws NullPointerException.
     */
    private Long endTime;
    private long enrollEndTime;
    /**
     * Upper limit on attendees, kept apart from attenderCount; the bean never compares the two.
     */
    private int maxAttenderCount;
    private String description;
    private AddressBean address;
    private String speakerUserProfileAvatarUrl;
    /**
     * Stored under the name trainType but exposed by getType, while the setter keeps the name
     * setTrainType.
     */
    private int trainType;
    private String coverUrl;
    private PriceBean price;
    private boolean enrolled;
    // 讲师是否是实名认证
    private boolean speakerRealName;
    /**
     * Held separately from speakerList, so the count is not derived from the list size and the two
     * can differ.
     */
    private int speakerCount;
    // 学校地址
    private AddressBean schoolAddress;
    private String schoolName;
    private String servicePhone;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTrainId() {
        return trainId;
    }

    public void setTrainId(int trainId) {
        this.trainId = trainId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public long getEnrollEndTime() {
        return enrollEndTime;
    }

    public void setEnrollEndTime(long enrollEndTime) {
        this.enrollEndTime = enrollEndTime;
    }

    public int getMaxAttenderCount() {
        return maxAttenderCount;
    }

    public void setMaxAttenderCount(int maxAttenderCount) {
        this.maxAttenderCount = maxAttenderCount;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public String getSpeakerUserProfileName() {
        return speakerUserProfileName;
    }

    public void setSpeakerUserProfileName(String speakerUserProfileName) {
        this.speakerUserProfileName = speakerUserProfileName;
    }

    public int getSpeakerUserProfileId() {
        return speakerUserProfileId;
    }

    public void setSpeakerUserProfileId(int speakerUserProfileId) {
        this.speakerUserProfileId = speakerUserProfileId;
    }

    public String getSpeakerUserProfileAvatarUrl() {
        return speakerUserProfileAvatarUrl;
    }

    public void setSpeakerUserProfileAvatarUrl(String speakerUserProfileAvatarUrl) {
        this.speakerUserProfileAvatarUrl = speakerUserProfileAvatarUrl;
    }

    public String getSpeakerHonourTypes() {
        return speakerHonourTypes;
    }

    public void setSpeakerHonourTypes(String speakerHonourTypes) {
        this.speakerHonourTypes = speakerHonourTypes;
    }

    /**
     * Returns trainType; compare the result against TYPE_LIVING_ONLINE, TYPE_ONLINE or
     * TYPE_OFFLINE.
     */
    public int getType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public PriceBean getPrice() {
        return price;
    }

    public void setPrice(PriceBean price) {
        this.price = price;
    }

    public boolean isSpeakerRealName() {
        return speakerRealName;
    }

    public void setSpeakerRealName(boolean speakerRealName) {
        this.speakerRealName = speakerRealName;
    }

    public boolean isEnrolled() {
        return enrolled;
    }

    public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public AddressBean getSchoolAddress() {
        return schoolAddress;
    }

    public void setSchoolAddress(AddressBean schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getAttenderCount() {
        return attenderCount;
    }

    public void setAttenderCount(int attenderCount) {
        this.attenderCount = attenderCount;
    }

    public int getSpeakerCount() {
        return speakerCount;
    }

    public void setSpeakerCount(int speakerCount) {
        this.speakerCount = speakerCount;
    }

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it show up in this
     * bean.
     */
    public List<TeacherBean> getSpeakerList() {
        return speakerList;
    }

    /**
     * Keeps the caller's list reference without copying; passing null leaves the field null.
     */
    public void setSpeakerList(List<TeacherBean> speakerList) {
        this.speakerList = speakerList;
    }

    // 参与人数
    private int attenderCount;
    private LiveBean live; // 直播信息
    private List<TeacherBean> speakerList;

}
