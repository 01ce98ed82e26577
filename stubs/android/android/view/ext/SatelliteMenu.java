/*
 * Stand-in for SatelliteMenu: a round main button (a coloured oval drawn in code, "+" when closed,
 * "×" when open) that opens and closes its items, laid in a column above it. Each item shows its
 * drawable; a tap on an item closes the menu and calls the listener with the item's id.
 */
package android.view.ext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SatelliteMenu extends FrameLayout {

    public interface SateliteClickedListener {
        void eventOccured(int id);
    }

    private final LinearLayout itemColumn;
    private final TextView mainButton;
    private SateliteClickedListener listener;

    /**
     * The attributes go only to FrameLayout. None of the library view's own menu attributes, such
     * as its main image, item distance or spacing, are read here.
     */
    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        itemColumn = new LinearLayout(context);
        itemColumn.setOrientation(LinearLayout.VERTICAL);
        itemColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        itemColumn.setVisibility(View.GONE);
        column.addView(itemColumn, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(Color.rgb(230, 81, 0));
        mainButton = new TextView(context);
        mainButton.setBackground(oval);
        mainButton.setGravity(Gravity.CENTER);
        mainButton.setTextColor(Color.WHITE);
        mainButton.setTextSize(28f);
        mainButton.setTypeface(Typeface.DEFAULT_BOLD);
        mainButton.setText("+");
        mainButton.setContentDescription("Menu");
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(itemColumn.getVisibility() != View.VISIBLE);
            }
        });
        int size = dp(56);
        column.addView(mainButton, new LinearLayout.LayoutParams(size, size));
    }

    /** Adds the items in order, top to bottom above the main button. */
    public void addItems(List<SatelliteMenuItem> items) {
        int size = dp(48);
        int margin = dp(6);
        for (final SatelliteMenuItem item : items) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(item.imgResourceId);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOpen(false);
                    if (listener != null) {
                        listener.eventOccured(item.id);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.bottomMargin = margin;
            itemColumn.addView(image, params);
        }
    }

    public void setOnItemClickedListener(SateliteClickedListener listener) {
        this.listener = listener;
    }

    private void setOpen(boolean open) {
        itemColumn.setVisibility(open ? View.VISIBLE : View.GONE);
        mainButton.setText(open ? "\u00d7" : "+");
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
