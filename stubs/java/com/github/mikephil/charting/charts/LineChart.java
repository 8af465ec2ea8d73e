// Stand-in for MPAndroidChart's LineChart: keeps the axes, description and data it is given and
// draws each data set's points as a line, with the axes' labels from their formatters.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import b.c.a.a.d.c_2;
import b.c.a.a.d.h;
import b.c.a.a.e.j;

public class LineChart extends View {
    private final h xAxis = new h();
    private final b.c.a.a.d.i axisLeft = new b.c.a.a.d.i();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private c_2 description = new c_2();
    private b.c.a.a.e.i data;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    public boolean touchEnabled;
    public boolean pinchZoom;
    public boolean scaleEnabled;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the flag, and so do setPinchZoom and setScaleEnabled: this stub has no touch
     * handling, whereas MPAndroidChart uses these settings to turn its touch gestures on or off.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public h getXAxis() {
        return xAxis;
    }

    public b.c.a.a.d.i getAxisLeft() {
        return axisLeft;
    }

    public c_2 getDescription() {
        return description;
    }

    public void setDescription(c_2 description) {
        this.description = description;
    }

    public b.c.a.a.e.i getData() {
        return data;
    }

    public void setData(b.c.a.a.e.i data) {
        this.data = data;
        k();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    /** Works the data's ranges out again and redraws. */
    public void k() {
        if (data != null) {
            for (j set : data.sets) {
                set.m0();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float text = b.c.a.a.l.i.d(10f);
        float left = text * 5, right = getWidth() - text, top = text * 2, bottom = getHeight() - text * 2;
        paint.setTextSize(text);
        for (j set : data == null ? java.util.Collections.<j>emptyList() : data.sets) {
            if (set.r.isEmpty()) {
                continue;
            }
            float xSpan = Math.max(Math.min(set.xMax - set.xMin, visibleXRangeMaximum), 1f);
            float ySpan = Math.max(set.yMax - set.yMin, 1f);
            int step = Math.max(1, (int) Math.ceil(set.r.size() / (double) Math.max(xAxis.p, 1)));
            float labelY = xAxis.P == h.a_2.BOTTOM ? getHeight() - text / 2 : text;
            // Points are joined with straight segments whatever drawing mode the data set names,
            // and the line is never filled, whereas MPAndroidChart can draw cubic curves and
            // filled areas.
            Path line = new Path();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            for (int n = 0; n < set.r.size(); n++) {
                b.c.a.a.e.h entry = set.r.get(n);
                float x = left + (entry.x - set.xMin) / xSpan * (right - left);
                float y = bottom - (entry.y - set.yMin) / ySpan * (bottom - top);
                if (n == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
                if (xAxis.g != null && n % step == 0) {
                    canvas.drawText(xAxis.g.a(entry.x), x, labelY, paint);
                }
            }
            if (axisLeft.g != null) {
                canvas.drawText(axisLeft.g.a(set.yMax), 0, top, paint);
                canvas.drawText(axisLeft.g.a(set.yMin), 0, bottom, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.E);
            paint.setColor(set.a.isEmpty() ? Color.BLACK : set.a.get(0));
            canvas.drawPath(line, paint);
        }
        if (description.a) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(description.e);
            canvas.drawText(description.g, right - paint.measureText(description.g), bottom - text, paint);
        }
    }
}
