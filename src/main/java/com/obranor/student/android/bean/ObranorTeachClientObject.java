/*
 * Lets page scripts read a token. Only getToken carries @JavascriptInterface, so setToken can be
 * called from Java only.
 */
package com.obranor.student.android.bean;

import android.webkit.JavascriptInterface;

public class ObranorTeachClientObject {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    @JavascriptInterface
    public String getToken() {
        return token;
    }
}
