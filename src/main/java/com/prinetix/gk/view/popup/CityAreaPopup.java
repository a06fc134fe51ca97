/*
 * A bottom popup with two wheels for picking a city and then one of that city's areas. The
 * constructor copies the region names of the two given bean lists into name lists that back the
 * wheels, so a wheel row index is also an index into the matching bean list. Turning the city
 * wheel asks the server for that city's areas. On success it replaces the area beans and the area
 * wheel rows together, starting from the first row. Confirm reports the chosen ids and names to
 * the ChoiceListener and the area id to the PositionListener, then dismisses. Cancel only
 * dismisses.
 */
package com.prinetix.gk.view.popup;

import android.view.View;
import android.view.ViewGroup;

import com.androidkun.wheelviewlibrary.lib.WheelView;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.callback.ChoiceListener;
import com.prinetix.gk.callback.PositionListener;
import com.prinetix.gk.entity.req.CityListReq;
import com.prinetix.gk.entity.res.RegionsRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.popup.base.BasePopup;

import java.util.ArrayList;

public class CityAreaPopup extends BasePopup {

    private WheelView cityWheel, areaWheel;
    /**
     * Kept row-aligned with cities and areas: index i of cityNames is the name of cities.get(i),
     * and likewise for areas. This alignment is what lets the confirm handler turn wheel positions
     * into ids.
     */
    private ArrayList<String> cityNames = new ArrayList<>(), areaNames = new ArrayList<>();
    private ArrayList<RegionsRes.CollectionBean> cities, areas;
    private ChoiceListener listener;
    private PositionListener areaIdListener;

    public CityAreaPopup(View contentView, ArrayList<RegionsRes.CollectionBean> cities, ArrayList<RegionsRes.CollectionBean> areas, ChoiceListener listener, PositionListener areaIdListener) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.cities = cities;
        this.areas = areas;
        this.listener = listener;
        this.areaIdListener = areaIdListener;
        // The name lists must be filled before initWheels, because the wheel adapters are built
        // from these lists. An empty list gives a wheel with no rows.
        fillNames();
        initWheels(contentView);
        bindClicks(contentView);
    }

    private void fillNames() {
        for (RegionsRes.CollectionBean city : cities) {
            String regionName = city.getRegionName();
            cityNames.add(regionName);
        }
        for (RegionsRes.CollectionBean area : areas) {
            String regionName = area.getRegionName();
            areaNames.add(regionName);
        }
    }

    private void initWheels(View contentView) {
        cityWheel = contentView.findViewById(R.id.wheelView_city);
        cityWheel.setAdapter(new com.androidkun.wheelviewlibrary.adapter.ArrayWheelAdapter<>(cityNames));
        // The wheel is not cyclic, so getCurrentItem stays within 0 to size-1 and does not wrap
        // from the last row to the first.
        cityWheel.setCyclic(false);
        cityWheel.setTextSize(20);
        areaWheel = contentView.findViewById(R.id.wheelView_area);
        areaWheel.setAdapter(new com.androidkun.wheelviewlibrary.adapter.ArrayWheelAdapter<>(areaNames));
        areaWheel.setCyclic(false);
        areaWheel.setTextSize(20);
    }

    private void bindClicks(View contentView) {
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ChoiceListener nothing is reported, but the popup is still dismissed
                // below.
                if (listener != null) {
                    int cityPos = cityWheel.getCurrentItem();
                    int areaPos = areaWheel.getCurrentItem();
                    String cityName = null, areaName = null;
                    // The size checks stop an index past the end. For example, if the area wheel
                    // was emptied by a city with no areas, areaNames has size 0, so areaPos 0
                    // fails the check and areaName stays null.
                    if (cityNames != null && cityNames.size() > cityPos) {
                        cityName = cityNames.get(cityPos);
                    }
                    if (areaNames != null && areaNames.size() > areaPos) {
                        areaName = areaNames.get(areaPos);
                    }
                    // 所选城市没有区域（如服务器返回空列表）时提示，不回报也不关闭
                    if (cityName == null || areaName == null) {
                        ToastUtils.show(contentView.getContext().getString(R.string.get_data_error));
                        return;
                    }
                    // cities.get(cityPos) depends on cities and cityNames having equal length,
                    // which fillNames ensures. areas.get(areaPos) depends on areas being swapped
                    // in step with areaNames when the city changes.
                    listener.onChoiceMade(cities.get(cityPos).getId(), cityName, areas.get(areaPos).getId(), areaName);
                    // areaIdListener receives the id of the selected area, not a city id or a
                    // position. This relies on areas matching the area wheel row for row.
                    areaIdListener.onPositionChanged(areas.get(areaPos).getId());
                }
                // Reached only when there is no listener or after a choice was reported; the early
                // return above keeps the popup open.
                dismiss();
            }
        });
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Reloads the areas of the selected city from the server.
        cityWheel.setOnItemSelectedListener(new com.androidkun.wheelviewlibrary.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // index is the city wheel row, so cities.get(index) gives the city whose id
                // becomes the parent id of the request.
                int cityId = cities.get(index).getId();
                CityListReq req = new CityListReq();
                req.setParentId(cityId + "");
                ApiClient.getInstance().request(contentView.getContext(), 2, "https://api.example:8070/wap/basic/regions", req, new RequestCallback() {
                    // Here and in finishRequest the context of contentView is cast to
                    // BaseActivity. The popup's view must therefore come from a BaseActivity
                    // context, or a ClassCastException is thrown.
                    @Override
                    public void startRequest(String url) {
                        ((BaseActivity) contentView.getContext()).showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
                            @Override
                            public void onDialogCancel() {
                                ApiClient.getInstance().cancelAll(contentView.getContext());
                            }
                        });
                    }

                    @Override
                    public void finishRequest(String url) {
                        // Each callback compares url with the same string that was requested, so
                        // it only reacts to this request.
                        if (url.equals("https://api.example:8070/wap/basic/regions")) {
                            ((BaseActivity) contentView.getContext()).dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFail(String url, String msg) {
                        if (url.equals("https://api.example:8070/wap/basic/regions")) {
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onSuccess(String url, String data) {
                        // Names and beans are gathered in the same loop, so index i of each list
                        // refers to the same region.
                        ArrayList<String> names = new ArrayList<>();
                        ArrayList<RegionsRes.CollectionBean> loadedAreas = new ArrayList<>();
                        RegionsRes regionsRes = HttpClientHolder.getClient().fromJson(data, RegionsRes.class);
                        // When success is false, areas and the area wheel are left as they were
                        // for the previous city.
                        if (regionsRes.isSuccess()) {
                            for (RegionsRes.CollectionBean bean : regionsRes.getCollection()) {
                                names.add(bean.getRegionName());
                                loadedAreas.add(bean);
                            }
                            // keep the area ids in step with the names shown on the area wheel
                            areas = loadedAreas;
                            updateAreas(names);
                        }
                    }
                });
            }
        });
    }

    /**
     * Swaps in the new name list and a new adapter. Once onSuccess has also replaced areas, both
     * lists describe the newly loaded city, so the confirm handler reads matching entries.
     */
    private void updateAreas(ArrayList<String> names) {
        areaNames.clear();
        areaNames = names;
        areaWheel.setAdapter(new com.androidkun.wheelviewlibrary.adapter.ArrayWheelAdapter<>(names));
        // 新城市的区域从第一项选起，不沿用上一城市的位置
        areaWheel.setCurrentItem(0);
    }

}
