package com.obranor.student.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.event.DisconnectEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP helpers: every request is a form-encoded POST to the server named by the system property
 * "obranor.server"; replies come back to the NetCallBack on the main thread.
 */
public class OkgoUtils {

    private static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    public interface NetCallBack {
        void onJsonResult(String json);
    }

    /**
     * No common headers are sent: the token and device id travel in initMap's parameters.
     */
    public static void initOkgo(Context context, String token, String devId) {
    }

    /**
     * Replaces scheme, host and port of url with the configured server.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("obranor.server", DEFAULT_SERVER);
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return path < 0 ? server : server + url.substring(path);
    }

    /**
     * The common parameters of every request: device id and, when logged in, the session token.
     */
    public static TreeMap initMap(Context context) {
        TreeMap<String, String> map = new TreeMap<>();
        String devId = SharedPreferenceUtil.getDevId();
        if (devId != null) {
            map.put("devId", devId);
        }
        LoginSucessBean.DataBean loginer = ObranorUtil.getLoginerBean();
        if (loginer != null && loginer.getToken() != null) {
            map.put("token", loginer.getToken());
        }
        return map;
    }

    public static void downloadJson(String url, Object tag, String cacheKey, Map<String, String> params, final NetCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : ((Map<String, ?>) params).entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder().url(serverUrl(url)).post(form.build()).tag(tag).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new DisconnectEvent());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    EventBus.getDefault().post(new DisconnectEvent());
                    return;
                }
                final String json = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onJsonResult(json);
                    }
                });
            }
        });
    }

    /**
     * The device's Android id, or a random id where the device has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }
}
