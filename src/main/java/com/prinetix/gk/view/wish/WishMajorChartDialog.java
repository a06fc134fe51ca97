/*
 * Dialog that shows a college chart and a major chart as the header of the inherited list. The
 * constructor wires pull-to-refresh to loadChart, disables load-more and starts a refresh.
 * loadChart posts the user's science type and score with the college and major codes, and on
 * success inflates the header once and fills both charts from group1 and group2 of the response.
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
import com.prinetix.gk.entity.wish.net.resp.CollegeChartResp;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;

public class WishMajorChartDialog extends WishChartDialog {

	private String collegeCode;
	private String majorCode;
	private View headView;
	private WishLineChartView collegeChart;
	private WishLineChartView majorChart;

	/**
	 * Needs WishGlobalData to hold user info, because science_type and score are read before the
	 * request is built.
	 */
	public void loadChart() {
		WishUserInfo wishUserInfo = WishGlobalData.getWishGlobalData().getWishUserInfo();
		CollegeChartReq chartReq = new CollegeChartReq();
		chartReq.college_code = collegeCode;
		chartReq.enroll_type = wishUserInfo.science_type;
		chartReq.major_code = majorCode;
		chartReq.query_type = "major";
		chartReq.my_score = Integer.valueOf(wishUserInfo.score);
		ApiClient.getInstance().postJson(
				this.getContext(), "https://api.wish.example:8071/api/college/data",
				chartReq, new RequestCallback() {
					@Override
					public void startRequest(String url) {

					}

					@Override
					public void finishRequest(String url) {
						// The only place this request stops the refresh indicator.
						dataList.refreshComplete();
					}

					@Override
					public void onFail(String url, String msg) {

					}

					@Override
					public void onSuccess(String url, String resp) {
						CollegeChartResp chartResp = HttpClientHolder.getClient().fromJson(resp, CollegeChartResp.class);
						// When data is missing, the header and charts keep whatever a previous
						// refresh showed.
						if(chartResp.data == null) return;

						// The header is inflated and added only on the first successful load;
						// later refreshes reuse it and only reset the two charts.
						if(headView == null) {
							LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							headView = inflater.inflate(R.layout.wish_major_chart_head_view, null);
							dataList.addHeaderView(headView);
						}
						collegeChart = (WishLineChartView) headView.findViewById(R.id.wishLineChartView1);
						final List<WishLineChartItem> chartData1 = new ArrayList<>();
						// Each group must hold at least three series; the first value of the third
						// series becomes the chart's myScore.
						chartData1.add(new WishLineChartItem("院校投档线", chartResp.data.group1.data.get(0)));
						chartData1.add(new WishLineChartItem("专业平均分", chartResp.data.group1.data.get(1)));
						chartData1.add(new WishLineChartItem("您的成绩", chartResp.data.group1.data.get(2)));
						collegeChart.setChartData(chartData1, chartResp.data.group1.data.get(2).get(0));

						majorChart = (WishLineChartView) headView.findViewById(R.id.wishLineChartView2);
						List<WishLineChartItem> chartData2 = new ArrayList<>();
						chartData2.add(new WishLineChartItem("院校平均分", chartResp.data.group2.data.get(0)));
						chartData2.add(new WishLineChartItem("专业平均分", chartResp.data.group2.data.get(1)));
						chartData2.add(new WishLineChartItem("您的成绩", chartResp.data.group2.data.get(2)));
						majorChart.setChartData(chartData2, chartResp.data.group2.data.get(2).get(0));
					}
				}
		);
	}

	public WishMajorChartDialog(Context context, String collegeCode, String majorCode, String title) {
		super(context);
		this.titleView.setText(title);
		this.collegeCode = collegeCode;
		this.majorCode = majorCode;
		RecyclerViewHelper.initXRecyclerView(dataList, adapter, new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				loadChart();
			}

			@Override
			public void onLoadMore() {

			}
		});
		dataList.setLoadingMoreEnabled(false);
		// Starts the first load through the refresh listener registered above, which calls
		// loadChart.
		dataList.refresh();
	}
}
