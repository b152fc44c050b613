/*
 * Event holding a single skills string, set once in the constructor and read back as given.
 */
package com.obranor.student.android.moudle.account.information.event;

public class RefreshImportantInfoEvent {

    private String skills;

    public RefreshImportantInfoEvent(String skills) {
        this.skills = skills;
    }

    public String getSkills() {
        return skills;
    }
}
