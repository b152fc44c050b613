/*
 * Empty view contract that SplashActivity implements so SplashPresenterImpl can hold it.
 */
package com.obranor.student.android.moudle.splash.view;

public interface ISplashView {
}
