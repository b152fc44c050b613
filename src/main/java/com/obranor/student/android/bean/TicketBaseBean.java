/*
 * Describes a ticket with its order and owner profile. startTime is primitive and reads 0 when
 * unset. endTime is a boxed Long that may be null, so check it before unboxing.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class TicketBaseBean implements Serializable {

    private int id;
    private String name;
    private long startTime;
    private Long endTime;
    private int status;
    private OrderItemBean order;
    private UserProfileBean owner;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public OrderItemBean getOrder() {
        return order;
    }

    public UserProfileBean getOwner() {
        return owner;
    }
}
