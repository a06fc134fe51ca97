/*
 * A full-screen popup that shows a line chart with three series across five x positions labelled
 * as years. The constructor sets the chart's look: no drag or zoom, year labels from
 * YearAxisFormatter along the bottom, a left axis fixed from 50 to 750, and no right axis.
 * fillChart then builds two series from Math.random values and one constant series of 300. The
 * chart animates in along the y axis. The x values are the integers 0 to 4, and YearAxisFormatter
 * uses them as indexes into its year labels.
 */
package com.prinetix.gk.view.popup;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.prinetix.gk.R;
import com.prinetix.gk.view.popup.base.BasePopup;

import java.util.ArrayList;
import java.util.List;

public class ScoreChartPopup extends BasePopup {

    private LineChart chart;

    public ScoreChartPopup(final View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chart = (LineChart) findView(R.id.lineChart);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        YearAxisFormatter yearFormatter = new YearAxisFormatter();
        // Gives labels 2012 through 2016 for x positions 0 to 4. This has to cover the range
        // passed to fillChart, or the extra positions get empty labels.
        yearFormatter.setYearRange(2012, 5);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(11);
        xAxis.setValueFormatter(yearFormatter);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        // Granularity 1 keeps labels on whole x values, which is what the formatter uses as
        // indexes.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(5);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        // Fixed at 50 to 750 in steps of 100, so every series below fits. The highest possible
        // cutoff is just under 450 + 100 = 550.
        leftAxis.setAxisMaximum(750f);
        leftAxis.setAxisMinimum(50f);
        leftAxis.setGranularity(100f);
        leftAxis.setXOffset(10f);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // A range of 5 gives x positions 0 to 4, matching the five year labels. A max of 100 sets
        // how far the random values spread.
        fillChart(5, 100);
        chart.animateY(1500);

        Legend legend = chart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setForm(Legend.LegendForm.LINE);
    }

    private void fillChart(int range, float max) {
        ArrayList<Entry> averageValues = new ArrayList<Entry>();
        for (int i = 0; i < range; i++) {
            // Average values fall in [50, 100): Math.random() * (100 / 2) is below 50, and then 50
            // is added.
            float val = (float) (Math.random() * (max / 2)) + 50;
            averageValues.add(new Entry(i, val));
        }
        ArrayList<Entry> cutoffValues = new ArrayList<Entry>();
        for (int i = 0; i < range; i++) {
            // Cutoff values fall in [450, 550) when max is 100.
            float val = (float) (Math.random() * max) + 450;
            cutoffValues.add(new Entry(i, val));
        }

        ArrayList<Entry> scoreValues = new ArrayList<Entry>();
        // One score repeated at every x, drawn as a flat line at 300.
        int myScore = 300;
        for (int i = 0; i < range; i++) {
            scoreValues.add(new Entry(i, myScore));
        }

        // If the chart already has data, its sets are updated in place by indexes 0, 1 and 2,
        // which relies on the set1, set2, set3 order used in the else branch. notifyDataChanged
        // makes LineData recompute its bounds before the chart is told to redraw. On the first
        // call from the constructor there is no data yet, so new sets are built.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
            LineDataSet set3 = (LineDataSet) chart.getData().getDataSetByIndex(2);
            set1.setValues(averageValues);
            set2.setValues(cutoffValues);
            set3.setValues(scoreValues);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(averageValues, "平均分");
            set1.setColor(ColorTemplate.getHoloBlue());
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(2f);
            set1.setCircleRadius(0f);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircles(false);
            set1.setDrawFilled(false);


            LineDataSet set2 = new LineDataSet(cutoffValues, "投档线");
            set2.setColor(Color.RED);
            set2.setCircleColor(Color.WHITE);
            set2.setLineWidth(2f);
            set2.setCircleRadius(0f);
            set2.setFillAlpha(65);
            set2.setFillColor(Color.RED);
            set1.setDrawFilled(false);
            set2.setDrawCircles(false);
            set2.setHighLightColor(Color.rgb(244, 117, 117));

            LineDataSet set3 = new LineDataSet(scoreValues, "您的成绩");
            set3.setColor(Color.YELLOW);
            set3.setCircleColor(Color.WHITE);
            set3.setLineWidth(2f);
            set3.setCircleRadius(0f);
            set3.setFillAlpha(65);
            set3.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            set1.setDrawFilled(false);
            set3.setDrawCircles(false);
            set3.setHighLightColor(Color.rgb(244, 117, 117));

            // create a data object with the datasets
            LineData data = new LineData(set1, set2, set3);
            data.setValueTextColor(Color.BLACK);
            // Each point's value is drawn as small black text of size 5.
            data.setDrawValues(true);
            data.setValueTextSize(5f);
            chart.setData(data);
        }
    }

    /**
     * Turns an x value into a year label by cutting it to an int and using that as an index into
     * years.
     */
    private class YearAxisFormatter implements IAxisValueFormatter {

        private List<String> years = new ArrayList<>();

        /**
         * @param startYear  value of the first label
         * @param count      number of consecutive labels
         */
        public void setYearRange(int startYear, int count) {
            // The list is cleared first, so a second call replaces the labels instead of adding to
            // them.
            years.clear();
            for (int i = 0; i < count; i++) {
                years.add(String.valueOf((startYear + i)));
            }
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int pos = (int) value;
            // A position at or past the end of the list gets an empty label, e.g. value 5.0 with
            // five years gives "".
            return years.size() > pos ? years.get(pos) : "";
        }
    }
}
