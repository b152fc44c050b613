/*
 * Declares an empty splash model contract whose nested Model implementation adds no behaviour.
 */
package com.obranor.student.android.moudle.splash.model;

public interface ISplashModel {

    class Model implements ISplashModel{



    }
}
