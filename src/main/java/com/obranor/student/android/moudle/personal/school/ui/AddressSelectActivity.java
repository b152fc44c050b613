/*
 * Lets the user pick a province, city and region from three cascading spinners filled from the
 * bundled city.json data, plus a free-text detail, and returns the choice as an AddressEvent.
 * onCreate loads the provinces, pre-selects any address passed in, then fills the city and region
 * spinners for that province and city. provinceIndex and cityIndex record the current positions,
 * and the listeners compare against them so that a repeated callback does not reset the lower
 * levels. Saving reads the selected text of each spinner and finishes with RESULT_OK.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.moudle.personal.school.bean.AddressEvent;
import com.obranor.student.android.moudle.personal.school.bean.LocationBean;
import com.obranor.student.android.utils.GetProvinceJsonDataUtil;
import com.obranor.student.android.utils.RegionsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks province, city and region from the bundled region data plus a detail line, and returns
 * them as the "school_address_obj" extra (the one it was given, if any, is shown first).
 */
public class AddressSelectActivity extends BaseActivity {
    private Spinner mProvince, mCity, mRegion;
    private EditText mDetail;
    /**
     * Parsed province tree, indexed first by provinceIndex and then by cityIndex, so both must be
     * valid positions before showCities or showRegions runs.
     */
    private ArrayList<LocationBean> provinces;
    private int provinceIndex, cityIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);
        ((TextView) findViewById(R.id.master_title)).setText(getString(R.string.address_select_title));
        findViewById(R.id.master_btn_back).setOnClickListener(v -> finish());
        mProvince = (Spinner) findViewById(R.id.address_province);
        mCity = (Spinner) findViewById(R.id.address_city);
        mRegion = (Spinner) findViewById(R.id.address_region);
        mDetail = (EditText) findViewById(R.id.address_detail);
        // Parsing runs on the main thread inside onCreate, and the list must hold at least one
        // province because showCities reads provinces.get(provinceIndex) even when nothing matched
        // and the index is 0.
        provinces = RegionsUtil.parseData(new GetProvinceJsonDataUtil().getJson(this, "city.json"));
        AddressEvent old = (AddressEvent) getIntent().getSerializableExtra("school_address_obj");
        List<String> names = new ArrayList<>();
        for (LocationBean province : provinces) {
            names.add(province.getPickerViewText());
        }
        // Order matters here: provinceIndex is assigned before showCities reads it, and cityIndex
        // before showRegions does; each fill falls back to position 0 when the old value is null
        // or not in the list.
        provinceIndex = fill(mProvince, names, old == null ? null : old.getProvince());
        cityIndex = showCities(old == null ? null : old.getCity());
        showRegions(old == null ? null : old.getRegion());
        if (old != null) {
            mDetail.setText(old.getAddressDetail());
        }
        // Selection callbacks also come after layout; only a changed choice refreshes the lists below.
        mProvince.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: a passed address puts the province at index 2, the first callback
                // reports 2, it equals provinceIndex, and the restored city and region stay as
                // they were.
                if (position != provinceIndex) {
                    provinceIndex = position;
                    // A new province resets the city to its first entry (null selects index 0),
                    // and the region list is rebuilt for that city.
                    cityIndex = showCities(null);
                    showRegions(null);
                }
            }
        });
        mCity.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != cityIndex) {
                    cityIndex = position;
                    showRegions(null);
                }
            }
        });
        findViewById(R.id.address_save).setOnClickListener(v -> {
            Intent data = new Intent();
            // Any spinner with no items, such as the region spinner for a city without counties,
            // contributes an empty string.
            data.putExtra("school_address_obj", new AddressEvent(selected(mProvince), selected(mCity),
                    selected(mRegion), mDetail.getText().toString()));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /**
     * Rebuilds the city spinner for provinces[provinceIndex] and returns the selected position, 0
     * when city is null or absent. It does not set cityIndex itself, so callers must assign the
     * result.
     */
    private int showCities(String city) {
        List<String> names = new ArrayList<>();
        for (LocationBean.CitiesBean item : provinces.get(provinceIndex).getCities()) {
            names.add(item.getAreaName());
        }
        return fill(mCity, names, city);
    }

    /**
     * Fills the region spinner from the counties of the current city. A null county list gives an
     * empty spinner, and cityIndex must lie within the current province's city list.
     */
    private void showRegions(String region) {
        List<String> names = new ArrayList<>();
        List<LocationBean.CitiesBean.CountiesBean> counties =
                provinces.get(provinceIndex).getCities().get(cityIndex).getCounties();
        if (counties != null) {
            for (LocationBean.CitiesBean.CountiesBean item : counties) {
                names.add(item.getAreaName());
            }
        }
        fill(mRegion, names, region);
    }

    /**
     * Replaces the spinner's adapter with a fresh one and selects the matching name. indexOf gives
     * -1 for a null or unknown name, and Math.max turns that into 0, so an empty list also returns
     * 0.
     */
    private int fill(Spinner spinner, List<String> names, String selected) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        int index = Math.max(names.indexOf(selected), 0);
        spinner.setSelection(index);
        return index;
    }

    /**
     * Text of the chosen item, or an empty string when the spinner has nothing selected.
     */
    private String selected(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        return item == null ? "" : item.toString();
    }

    /**
     * Base listener with an empty onNothingSelected, so the anonymous listeners above only
     * implement onItemSelected.
     */
    private abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
