/*
 * Stores the splash view and builds its own ISplashModel.Model; apart from construction it defines
 * no behaviour, so nothing passes between view and model.
 */
package com.obranor.student.android.moudle.splash.presenter;

import com.obranor.student.android.moudle.splash.model.ISplashModel;
import com.obranor.student.android.moudle.splash.view.ISplashView;

public class SplashPresenterImpl {

    private ISplashView iSplashView;
    private ISplashModel iSplashModel;

    public SplashPresenterImpl(ISplashView iSplashView){
        this.iSplashView = iSplashView;
        this.iSplashModel = new ISplashModel.Model();
    }
}
