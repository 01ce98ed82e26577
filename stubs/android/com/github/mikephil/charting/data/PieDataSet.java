/*
 * Stand-in for MPAndroidChart's PieDataSet: the entries of a pie chart with the colours of their
 * slices, the gap between slices, how far a selected slice moves out, and where the value texts go.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieDataSet {

    /** Where a slice's value text is drawn: inside the slice, or outside it at the end of a line. */
    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    private final List<PieEntry> entries;
    private List<Integer> colors = Collections.singletonList(ColorTemplate.getHoloBlue());
    private float sliceSpace = 0f;
    private float selectionShift = 12f;
    private float valueLinePart1OffsetPercentage = 75f;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    /** The label names the set in the real library's legend; this legend lists the slices instead. */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = new ArrayList<PieEntry>(entries);
    }

    public List<PieEntry> getEntries() {
        // Read-only here; the library hands back its own list, which callers can change.
        return Collections.unmodifiableList(entries);
    }

    /** Colours are used in order, one a slice, starting again at the first when they run out. */
    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<Integer>(colors);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /** Gap between neighbouring slices, in dp. */
    public void setSliceSpace(float sliceSpace) {
        // Kept as given, in dp; the library clamps it to 0..20 dp and stores pixels.
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far a selected slice is drawn beyond the others, in dp. */
    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    /** Where the value line starts, in percent of the radius. */
    public void setValueLinePart1OffsetPercentage(float percentage) {
        this.valueLinePart1OffsetPercentage = percentage;
    }

    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    /** Length of the value line's first (radial) part beyond the pie, as a share of the radius. */
    public void setValueLinePart1Length(float length) {
        this.valueLinePart1Length = length;
    }

    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    /** Length of the value line's second (horizontal) part, as a share of the radius. */
    public void setValueLinePart2Length(float length) {
        this.valueLinePart2Length = length;
    }

    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    public void setYValuePosition(ValuePosition position) {
        this.yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }
}
