/*
 * Shows a city picker with three parts: a region list loaded through RegionsUtil, a search box
 * that filters that list by city name or pinyin, and a current-city row filled by AMap location
 * results or by RefreshLocationEvent messages. onCreate registers on the EventBus and builds the
 * list in initView. It then calls startLocation, which attaches the location listener before
 * locationTask starts the client once fine location permission is held. Tapping the current city
 * saves the located province and city and posts a RefreshLocationEvent; picking a list row does
 * the same with an empty province; both then finish.
 */
package com.obranor.student.android.moudle.audition.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.event.RefreshLocationEvent;
import com.obranor.student.android.moudle.audition.adapter.CityListAdapter;
import com.obranor.student.android.moudle.audition.bean.Region;
import com.obranor.student.android.moudle.personal.school.bean.LocationBean;
import com.obranor.student.android.utils.GaodeLocationUtil;
import com.obranor.student.android.utils.LogUtil;
import com.obranor.student.android.utils.RegionsUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.utils.permission.AfterPermissionGranted;
import com.obranor.student.android.utils.permission.AppSettingsDialog;
import com.obranor.student.android.utils.permission.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 选择城市
 */
public class CitySelectionActivity extends BaseActivity implements CityListAdapter.ISelectRegion {
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.search_edit_view)
    EditText mSearchEditView;
    @Bind(R.id.current_city_text)
    TextView mCurrentCityText;
    @Bind(R.id.city_list_recy)
    RecyclerView mCityListRecy;
    @Bind(R.id.header_view)
    TextView mCurrentHeaderView;
    /**
     * Hidden while search results are shown and visible again when the query is cleared.
     */
    @Bind(R.id.location_view)
    View mLocationView;
    @Bind(R.id.search_result_text)
    TextView mSearchResultText;
    @Bind(R.id.research_btn)
    TextView mResearchBtn;

    private CityListAdapter cityListAdapter;
    /**
     * The full list that searchAboutCity filters and restores; it is replaced by the loaded
     * regions at the end of initView.
     */
    private ArrayList<Region> regions;
    private GaodeLocationUtil gaodeLocationUtil;
    private AMapLocationClient locationClient;
    /**
     * Last province and city from a location result or an event. Both stay null until one arrives
     * and are saved unchanged when the current city is tapped.
     */
    private String province, city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_city_selection);
        // Registered before the list and location are set up so refreshUserInfo can receive
        // events; onDestroy unregisters.
        EventBus.getDefault().register(this);


        /**
         * 初始化所有组件
         */
        initView();

        /**
         * 开启定位任务
         */
        startLocation();
    }

    // 初始化所有组件
    private void initView() {
        mMasterTitle.setText("选择城市");

        regions = new ArrayList<>();
        // Must exist before the TextWatcher fires, because searchAboutCity clears it on every
        // edit.
        searchRegions = new ArrayList<>();

        // The adapter starts on the empty list; the loaded regions are handed to it at the end of
        // initView.
        cityListAdapter = new CityListAdapter(R.layout.item_city_list, regions,CitySelectionActivity.this);
        mCityListRecy.setAdapter(cityListAdapter);
        mCityListRecy.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        cityListAdapter.openLoadAnimation();

        mSearchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the search on the whole current text, not only on the changed
                // part.
                searchAboutCity(s.toString());
            }
        });
        mSearchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                closeKeyboard();

                // Returning false leaves the editor's own action handling in place after the
                // keyboard closes.
                return false;
            }
        });

        cityListAdapter.setShowHeader(true);
        // regions is reassigned here, so the adapter needs setNewData to show the loaded list, and
        // later searches filter this new list.
        regions = RegionsUtil.initJsonData(this);
        cityListAdapter.setNewData(regions);
    }

    private ArrayList<Region> searchRegions;

    /**
     * 搜索相关城市
     */
    private void searchAboutCity(String cityInfo) {
        // The list is reused, so old matches are dropped before refilling it.
        searchRegions.clear();

        // An empty query restores the full list, the header and the location row.
        if (!StringUtil.isEmpty(cityInfo)) {
            for (Region region : regions) {

                // Matching is a case-sensitive substring test; pinyin is checked only when
                // present. For example, the query "bei" keeps every region whose pinyin contains
                // "bei".
                if (region.getCityName().contains(cityInfo) || (region.getPinYin() != null && region.getPinYin().contains(cityInfo))) {
                    searchRegions.add(region);
                }
            }

            if (searchRegions.size() > 0) {
                // With 3 matches for "bei" this reads 找到3条与"bei"相关的城市.
                mSearchResultText.setText("找到" + searchRegions.size() + "条与\"" + cityInfo + "\"相关的城市");
            } else {
                mSearchResultText.setText("没有找到");
            }

            mSearchResultText.setVisibility(View.VISIBLE);
            // During a search the header and the location row are hidden so only the matches show.
            cityListAdapter.setShowHeader(false);
            cityListAdapter.setNewData(searchRegions);
            mLocationView.setVisibility(View.GONE);


        } else {
            mSearchResultText.setVisibility(View.GONE);
            cityListAdapter.setShowHeader(true);
            cityListAdapter.setNewData(regions);
            mLocationView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 定位任务初始化
     */
    private void startLocation() {
        gaodeLocationUtil = new GaodeLocationUtil(this);
        locationClient = gaodeLocationUtil.getLocationClient();

        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // An error code of 0 marks a usable result; only then are province and city
                    // overwritten.
                    if (aMapLocation.getErrorCode() == 0) {
                        province = aMapLocation.getProvince();
                        city = aMapLocation.getCity();

                        if (city != null) {
                            mCurrentCityText.setText(city);
                        }
                    } else {
                        LogUtil.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());

                        // For this error code the permission is asked again with the same request
                        // code 126 that locationTask uses.
                        if (aMapLocation.getErrorCode() == 12) {
                            EasyPermissions.requestPermissions(CitySelectionActivity.this, getString(R.string.rationale_location), 126, Manifest.permission.ACCESS_FINE_LOCATION);

                        }

                    }

                }

                // Runs even after a failed result, so the last known city replaces the 正在定位...
                // text shown during a retry.
                if (city != null) {
                    mCurrentCityText.setText(city);
                }

                // Re-enables the research button that onViewClicked disables while a retry is
                // pending.
                mResearchBtn.setClickable(true);
            }
        };

        // The listener is attached before locationTask so the first result is delivered.
        locationClient.setLocationListener(locationListener);

        // 开始定位 检测是否有权限去定位
        locationTask();
    }

    /**
     * The annotation value matches request code 126 used in both permission requests, which ties a
     * grant of that request back to this method.
     */
    @AfterPermissionGranted(126)
    public void locationTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationClient.startLocation();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location), 126, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission was permanently denied; an ordinary
        // denial does nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions with this activity as receiver, so the activity's
        // permission callbacks run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // 接收定位城市更新的事件消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshLocationEvent event) {
        // Province is overwritten even when the event's city is null. Events this activity posts
        // before finishing also arrive here.
        province = event.province;
        city = event.city;

        if (city != null) {
            mCurrentCityText.setText(city);
        }
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CitySelectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back_img, R.id.current_city_text, R.id.research_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.current_city_text:
                // Saves province and city as they stand, which may be null if no location has
                // succeeded yet.
                SharedPreferenceUtil.saveProvinceCity(province, city);
                EventBus.getDefault().post(new RefreshLocationEvent(province, city));
                finish();
                break;
            case R.id.research_btn:
                // 要在定位前判断一下网络
                if (!SystemUtil.isNetworkConnected()) {
                    ToastUtil.shortShow(getString(R.string.http_attention));
                    break;
                }

                if (locationClient != null) {
                    // The button stays unclickable until the location listener runs again and
                    // re-enables it.
                    mResearchBtn.setClickable(false);
                    mCurrentCityText.setText("正在定位...");
                    // Location restarts after a 500 ms delay, so the 正在定位... text is shown before
                    // any result replaces it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            locationClient.startLocation();
                        }
                    }, 500);

                }
                break;
        }
    }

    /**
     * Parses a JSON array string into LocationBean objects, one Gson conversion per element.
     */
    public ArrayList<LocationBean> parseData(String result) {//Gson 解析
        ArrayList<LocationBean> detail = new ArrayList<LocationBean>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                LocationBean entity = gson.fromJson(data.optJSONObject(i).toString(), LocationBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public void onSelectCity(Region region) {
        // A picked row saves and posts an empty province with the region's city name, unlike a tap
        // on the located city.
        SharedPreferenceUtil.saveProvinceCity("",region.getCityName());
        EventBus.getDefault().post(new RefreshLocationEvent("",region.getCityName()));
        finish();
    }
}
