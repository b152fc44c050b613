/*
 * Builds a WeChat Pay request from a server order response in JSON and sends it through IWXAPI.
 * registerWxPay creates the API object and registers the app id, and callWxPay does this lazily if
 * it has not been called. A response that contains a "retcode" key is treated as an error, and its
 * "retmsg" is logged instead of paying. getPrepayId reads the prepay id from the same kind of
 * response.
 */
package com.obranor.student.android.thirdparty.pay;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPay {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI wxApi;
    private Context context;

    public WXPay(Context context){
        this.context = context;
    }

    public void registerWxPay() {
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(WECHAT_APP_ID);
    }

    public void callWxPay(String content){
        if(content != null){
            try {
                JSONObject json = new JSONObject(content);
                // Only the presence of the "retcode" key matters here, not its value.
                if(null != json && !json.has("retcode") ){
                    PayReq req = new PayReq();
                    req.appId			= WECHAT_APP_ID;
                    // A missing key throws JSONException, which is caught and printed, so no
                    // request is sent.
                    req.partnerId		= json.getString("partnerid");
                    req.prepayId		= json.getString("prepayid");
                    req.nonceStr		= json.getString("noncestr");
                    req.timeStamp		= json.getString("timestamp");
                    req.packageValue	= json.getString("package");
                    req.sign			= json.getString("sign");
                    if(wxApi == null){
                        registerWxPay();
                    }

                    wxApi.sendReq(req);
                }else{
                    Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
                }
            } catch(JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" for null input, an error response, unparsable text or a missing "prepayid" key.
     */
    public String getPrepayId(String content){
        if(content != null){
            JSONObject json = null;
            try {
                json = new JSONObject(content);
                if(null != json && !json.has("retcode") ){
                    return json.getString("prepayid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
