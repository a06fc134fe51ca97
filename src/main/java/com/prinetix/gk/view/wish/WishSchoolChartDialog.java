/*
 * Dialog that combines a college's score charts with a paged list of its majors. A refresh loads
 * the charts through loadChart until a header exists, and after that reloads only page 1 of
 * majors. A successful chart response always goes on to loadMajors(1). Load-more asks for
 * lastLoadedPage + 1, and loadMajors replaces the adapter rows on page 1 or appends them on later
 * pages.
 */
package com.prinetix.gk.view.wish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.entity.wish.WishGlobalData;
import com.prinetix.gk.entity.wish.WishLineChartItem;
import com.prinetix.gk.entity.wish.WishUserInfo;
import com.prinetix.gk.entity.wish.net.req.CollegeChartReq;
import com.prinetix.gk.entity.wish.net.req.GetMajorEnrollReq;
import com.prinetix.gk.entity.wish.net.resp.CollegeChartResp;
import com.prinetix.gk.entity.wish.net.resp.WVMajorEnrollResp;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;

public class WishSchoolChartDialog extends WishChartDialog {

	private String collegeCode;
	private String batchCode;
	/**
	 * Page number of the last response that carried rows: 1 after a first-page load, then one
	 * higher for each non-empty later page.
	 */
	private int lastLoadedPage;
	private View headView;
	private WishLineChartView collegeChart;
	private WishLineChartView provinceChart;

	/**
	 * pageIndex is the page being requested, while lastLoadedPage is the last page that returned
	 * rows. offset carries the page number, with 10 rows per page.
	 */
	public void loadMajors(final int pageIndex) {
		GetMajorEnrollReq majorEnrollReq = new GetMajorEnrollReq();
		majorEnrollReq.college_code = collegeCode;
		majorEnrollReq.offset = pageIndex;
		majorEnrollReq.limit = 10;
		majorEnrollReq.annual = WishGlobalData.getWishGlobalData().getAnnual();
		ApiClient.getInstance().postJson(this.getContext(), "https://api.wish.example:8071/api/majorEnroll", majorEnrollReq, new RequestCallback() {
			@Override
			public void startRequest(String url) {

			}

			@Override
			public void finishRequest(String url) {
				// The same request serves both refresh and load-more, so both indicators are
				// stopped.
				dataList.refreshComplete();
				dataList.loadMoreComplete();
			}

			@Override
			public void onFail(String url, String msg) {

			}

			@Override
			public void onSuccess(String url, String resp) {
				WVMajorEnrollResp majorEnrollResp = HttpClientHolder.getClient().fromJson(resp, WVMajorEnrollResp.class);
				if(majorEnrollResp.data != null) {
					if(majorEnrollResp.data.page != null && majorEnrollResp.data.page.size() > 0) {
						// An empty or missing page changes nothing, so the next load-more asks for
						// the same page again. With pages 1 and 2 loaded the counter is 2 and
						// load-more requests 3; if page 3 is empty, the next load-more requests 3
						// again.
						if(pageIndex == 1) {
							lastLoadedPage = 1;
							adapter.setData(majorEnrollResp.data.page);
						} else {
							// Counts up instead of storing pageIndex, so it assumes each later
							// page answers the request right after the last loaded one.
							lastLoadedPage ++;
							adapter.addData(majorEnrollResp.data.page);
						}
					}
				}
			}
		});
	}

	/**
	 * On success the first majors page loads whether or not chart data came back, so the list
	 * fills even without charts. A failed request loads no majors and ends the refresh, so a later
	 * pull asks for the chart again.
	 */
	public void loadChart() {
		WishUserInfo wishUserInfo = WishGlobalData.getWishGlobalData().getWishUserInfo();
		CollegeChartReq chartReq = new CollegeChartReq();
		chartReq.college_code = collegeCode;
		chartReq.enroll_type = wishUserInfo.science_type;
		chartReq.batch_code = batchCode;
		chartReq.query_type = "college";
		chartReq.my_score = Integer.valueOf(wishUserInfo.score);
		ApiClient.getInstance().postJson(
				this.getContext(), "https://api.wish.example:8071/api/college/data",
				chartReq, new RequestCallback() {
					@Override
					public void startRequest(String url) {

					}

					@Override
					public void finishRequest(String url) {
					}

					@Override
					public void onFail(String url, String msg) {
						dataList.refreshComplete();
					}

					@Override
					public void onSuccess(String url, String resp) {
						CollegeChartResp chartResp = HttpClientHolder.getClient().fromJson(resp, CollegeChartResp.class);
						if(chartResp.data != null) {
							// The header is added on each success that has data; the refresh
							// listener calls loadChart only while headView is null.
							LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							headView = inflater.inflate(R.layout.wish_school_chart_head_view, null);
							dataList.addHeaderView(headView);
							collegeChart = (WishLineChartView) headView.findViewById(R.id.wishLineChartView1);
							final List<WishLineChartItem> chartData1 = new ArrayList<>();
							// group1 and group2 must each hold at least three series; the first
							// value of the third series becomes each chart's myScore.
							chartData1.add(new WishLineChartItem("省控线", chartResp.data.group1.data.get(0)));
							chartData1.add(new WishLineChartItem("院校投档线", chartResp.data.group1.data.get(1)));
							chartData1.add(new WishLineChartItem("您的成绩", chartResp.data.group1.data.get(2)));
							collegeChart.setChartData(chartData1, chartResp.data.group1.data.get(2).get(0));

							provinceChart = (WishLineChartView) headView.findViewById(R.id.wishLineChartView2);
							List<WishLineChartItem> chartData2 = new ArrayList<>();
							chartData2.add(new WishLineChartItem("院校平均分", chartResp.data.group2.data.get(0)));
							chartData2.add(new WishLineChartItem("省控线", chartResp.data.group2.data.get(1)));
							chartData2.add(new WishLineChartItem("您的成绩", chartResp.data.group2.data.get(2)));
							provinceChart.setChartData(chartData2, chartResp.data.group2.data.get(2).get(0));
						}
						loadMajors(1);
					}
				}
		);
	}

	public WishSchoolChartDialog(Context context, String collegeCode, String batchCode, String title) {
		super(context);
		this.titleView.setText(title);
		this.collegeCode = collegeCode;
		this.batchCode = batchCode;
		RecyclerViewHelper.initXRecyclerView(dataList, adapter, new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				if(dataList.isRefreshing()) {
					return;
				}
				// headView stays null after a failed request or a response without data, so the
				// next refresh tries the charts again.
				if(headView == null) {
					loadChart();
				} else {
					loadMajors(1);
				}
			}

			@Override
			public void onLoadMore() {
				if(dataList.isLoadingMore()) {
					return;
				}
				// Before any rows arrive, lastLoadedPage is 0, so this asks for page 1.
				loadMajors(lastLoadedPage + 1);
			}
		});
		dataList.refresh();
	}
}
