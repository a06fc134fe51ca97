/*
 * A city and area picker that works from data given up front: a list of cities and a map from city
 * id to that city's areas. The city wheel lists the city names. Each time a city is selected,
 * loadAreas looks up its areas by id and refills the area wheel from the first row. Confirm turns
 * both wheel positions back into beans and reports ids and names to the ChoiceListener. It also
 * stores the area id in shared preferences under SP_AREA_ID and dismisses. Cancel only dismisses.
 */
package com.prinetix.gk.view.popup;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.androidkun.wheelviewlibrary.lib.WheelView;
import com.prinetix.gk.R;
import com.prinetix.gk.callback.ChoiceListener;
import com.prinetix.gk.entity.res.RegionsRes;
import com.prinetix.gk.utils.SpUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.popup.base.BasePopup;

import java.util.ArrayList;
import java.util.Map;

public class RegionPopup extends BasePopup {

    private WheelView cityWheel, areaWheel;
    private ArrayList<String> cityNames = new ArrayList<>(), areaNames;
    private ArrayList<Integer> cityIds = new ArrayList<>();
    private ArrayList<Integer> areaIds = new ArrayList<>();
    private final ArrayList<RegionsRes.CollectionBean> cities;
    private final ChoiceListener listener;
    /**
     * Keyed by city id, not by wheel position. A city with no entry, or with an empty list, leaves
     * the area wheel unchanged.
     */
    private final Map<Integer, ArrayList<RegionsRes.CollectionBean>> areasByCity;

    public RegionPopup(View contentView, ArrayList<RegionsRes.CollectionBean> cities, Map<Integer, ArrayList<RegionsRes.CollectionBean>> areasByCity, ChoiceListener listener) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.cities = cities;
        this.listener = listener;
        this.areasByCity = areasByCity;
        // initWheels runs before fillCities and calls loadAreas(0), so cities must be non-empty
        // when the popup is built; otherwise cities.get(0) throws.
        initWheels(contentView);
        fillCities();
        bindClicks(contentView);
    }

    private void initWheels(View contentView) {
        cityWheel = contentView.findViewById(R.id.wheelView_city);
        cityWheel.setCyclic(false);
        cityWheel.setCurrentItem(0);
        cityWheel.setTextSize(20);
        areaWheel = contentView.findViewById(R.id.wheelView_area);
        areaWheel.setCyclic(false);
        areaWheel.setTextSize(20);
        loadAreas(0);
    }

    private void fillCities() {
        for (RegionsRes.CollectionBean city : cities) {
            String regionName = city.getRegionName();
            cityNames.add(regionName);
            int cityId = city.getId();
            cityIds.add(cityId);
        }
        cityWheel.setAdapter(new com.androidkun.wheelviewlibrary.adapter.ArrayWheelAdapter<>(cityNames));
    }

    // Fills the area wheel with the areas of the city at the given position.
    public void loadAreas(int selectedCityPos) {
        // A fresh list is built on every call, so the adapter made for the previous city keeps its
        // own list.
        areaNames = new ArrayList<>();
        areaNames.clear();
        int cityId = cities.get(selectedCityPos).getId();
        ArrayList<RegionsRes.CollectionBean> cityAreas = areasByCity.get(cityId);
        // When the city has no areas, the method returns without touching the wheel, so the wheel
        // still shows the previous city's areas. The confirm handler re-reads the map for the
        // current city instead of trusting the wheel.
        if (cityAreas != null && cityAreas.size() > 0) {
            for (RegionsRes.CollectionBean area : cityAreas) {
                String name = area.getRegionName();
                areaNames.add(name);

                int areaId = area.getId();
                areaIds.add(areaId);
            }
            areaWheel.setAdapter(new com.androidkun.wheelviewlibrary.adapter.ArrayWheelAdapter<>(areaNames));
            // Each new city starts at its first area, so the area position from the previous city
            // does not carry over.
            areaWheel.setCurrentItem(0);
        }
    }

    private void bindClicks(View contentView) {
        cityWheel.setOnItemSelectedListener(new com.androidkun.wheelviewlibrary.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // index is the city wheel row; loadAreas maps it to a city id through cities.
                loadAreas(index);
            }
        });
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cityPos = cityWheel.getCurrentItem();
                int areaPos = areaWheel.getCurrentItem();

                if (cities == null) {
                    ToastUtils.show(contentView.getContext().getString(R.string.get_data_error));
                } else {
                    // cityPos indexes cities directly, because the city wheel adapter was built
                    // from cityNames in the same order.
                    RegionsRes.CollectionBean cityBean = cities.get(cityPos);
                    int cityId = cityBean.getId();
                    String cityName = cityBean.getRegionName();

                    if (areasByCity == null) {
                        ToastUtils.show(contentView.getContext().getString(R.string.get_data_error));
                    } else {
                        // The area is looked up in the map by the selected city's id, not taken
                        // from the wheel's name list. The bean returned is the one at the wheel's
                        // position in that city's area list.
                        ArrayList<RegionsRes.CollectionBean> areaArr = areasByCity.get(cityId);
                        // 该城市的区域未取到或为空时，提示并保留弹窗
                        if (areaArr == null || areaArr.size() <= areaPos) {
                            ToastUtils.show(contentView.getContext().getString(R.string.get_data_error));
                            return;
                        }
                        RegionsRes.CollectionBean areaBean = areaArr.get(areaPos);
                        int areaId = areaBean.getId();
                        String areaName = areaBean.getRegionName();
                        Log.i("TAG", "cityId:" + cityId + "  cityName:" + cityName + "  areaId:" + areaId + "  areaName:" + areaName);
                        listener.onChoiceMade(cityId, cityBean.getRegionName(), areaId, areaBean.getRegionName());
                        // The id is stored as a string, e.g. area id 12 is saved as "12".
                        SpUtils.put(contentView.getContext(), "SP_AREA_ID", areaId + "");
                        dismiss();
                    }
                }
            }
        });
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
