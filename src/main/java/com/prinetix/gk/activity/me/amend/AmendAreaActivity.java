/*
 * Lets the user pick a city and district and report the choice. On open it shows the saved region
 * name and fetches a first list of regions. It then fetches the child list of each of those
 * regions, one request at a time, and stores them by parent id. The area dialog is built from both
 * lists and calls back with the choice. Saving posts the choice on the event bus only when the
 * shown name differs from the saved one.
 */
package com.prinetix.gk.activity.me.amend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.callback.ChoiceListener;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.CityListReq;
import com.prinetix.gk.entity.res.RegionsRes;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.utils.DialogUtils;
import com.prinetix.gk.utils.SpUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AmendAreaActivity extends BaseActivity implements View.OnClickListener, ChoiceListener {

	@BindView(R.id.tv_amend)
	TextView mTvAmend;
	@BindView(R.id.tv_checked_area)
	TextView mTvCheckedArea;
	@BindView(R.id.iv_choose)
	ImageView mIvChoose;
	@BindView(R.id.layout_choose)
	AutoLinearLayout mLayoutChoose;
	@BindView(R.id.btn_save_info)
	Button mBtnSaveInfo;

	private RegionsRes regionsRes;
	private static final int LEVEL_PROVINCE = 0;
	/**
	 * Only LEVEL_CITY is acted on in loadRegions, and the first list is fetched with this level.
	 */
	private static final int LEVEL_CITY = 2;
	private static final int LEVEL_DISTRICT = 3;
	/**
	 * Read from the typeName extra, defaulting to 0; loadRegions sends nothing unless it is 0, and
	 * start always passes 0.
	 */
	private int type=0;
	private ArrayList<RegionsRes.CollectionBean> regionList;
	/**
	 * Maps a region id from regionList to the child regions returned for it; filled by
	 * requestRegions.
	 */
	private Map<Integer, ArrayList<RegionsRes.CollectionBean>> regionMap = new HashMap<>();
	/**
	 * Position in regionList of the region whose children are being fetched; advanced only after a
	 * successful response.
	 */
	private int requestIndex = 0;
	private String savedRegionName;
	private AreaInfo selectedArea;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_region);
		ButterKnife.bind(this);
		initType();
		initView();
		initListeners();
	}

	private void initType() {
		type=getIntent().getIntExtra("typeName",0);
		if (type==0){
			mTvAmend.setText("选择地区");
		}
	}

	private void initView() {
		//获取存储的地区信息
		savedRegionName = (String) SpUtils.get(AmendAreaActivity.this,"SP_REGION_NAME",null);
		if (savedRegionName!=null){
			mTvCheckedArea.setText(savedRegionName);
		}
		CityListReq cityListReq=new CityListReq();
		// Sent with an empty parent id; the result becomes regionList, and each entry's id is
		// later used as the parent id for its children.
		cityListReq.setParentId("");
		loadRegions(cityListReq,LEVEL_CITY);
	}

	private void initListeners() {
		mLayoutChoose.setOnClickListener(this);
		mBtnSaveInfo.setOnClickListener(this);
	}

	/**
	 * Walks regionList by requestIndex, one request per region, and starts the next only from
	 * onSuccess, so lookups run strictly in order. Example: three regions with ids 1, 2 and 3 give
	 * three requests and regionMap keys 1, 2 and 3. A failure or unsuccessful reply stops the
	 * chain at that point, and an empty list sends nothing.
	 */
	private void requestRegions(){
		if (requestIndex < regionList.size()) {
			CityListReq cityListReq=new CityListReq();
			cityListReq.setParentId(""+regionList.get(requestIndex).getId());
			ApiClient.getInstance().request(AmendAreaActivity.this, 2,"https://api.app.example:8070/wap/basic/regions", cityListReq, new RequestCallback() {
				@Override
				public void startRequest(String url) {
					// The loading dialog opens only for the first request and closes when the
					// request at the last index finishes, so one dialog covers the whole chain.
					if (requestIndex == 0) {
						showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
							@Override
							public void onDialogCancel() {
								if (url.equals("https://api.app.example:8070/wap/basic/regions")) {
									ApiClient.getInstance().cancelAll(appContext);
								}
							}
						});
					}
				}

				@Override
				public void finishRequest(String url) {
					if (requestIndex == regionList.size() - 1) {
						dismissLoadingDialog();
					}
				}

				@Override
				public void onFail(String url, String error) {

				}

				@Override
				public void onSuccess(String url, String response) {
					if (url.equals("https://api.app.example:8070/wap/basic/regions")){
						regionsRes = HttpClientHolder.getClient().fromJson(response, RegionsRes.class);
						if (regionsRes.isSuccess()) {
							ArrayList<RegionsRes.CollectionBean> region = regionsRes.getCollection();
							// The id is read before requestIndex is incremented, so the children
							// are stored under the region they were asked for.
							int id = regionList.get(requestIndex).getId();
							regionMap.put(id, region);
							requestIndex++;
							requestRegions();
						}
					}

				}
			});
		}
	}

	private void loadRegions(CityListReq cityListReq, final int level) {
		if (type==0){
			ApiClient.getInstance().request(AmendAreaActivity.this, 2,"https://api.app.example:8070/wap/basic/regions", cityListReq, new RequestCallback() {
				@Override
				public void startRequest(String url) {
					showLoadingDialog(new LoadingDialog.LoadingDialogListener() {
						@Override
						public void onDialogCancel() {
							if (url.equals("https://api.app.example:8070/wap/basic/regions")){
								ApiClient.getInstance().cancelAll(appContext);
							}
						}
					});
				}

				@Override
				public void finishRequest(String url) {
					if (url.equals("https://api.app.example:8070/wap/basic/regions")){
						dismissLoadingDialog();
					}
				}

				@Override
				public void onFail(String url, String error) {

				}

				@Override
				public void onSuccess(String url, String response) {
					Log.i("TAG","cityData="+response);
					if (url.equals("https://api.app.example:8070/wap/basic/regions")){
						regionsRes=HttpClientHolder.getClient().fromJson(response,RegionsRes.class);
						if (regionsRes.isSuccess()){
							ArrayList<RegionsRes.CollectionBean> collection=regionsRes.getCollection();
							if (level==LEVEL_CITY){
								// The list must be set before requestRegions runs, because that
								// method reads its size and entries.
								regionList=collection;
								//请求数据
								requestRegions();
							}
						}
					}

				}
			});
		}

	}



	public static void start(Context context) {
		Intent intent=new Intent(context,AmendAreaActivity.class);
		intent.putExtra("typeName",0);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.layout_choose:
				// The choice dialog needs the first list; without it only an error toast is shown.
				if (regionList == null) { // 城市列表未取到
					ToastUtils.show(getString(R.string.get_data_error));
					break;
				}
				DialogUtils.showAreaDialog(this, regionList, regionMap,this);
				break;
			case R.id.btn_save_info:
				String regionName=mTvCheckedArea.getText().toString();
				if (TextUtils.isEmpty(regionName)) {
					ToastUtils.show(getString(R.string.place_amend_area));
					return;
				}
				// The event, type 15, carries selectedArea. When the shown name still equals the
				// saved one nothing is posted, but the screen closes either way.
				if (!regionName.equals(savedRegionName)){
					EventMessage eventMessage=new EventMessage(15);
					eventMessage.setData(selectedArea);
					EventBus.getDefault().post(eventMessage);
				}
				ToastUtils.show(getString(R.string.information_success));
				finish();
				break;
		}
	}

	@Override
	public void onChoiceMade(int cityId, String cityName, int areaId, String areaName) {
		// The shown text joins the two names with no separator, so city A and district B appear as
		// AB; the ids are kept only in selectedArea.
		selectedArea = new AreaInfo(cityName, cityId, areaName, areaId);
		mTvCheckedArea.setText(cityName + areaName);
	}

	/**
	 * Holds the chosen city and district names and ids; this is the payload of the save event.
	 */
	public static class AreaInfo {
		String cityName;
		int cityId;
		String areaName;
		int areaId;

		public AreaInfo(String cityName, int cityId, String areaName, int areaId) {
			this.cityName = cityName;
			this.cityId = cityId;
			this.areaName = areaName;
			this.areaId = areaId;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public int getCityId() {
			return cityId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
		}

		public String getAreaName() {
			return areaName;
		}

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}

		public int getAreaId() {
			return areaId;
		}

		public void setAreaId(int areaId) {
			this.areaId = areaId;
		}

		@Override
		public String toString() {
			return "AreaInfo{" +
					"cityName='" + cityName + '\'' +
					", cityId=" + cityId +
					", areaName='" + areaName + '\'' +
					", areaId=" + areaId +
					'}';
		}
	}
}
