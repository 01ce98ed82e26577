/*
 * Stand-in for MPAndroidChart's PieChart: a View that draws one slice per entry of its PieData,
 * the slice's angle proportional to the entry's value, in the data set's colours, with the hole and
 * the translucent circle around it, each slice's value text (inside, or outside at the end of a
 * line) and the legend when enabled. A tap selects a slice (drawn moved out) and a drag turns the pie.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PieChart extends View {
    private static final float LEGEND_TEXT_SIZE_DP = 11f;

    /**
     * The description is kept but never drawn in onDraw. In the library, the chart's description
     * text is drawn on the chart.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Set<Integer> highlighted = new HashSet<Integer>();
    private final DecimalFormat plainFormat = new DecimalFormat("###,###,##0.0");
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private PieData data;
    private boolean usePercentValues;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;

    private float centerX, centerY, radius;
    private float downX, downY, downAngle, downRotation;
    private boolean dragging;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1f));
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted.clear();
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Shows each slice's share of the total (0..100) instead of its raw value. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    /** The pie turns only while the finger moves (no fling), so there is no deceleration to tune. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    /** Radius of the hole, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
        invalidate();
    }

    /** Alpha (0..255) of the translucent circle drawn around the hole. */
    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
        invalidate();
    }

    /** Radius of the translucent circle, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    /** The app sets no centre text, so there is nothing to draw in the hole either way. */
    public void setDrawCenterText(boolean enabled) {
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Selects the slices at these entry indices (drawn moved out); null or empty clears. */
    public void highlightValues(int[] entryIndices) {
        highlighted.clear();
        if (entryIndices != null) {
            for (int index : entryIndices) {
                highlighted.add(index);
            }
        }
        invalidate();
    }

    /**
     * Draws the final state at once: the slices would grow over the given time, but a host that
     * renders still frames (and tests that do not advance the clock) would then catch an empty pie.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        String[] texts = new String[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            // The same formatted value texts are used both on the slices and as the legend labels.
            // The library's pie legend shows each entry's label, not its value.
            texts[i] = valueText(entries.get(i).getValue(), total);
        }

        float left = getPaddingLeft() + dp(offsetLeft);
        float top = getPaddingTop() + dp(offsetTop);
        float right = getWidth() - getPaddingRight() - dp(offsetRight);
        float bottom = getHeight() - getPaddingBottom() - dp(offsetBottom);

        RectF legendBox = null;
        if (legend.isEnabled()) {
            legendBox = legendBox(texts, left, top, right, bottom);
            if (!legend.isDrawInside()) {
                boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
                if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                    left = legendBox.right;
                } else if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    right = legendBox.left;
                } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                    top = legendBox.bottom;
                } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                    bottom = legendBox.top;
                }
            }
        }

        textPaint.setTextSize(dp(data.getValueTextSize()));
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = dp(set.getSelectionShift());
        float halfW = (right - left) / 2f;
        float halfH = (bottom - top) / 2f;
        float r;
        // In outside mode the radius is limited so that the line, the selection shift and the text
        // all still fit. For example, with halfH 200, shift 10, text 30 and part-1 length 0.4,
        // byHeight is (200-10-30)/1.4, about 114.3.
        if (outside) {
            float widest = 0f;
            for (String text : texts) {
                widest = Math.max(widest, textPaint.measureText(text));
            }
            float byHeight = (halfH - shift - textPaint.getTextSize()) / (1f + set.getValueLinePart1Length());
            float byWidth = (halfW - shift - widest)
                    / (1f + set.getValueLinePart1Length() + set.getValueLinePart2Length());
            r = Math.min(byHeight, byWidth);
        } else {
            r = Math.min(halfW, halfH) - shift;
        }
        if (r <= 0f || total <= 0f) {
            if (legendBox != null) {
                drawLegend(canvas, set, texts, legendBox);
            }
            return;
        }
        centerX = left + halfW;
        centerY = top + halfH;
        radius = r;

        int visible = 0;
        for (PieEntry entry : entries) {
            if (entry.getValue() != 0f) {
                visible++;
            }
        }
        // The gap converts the slice space from an arc length into degrees at the pie's radius. A
        // single visible slice gets no gap, so it can fill the whole circle.
        float gap = visible > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / r) : 0f;

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f;
            if (sweep > gap) {
                float sliceR = highlighted.contains(i) ? r + shift : r;
                oval.set(centerX - sliceR, centerY - sliceR, centerX + sliceR, centerY + sliceR);
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, slicePaint);
            }
            angle += sweep;
        }

        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                slicePaint.setColor(transparentCircleColor);
                slicePaint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(centerX, centerY, r * transparentCircleRadius / 100f, slicePaint);
                slicePaint.setAlpha(255);
            }
            slicePaint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, r * holeRadius / 100f, slicePaint);
        }

        textPaint.setColor(data.getValueTextColor());
        linePaint.setColor(data.getValueTextColor());
        float inner = drawHole ? r * holeRadius / 100f : 0f;
        angle = rotationAngle;
        // Only the value text is drawn on each slice. The library also draws the entry labels on
        // the slices by default.
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f;
            if (sweep > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float cos = (float) Math.cos(mid);
                float sin = (float) Math.sin(mid);
                float sliceR = highlighted.contains(i) ? r + shift : r;
                if (outside) {
                    float r0 = sliceR * set.getValueLinePart1OffsetPercentage() / 100f;
                    float r1 = sliceR * (1f + set.getValueLinePart1Length());
                    float x1 = centerX + r1 * cos;
                    float y1 = centerY + r1 * sin;
                    float x2 = x1 + (cos >= 0 ? 1 : -1) * r * set.getValueLinePart2Length();
                    canvas.drawLine(centerX + r0 * cos, centerY + r0 * sin, x1, y1, linePaint);
                    canvas.drawLine(x1, y1, x2, y1, linePaint);
                    textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    float pad = dp(2f) * (cos >= 0 ? 1 : -1);
                    canvas.drawText(texts[i], x2 + pad, y1 + textPaint.getTextSize() / 3f, textPaint);
                } else {
                    float rt = (inner + sliceR) / 2f;
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(texts[i], centerX + rt * cos,
                            centerY + rt * sin + textPaint.getTextSize() / 3f, textPaint);
                }
            }
            angle += sweep;
        }

        if (legendBox != null) {
            drawLegend(canvas, set, texts, legendBox);
        }
    }

    private String valueText(float value, float total) {
        float shown = usePercentValues ? (total == 0f ? 0f : value / total * 100f) : value;
        PercentFormatter formatter = data.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(shown) : plainFormat.format(shown);
    }

    /** The legend's place: its size from its items, its position from its alignments. */
    private RectF legendBox(String[] texts, float left, float top, float right, float bottom) {
        // The legend always uses 11dp text in black here (drawLegend sets the same values). The
        // library's Legend has its own text size and colour settings, and its default size is
        // 10dp.
        textPaint.setTextSize(dp(LEGEND_TEXT_SIZE_DP));
        float square = textPaint.getTextSize();
        float line = textPaint.getTextSize() * 1.6f;
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float width = 0f;
        for (String text : texts) {
            float item = square + dp(4f) + textPaint.measureText(text) + dp(8f);
            width = vertical ? Math.max(width, item) : width + item;
        }
        float height = vertical ? line * texts.length : line;
        float x;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            x = left;
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = right - width;
        } else {
            x = (left + right - width) / 2f;
        }
        float y;
        if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            y = top;
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            y = bottom - height;
        } else {
            y = (top + bottom - height) / 2f;
        }
        return new RectF(x, y, x + width, y + height);
    }

    private void drawLegend(Canvas canvas, PieDataSet set, String[] texts, RectF box) {
        textPaint.setTextSize(dp(LEGEND_TEXT_SIZE_DP));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        float square = textPaint.getTextSize();
        float line = textPaint.getTextSize() * 1.6f;
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float x = box.left;
        float y = box.top;
        for (int i = 0; i < texts.length; i++) {
            float squareTop = y + (line - square) / 2f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, squareTop, x + square, squareTop + square, slicePaint);
            canvas.drawText(texts[i], x + square + dp(4f), squareTop + square * 0.85f, textPaint);
            if (vertical) {
                y += line;
            } else {
                x += square + dp(4f) + textPaint.measureText(texts[i]) + dp(8f);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || radius <= 0f) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downAngle = angleAt(downX, downY);
                downRotation = rotationAngle;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging && rotationEnabled) {
                    rotationAngle = downRotation + angleAt(event.getX(), event.getY()) - downAngle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (highlightPerTap) {
                        int index = sliceAt(event.getX(), event.getY());
                        boolean wasSelected = highlighted.contains(index);
                        highlighted.clear();
                        if (index >= 0 && !wasSelected) {
                            highlighted.add(index);
                        }
                        invalidate();
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float angleAt(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    /** Index of the entry whose slice lies under the point, or -1. */
    private int sliceAt(float x, float y) {
        double distance = Math.hypot(x - centerX, y - centerY);
        if (distance > radius || (drawHole && distance < radius * holeRadius / 100f)) {
            return -1;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        if (total <= 0f) {
            return -1;
        }
        // The touch angle is taken relative to the first slice's start and folded into the range 0
        // to 360. For example, with atan2 giving -80 and a rotation of 270, the result is (-350 %
        // 360 + 360) % 360 = 10. The slice gaps are ignored here.
        float angle = ((angleAt(x, y) - rotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f;
            if (angle >= start && angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
