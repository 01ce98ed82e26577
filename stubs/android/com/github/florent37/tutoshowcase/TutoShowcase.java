/*
 * Stand-in for TutoShowcase: a tutorial overlay laid over an activity. It adds a full-screen layer to
 * the activity's decor view with a translucent dark background, the given content layout inflated in
 * it, and the target views marked (a clear circle, an optional border, a swipe hint). A tap on the
 * layer removes it and calls the listener's onDismissed; a tap on a target with a click listener
 * calls that listener first.
 */
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TutoShowcase {

    public interface Listener {
        void onDismissed();
    }

    private final Activity activity;
    private final List<ViewActions> actions = new ArrayList<ViewActions>();
    private Listener listener;
    private int contentLayout;
    private boolean fitsSystemWindows;
    private long delayMillis;
    private boolean animated;
    private Overlay overlay;

    private TutoShowcase(Activity activity) {
        this.activity = activity;
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** The layout shown on the overlay (the tutorial's text). */
    public TutoShowcase setContentView(int layoutRes) {
        this.contentLayout = layoutRes;
        return this;
    }

    public TutoShowcase setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    /** Starts marking the view with this id (looked up in the activity's window, which also holds the content layout). */
    public ViewActions on(int viewId) {
        ViewActions viewActions = new ViewActions(viewId);
        actions.add(viewActions);
        return viewActions;
    }

    /** Shows the overlay, after the delay given by delayed(). */
    public void show() {
        Runnable showing = new Runnable() {
            @Override
            public void run() {
                attach();
            }
        };
        if (delayMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(showing, delayMillis);
        } else {
            showing.run();
        }
    }

    private void attach() {
        if (overlay != null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new Overlay(activity);
        overlay.setFitsSystemWindows(fitsSystemWindows);
        if (contentLayout != 0) {
            LayoutInflater.from(activity).inflate(contentLayout, overlay, true);
        }
        decor.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (animated) {
            overlay.setAlpha(0f);
            overlay.animate().alpha(1f).setDuration(300);
        }
    }

    private void dismiss() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /** What to show on one target view; the chain continues with on() or ends with show(). */
    public class ViewActions {
        private final int viewId;
        private boolean circle;
        private boolean border;
        private boolean swipeLeft;
        private View.OnClickListener clickListener;

        ViewActions(int viewId) {
            this.viewId = viewId;
        }

        /** Marks the target with a clear circle around it. */
        public ViewActions addCircle() {
            circle = true;
            return this;
        }

        /** Draws a white ring around the marked circle. */
        public ViewActions withBorder() {
            border = true;
            return this;
        }

        /** Called with the target view when the marked area is tapped. */
        public ViewActions onClick(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /** Draws a hint on the target that it can be swiped to the left. */
        public ViewActions displaySwipableLeft() {
            swipeLeft = true;
            return this;
        }

        /** Shows the overlay this many milliseconds after show(). */
        public ViewActions delayed(int millis) {
            delayMillis = millis;
            return this;
        }

        /** Fades the overlay in. */
        public ViewActions animated(boolean fadeIn) {
            animated = fadeIn;
            return this;
        }

        public ViewActions on(int viewId) {
            return TutoShowcase.this.on(viewId);
        }

        public void show() {
            TutoShowcase.this.show();
        }

        /** The target on screen, or null; the overlay is in the decor view, so its content is searched too. */
        View target() {
            View view = activity.findViewById(viewId);
            return view != null && view.isShown() ? view : null;
        }
    }

    /** The full-screen layer: dark background with the targets cut out and marked. */
    private class Overlay extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] overlayLocation = new int[2];
        private final int[] targetLocation = new int[2];
        private float tapX = -1f;
        private float tapY = -1f;

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(dp(3f));
            hintPaint.setColor(Color.WHITE);
            hintPaint.setStrokeWidth(dp(3f));
            hintPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.argb(190, 0, 0, 0));
            getLocationInWindow(overlayLocation);
            for (ViewActions action : actions) {
                View target = action.target();
                if (target == null) {
                    continue;
                }
                target.getLocationInWindow(targetLocation);
                float cx = targetLocation[0] - overlayLocation[0] + target.getWidth() / 2f;
                float cy = targetLocation[1] - overlayLocation[1] + target.getHeight() / 2f;
                if (action.circle) {
                    float radius = Math.max(target.getWidth(), target.getHeight()) / 2f + dp(8f);
                    canvas.drawCircle(cx, cy, radius, clearPaint);
                    if (action.border) {
                        canvas.drawCircle(cx, cy, radius, borderPaint);
                    }
                }
                // The swipe hint is a still arrow here, while the library animates a hand swiping
                // across the target.
                if (action.swipeLeft) {
                    float half = Math.max(dp(40f), target.getWidth() / 3f);
                    float head = dp(10f);
                    canvas.drawLine(cx + half, cy, cx - half, cy, hintPaint);
                    canvas.drawLine(cx - half, cy, cx - half + head, cy - head, hintPaint);
                    canvas.drawLine(cx - half, cy, cx - half + head, cy + head, hintPaint);
                    canvas.drawCircle(cx + half, cy, dp(8f), hintPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                tapX = event.getX();
                tapY = event.getY();
                performClick();
                tapX = -1f;
                tapY = -1f;
            }
            return true;
        }

        @Override
        public boolean performClick() {
            super.performClick();
            getLocationInWindow(overlayLocation);
            for (ViewActions action : actions) {
                View target = action.target();
                if (action.clickListener == null || target == null || tapX < 0f) {
                    continue;
                }
                target.getLocationInWindow(targetLocation);
                float x = tapX + overlayLocation[0] - targetLocation[0];
                float y = tapY + overlayLocation[1] - targetLocation[1];
                float slack = action.circle ? dp(8f) : 0f;
                if (x >= -slack && y >= -slack && x <= target.getWidth() + slack && y <= target.getHeight() + slack) {
                    action.clickListener.onClick(target);
                    break;
                }
            }
            dismiss();
            return true;
        }

        private float dp(float value) {
            return value * getResources().getDisplayMetrics().density;
        }
    }
}
