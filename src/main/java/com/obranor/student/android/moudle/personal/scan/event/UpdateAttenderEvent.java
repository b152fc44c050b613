/*
 * An immutable message carrying a train id and a title: the constructor sets both, and there are
 * no setters.
 */
package com.obranor.student.android.moudle.personal.scan.event;

public class UpdateAttenderEvent {

    private int trainId;
    private String title;

    public UpdateAttenderEvent(int trainId, String title) {
        this.trainId = trainId;
        this.title = title;
    }

    public int getTrainId() {
        return trainId;
    }

    public String getTitle() {
        return title;
    }
}
