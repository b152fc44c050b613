/*
 * Each call to requestLocation sets a listener on the shared client and starts it. The constructor
 * builds that client once on the application context and fixes its options. A successful fix is
 * both written to shared preferences and posted on the default EventBus, so readers of either see
 * the same province and city.
 */
package com.obranor.student.android.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obranor.student.android.event.RefreshLocationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * One-shot location with the AMap client. requestLocation saves the found province and city and
 * posts them as a RefreshLocationEvent.
 */
public class GaodeLocationUtil {

    private AMapLocationClient locationClient;

    public GaodeLocationUtil(Context context) {
        // The application context keeps the client from holding on to an Activity.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // setOnceLocation ends locating after one result; setNeedAddress is what fills getProvince
        // and getCity.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
    }

    /**
     * Exposes the client so a caller can control it beyond the single request, for example
     * stopping it.
     */
    public AMapLocationClient getLocationClient() {
        return locationClient;
    }

    public void requestLocation() {
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Error code 0 marks success; only then are province and city read, saved and
                // posted.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    SharedPreferenceUtil.saveProvinceCity(aMapLocation.getProvince(), aMapLocation.getCity());
                    EventBus.getDefault().post(new RefreshLocationEvent(aMapLocation.getProvince(), aMapLocation.getCity()));
                } else if (aMapLocation != null) {
                    LogUtil.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode()
                            + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        });
        locationClient.startLocation();
    }
}
