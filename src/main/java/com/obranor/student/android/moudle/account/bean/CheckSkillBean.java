/*
 * Serializable holder for a list of strings; the constructor and setter keep the caller's list
 * reference itself, so outside edits show through the getter.
 */
package com.obranor.student.android.moudle.account.bean;

import java.io.Serializable;
import java.util.List;

public class CheckSkillBean implements Serializable {
    private List<String> checkSkillList;

    public CheckSkillBean(List<String> checkSkillList) {
        this.checkSkillList = checkSkillList;
    }

    public List<String> getCheckSkillList() {
        return checkSkillList;
    }

    public void setCheckSkillList(List<String> checkSkillList) {
        this.checkSkillList = checkSkillList;
    }
}
