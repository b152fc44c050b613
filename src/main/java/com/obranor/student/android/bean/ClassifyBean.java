/*
 * Describes a category with id, name, cover and a fixed flag. The three-argument constructor takes
 * cover before name and leaves fixed false. id is a boxed Integer, so the no-argument constructor
 * leaves it null.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class ClassifyBean implements Serializable {

    private Integer id;
    private String name;
    private CoverUrlBean coverUrl;
    private boolean fixed;

    public ClassifyBean() {
    }

    public ClassifyBean(Integer id, CoverUrlBean coverUrl, String name) {
        this.id = id;
        this.coverUrl = coverUrl;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CoverUrlBean getCoverUrl() {
        return coverUrl;
    }

    public boolean isFixed() {
        return fixed;
    }

    public static class CoverUrlBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
