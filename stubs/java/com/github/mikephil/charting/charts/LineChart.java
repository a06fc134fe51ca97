// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x): a plain line chart view that keeps its data and draws axes, lines, values and legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;
    private LineData mData;
    private boolean mDrawGridBackground = true;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mPinchZoomEnabled;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    /** Re-reads the data: bounds, axis ranges and (unless custom) the legend entries. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
            if (!mLegend.isLegendCustom()) {
                List<LegendEntry> entries = new ArrayList<>();
                for (ILineDataSet set : mData.getDataSets()) {
                    entries.add(new LegendEntry(set.getLabel(), Legend.LegendForm.DEFAULT, set.getColor()));
                }
                mLegend.setEntries(entries);
            }
        }
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /** The stand-in draws the final state at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Like animateY, this only redraws at once instead of animating over the given times.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Consumes touches only while touch is on; it neither drags, zooms nor highlights. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchEnabled && (mDragEnabled || mScaleEnabled || mDoubleTapToZoomEnabled || mPinchZoomEnabled);
    }

    /** Pixel position of entry e on this chart (after layout). */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        prepare();
        YAxis y = axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
        return new MPPointF(xPx(e.getX()), yPx(y, e.getY()));
    }

    private float dp(float v) {
        return v * density;
    }

    private float xPx(float x) {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return content.left + (range == 0 ? 0 : (x - mXAxis.getAxisMinimum()) / range * content.width());
    }

    private float yPx(YAxis axis, float y) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (range == 0 ? 0 : (y - axis.getAxisMinimum()) / range * content.height());
    }

    private void prepare() {
        float xMin = 0, xMax = 1, yMin = 0, yMax = 1;
        if (mData != null && mData.getDataSetCount() > 0) {
            xMin = mData.getXMin();
            xMax = mData.getXMax();
            float space = (mData.getYMax() - mData.getYMin()) * 0.1f;
            yMin = mData.getYMin() - space;
            yMax = mData.getYMax() + space;
        }
        mXAxis.calculate(xMin, xMax);
        // Both y axes get the same range, built from bounds merged over all data sets, while the
        // library ranges each axis only over the sets that depend on it.
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
        float pad = dp(5);
        float left = pad, right = pad, top = pad, bottom = pad;
        if (mAxisLeft.isEnabled()) {
            left += labelWidth(mAxisLeft) + dp(mAxisLeft.getXOffset());
        }
        if (mAxisRight.isEnabled()) {
            right += labelWidth(mAxisRight) + dp(mAxisRight.getXOffset());
        }
        if (mXAxis.isEnabled()) {
            paint.setTextSize(dp(mXAxis.getTextSize()));
            float h = paint.getFontSpacing() + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                top += h;
            }
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += h;
            }
        }
        if (mLegend.isEnabled() && mLegend.getEntries().length > 0) {
            paint.setTextSize(dp(mLegend.getTextSize()));
            bottom += paint.getFontSpacing() + dp(mLegend.getYOffset()) * 2;
        }
        content.set(left, top, Math.max(left, getWidth() - right), Math.max(top, getHeight() - bottom));
    }

    private float labelWidth(YAxis axis) {
        paint.setTextSize(dp(axis.getTextSize()));
        float w = 0;
        for (float v : axis.getEntries()) {
            w = Math.max(w, paint.measureText(axis.getFormattedLabel(v)));
        }
        return w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepare();
        if (mData == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
        drawLegend(canvas);
        if (mDescription.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mDescription.getTextColor());
            paint.setTextSize(dp(mDescription.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(mDescription.getXOffset()),
                    getHeight() - dp(mDescription.getYOffset()), paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? content.left - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
        for (float v : axis.getEntries()) {
            float y = yPx(axis, v);
            drawGridLine(canvas, axis, content.left, y, content.right, y);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            canvas.drawText(axis.getFormattedLabel(v), x, y + paint.getTextSize() / 3, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float ax = left ? content.left : content.right;
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(1f);
            canvas.drawLine(ax, content.top, ax, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(mXAxis.getTextSize()));
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float y = top ? content.top - dp(mXAxis.getYOffset()) : content.bottom + dp(mXAxis.getYOffset()) + paint.getTextSize();
        float[] entries = mXAxis.getEntries();
        for (int i = 0; i < entries.length; i++) {
            float x = xPx(entries[i]);
            drawGridLine(canvas, mXAxis, x, content.top, x, content.bottom);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mXAxis.getTextColor());
            Paint.Align align = Paint.Align.CENTER;
            if (mXAxis.isAvoidFirstLastClippingEnabled() && entries.length > 1) {
                align = i == 0 ? Paint.Align.LEFT : i == entries.length - 1 ? Paint.Align.RIGHT : align;
            }
            paint.setTextAlign(align);
            canvas.drawText(mXAxis.getFormattedLabel(entries[i]), x, y, paint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float ay = top ? content.top : content.bottom;
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(1f);
            canvas.drawLine(content.left, ay, content.right, ay, paint);
        }
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        if (axis.isDrawGridLinesEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.getGridColor());
            paint.setStrokeWidth(dp(axis.getGridLineWidth()));
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int n = set.getEntryCount();
        if (n == 0) {
            return;
        }
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
        float[] xs = new float[n], ys = new float[n];
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = xPx(e.getX());
            ys[i] = yPx(axis, e.getY());
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else if (set.isDrawCubicEnabled()) {
                // Both control points sit at the horizontal midpoint of the two points here, while
                // the library places them from the set's cubic intensity.
                float mid = (xs[i - 1] + xs[i]) / 2;
                path.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            // The fill always closes at the bottom edge of the content area, while the library's
            // default fill formatter closes at zero when the data crosses it, and at the axis
            // maximum when all values are negative.
            fill.lineTo(xs[n - 1], content.bottom);
            fill.lineTo(xs[0], content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            float r = dp(set.getCircleRadius());
            if (set.isDrawCirclesEnabled() && r > 0) {
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(xs[i], ys[i], r, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], r / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                float v = set.getEntryForIndex(i).getY();
                paint.setColor(set.getValueTextColor());
                canvas.drawText(v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v),
                        xs[i], ys[i] - r - dp(3), paint);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        LegendEntry[] entries = mLegend.getEntries();
        if (!mLegend.isEnabled() || entries.length == 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(mLegend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float form = dp(8), gap = dp(4), space = dp(mLegend.getXEntrySpace());
        float total = 0;
        for (LegendEntry e : entries) {
            total += form + gap + paint.measureText(e.label == null ? "" : e.label) + space;
        }
        total -= space;
        float x = dp(mLegend.getXOffset());
        if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
            x = (getWidth() - total) / 2;
        } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = getWidth() - total - dp(mLegend.getXOffset());
        }
        float baseline = getHeight() - dp(mLegend.getYOffset()) - paint.descent();
        float cy = baseline - paint.getTextSize() / 3;
        for (LegendEntry e : entries) {
            Legend.LegendForm shape = e.form == Legend.LegendForm.DEFAULT ? mLegend.getForm() : e.form;
            paint.setColor(e.formColor);
            if (shape == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2, cy, form / 2, paint);
            } else if (shape == Legend.LegendForm.LINE) {
                canvas.drawRect(x, cy - dp(1), x + form, cy + dp(1), paint);
            } else if (shape != Legend.LegendForm.NONE && shape != Legend.LegendForm.EMPTY) {
                canvas.drawRect(x, cy - form / 2, x + form, cy + form / 2, paint);
            }
            x += form + gap;
            String label = e.label == null ? "" : e.label;
            paint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x, baseline, paint);
            x += paint.measureText(label) + space;
        }
    }
}
