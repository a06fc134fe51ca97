/*
 * Score-history line chart with overlays. initView inflates the layout, collects five mark views
 * and the score badge, and styles a non-touchable chart with year labels on the x axis and a left
 * axis fixed at 200 to 750. setChartData turns each item into a colored cubic line, appends a flat
 * gray baseline built once in initView, and rebuilds a custom legend that leaves the baseline out.
 * After the view is attached, a posted task converts chart values to pixels to pin the marks on
 * the baseline and the badge and icon at the user's score at x index 4.
 */
package com.prinetix.gk.view.wish;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.prinetix.gk.R;
import com.prinetix.gk.entity.wish.WishLineChartItem;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class WishLineChartView extends RelativeLayout {

	private LineChart lineChart;
	private List<View> markViews = new ArrayList<>();
	private AutoRelativeLayout markLayout;
	private ImageView meIcon;
	private TextView myScoreView;

	/**
	 * Number of year slots with data (x indices 0 to 4); the label range, the baseline points and
	 * the badge's x index come from it, while the five mark views are bound by id.
	 */
	private int markCount = 5;
	private ArrayList<Entry> entries = new ArrayList<>();
	/**
	 * Shown as the badge text; the posted layout task also reads it as the badge's y value.
	 */
	private int myScore;

	public WishLineChartView(Context context) {
		super(context);
		initView();
	}

	public WishLineChartView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public WishLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {

		LayoutInflater.from(this.getContext()).inflate(R.layout.wish_line_chart_view, this);
		markViews.add(findViewById(R.id.view_mark_1));
		markViews.add(findViewById(R.id.view_mark_2));
		markViews.add(findViewById(R.id.view_mark_3));
		markViews.add(findViewById(R.id.view_mark_4));
		markViews.add(findViewById(R.id.view_mark_5));

		meIcon = (ImageView) findViewById(R.id.iv_me);
		markLayout = (AutoRelativeLayout) findViewById(R.id.arl_mark);
		myScoreView = (TextView) findViewById(R.id.tv_my_score);

		lineChart = (LineChart) findViewById(R.id.lineChart);
		lineChart.setDrawGridBackground(false);
		lineChart.setTouchEnabled(false);

		LabelAxisFormatter axisFormatter = new LabelAxisFormatter();
		// With start 2012 and count 6, the formatter yields labels 2012 to 2016 for x 0 to 4 and
		// an empty label for x 5, matching the six labels requested below.
		axisFormatter.setRange(2012, markCount + 1);
		final XAxis xAxis = lineChart.getXAxis();
		xAxis.setValueFormatter(axisFormatter);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextColor(Color.parseColor("#666666"));
		xAxis.setTextSize(10);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(false);
		xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
		xAxis.setYOffset(10);
		xAxis.setLabelCount(6);

		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.setDrawAxisLine(false);
		leftAxis.setGridColor(Color.parseColor("#ebebeb"));
		leftAxis.setGridLineWidth(1f);
		leftAxis.setXOffset(10);
		// With the range fixed at 200 to 750, the y = 200 baseline and marks lie on the bottom
		// edge of the plot.
		leftAxis.setAxisMinimum(200f);
		leftAxis.setAxisMaximum(750f);
		leftAxis.setGranularity(100f);
		leftAxis.setTextColor(Color.parseColor("#666666"));
		leftAxis.setTextSize(10);

		YAxis rightAxis = lineChart.getAxisRight();
		rightAxis.setEnabled(false);

		Legend legend = lineChart.getLegend();
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		legend.setXEntrySpace(20f);
		legend.setTextSize(10);
		legend.setTextColor(Color.parseColor("#666666"));
		legend.setForm(Legend.LegendForm.CIRCLE);

		Description description = lineChart.getDescription();
		description.setEnabled(false);

		// Builds six points at y = 200 with x = 0, 1, 2, 3, 4 and 4.5 (the i == 5 case), so the x
		// range ends half a step past the last data index.
		for(int i = 0; i < markCount + 1; i++) {
			if(i == markCount) {
				entries.add(new Entry(4.5f, 200));
			} else {
				entries.add(new Entry(i, 200));
			}
		}

		lineChart.animateXY(1000, 1000);
	}

	public void setChartData(List<WishLineChartItem> chartData, int myScore) {
		this.myScore = myScore;
		myScoreView.setText(myScore + "");

		List<ILineDataSet> dataSets = new ArrayList<>();

		// Each item becomes one data set whose x is the score's position in item.data, so the
		// first score lands at x 0 under the 2012 label.
		for(int i = 0; i < chartData.size(); i++) {
			WishLineChartItem item = chartData.get(i);
			ArrayList<Entry> values = new ArrayList<>();
			for(int j = 0; j < item.data.size(); j++) {
				int score = item.data.get(j);
				values.add(new Entry(j, score));
			}
			// Colors cycle through COLORS by item index, so item i and item i + COLORS.length
			// share a color.
			int color = WishLineChartItem.COLORS[i % WishLineChartItem.COLORS.length];

			LineDataSet lineDataSet = new LineDataSet(values, item.name);

			lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
			lineDataSet.setColor(color);
			lineDataSet.setCircleColor(color);
			lineDataSet.setValueTextColor(color);
			lineDataSet.setLineWidth(1f);
			lineDataSet.setCircleRadius(2f);
			lineDataSet.setDrawFilled(false);
			lineDataSet.setFillColor(color);
			lineDataSet.setDrawCircleHole(false);
			// Value labels are drawn for every item except the last one in chartData.
			if(i < chartData.size() - 1) {
				lineDataSet.setDrawValues(true);
			} else {
				lineDataSet.setDrawValues(false);
			}
			lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
			dataSets.add(lineDataSet);
		}

		// The gray baseline is appended after all items, so it is always the final data set, the
		// position the legend loop below depends on.
		LineDataSet line = new LineDataSet(entries, null);
		line.setAxisDependency(YAxis.AxisDependency.LEFT);
		line.setColor(Color.parseColor("#ebebeb"));
		line.setLineWidth(1f);
		line.setDrawCircles(false);
		line.setDrawFilled(false);
		line.setDrawCircleHole(false);
		line.setDrawValues(false);
		line.setMode(LineDataSet.Mode.LINEAR);
		dataSets.add(line);

		LineData data = new LineData(dataSets);
		lineChart.setData(data);

		// hide the legend entry of the last (baseline) data set
		Legend legend = lineChart.getLegend();
		// 图例按本次的数据集生成，不读回 legend.getEntries()：图例设为自定义后 setData 不再重算，
		// 再次调用时读到的是上次的图例。除最后一个（基线）外的数据集各占一项。
		List<LegendEntry> newEntries = new ArrayList<>();
		for(int i = 0; i < dataSets.size() - 1; i++) {
			LegendEntry legendEntry = new LegendEntry();
			legendEntry.label = dataSets.get(i).getLabel();
			legendEntry.formColor = dataSets.get(i).getColor();
			newEntries.add(legendEntry);
		}
		legend.setCustom(newEntries);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Posted so it runs after layout, when getPosition can map chart values to pixels; it
		// reads myScore when it runs, not at attach time.
		this.post(new Runnable() {
			@Override
			public void run() {
				// Each mark's top-left corner goes to the pixel point of (i, 200), putting the
				// five marks on the baseline at x 0 to 4.
				for(int i = 0; i < markViews.size(); ++i) {
					final View markView = markViews.get(i);
					markView.setVisibility(View.VISIBLE);
					Entry e = new Entry(i, 200);
					MPPointF point = lineChart.getPosition(e, YAxis.AxisDependency.LEFT);
					RelativeLayout.LayoutParams layoutParams = (LayoutParams) markView.getLayoutParams();
					layoutParams.leftMargin = (int) point.x;
					layoutParams.topMargin = (int) point.y;
					markView.setLayoutParams(layoutParams);
				}

				Entry e = new Entry(markCount - 1, myScore);
				final MPPointF point = lineChart.getPosition(e, YAxis.AxisDependency.LEFT);
				markLayout.setVisibility(View.VISIBLE);
				LayoutParams layoutParams = (LayoutParams) markLayout.getLayoutParams();
				// Centers the badge horizontally over the point and places it just above. For a
				// point at (600, 300) and an 80 by 40 badge, the margins are 560 and 260;
				// getWidth() / 2 is integer division, so an 81-pixel badge also subtracts 40.
				layoutParams.leftMargin = (int) (point.x - markLayout.getWidth() / 2);
				layoutParams.topMargin = (int) (point.y - markLayout.getHeight());
				markLayout.setLayoutParams(layoutParams);

				meIcon.setVisibility(View.VISIBLE);
				LayoutParams iconParams = (LayoutParams) meIcon.getLayoutParams();
				// Only the icon's top margin changes, which centers it vertically on the score
				// point.
				iconParams.topMargin = (int) (point.y - meIcon.getHeight() / 2);
				meIcon.setLayoutParams(iconParams);
			}
		});

	}

	/**
	 * Maps an x value to a label by truncating it to an index; indices at or past the end of the
	 * list get an empty string, so x 4.5 shows 2016 and x 5 shows nothing.
	 */
	private class LabelAxisFormatter implements IAxisValueFormatter {

		private List<String> labels = new ArrayList<>();

		public void setRange(int start, int count) {
			labels.clear();
			for(int i = 0; i < count; i++) {
				if(i == count - 1) {
					labels.add("");
				} else {
					labels.add(String.valueOf(start + i));
				}
			}
		}

		@Override
		public String getFormattedValue(float value, AxisBase axis) {
			int index = (int) value;
			return labels.size() > index ? labels.get(index) : "";
		}
	}
}
