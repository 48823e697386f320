/*
 * Lets the last child be dragged horizontally between 0 and range (60% of the layout width) using
 * ViewDragHelper. Every position change goes through moved, which records mainLeft, reports the
 * open fraction, and fires onOpen or onClose when an end is reached. Releases, open and close all
 * go through slideTo, which either animates through computeScroll or jumps straight to the target.
 * onLayout reapplies mainLeft, so a relayout does not snap an open panel shut.
 */
package com.xy.manage.annex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/** 侧滑菜单：第一个子 View 是菜单，第二个是主界面；主界面向右拖开或 open() 时露出菜单 */
public class DragLayout extends FrameLayout {

    public interface DragListener {
        void onOpen();

        void onClose();

        /** fraction：0 关闭，1 完全打开 */
        void onDrag(float fraction);
    }

    private final ViewDragHelper dragHelper;
    private DragListener dragListener;
    private View mainView;
    /**
     * Largest left offset of the main view; 0 until the first size change.
     */
    private int range;
    /**
     * Current left offset of the main view, kept so layout passes can restore it.
     */
    private int mainLeft;
    /**
     * Changes only when the fraction reaches 1 or 0, so partial drags never toggle it.
     */
    private boolean opened;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the main view can be grabbed; touches on the menu are never captured.
                return child == mainView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the main view between closed (0) and open (range); with range 600, a drag
                // to 700 stays at 600 and a drag to -20 stays at 0.
                return Math.max(0, Math.min(range, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A positive range lets the helper start horizontal drags.
                return range;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                moved(left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A rightward fling opens and a leftward one closes. With no velocity the panel
                // snaps to the nearer end, so with range 600 it opens when released past 300.
                if (xvel > 0 || (xvel == 0 && mainLeft > range / 2)) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public boolean isOpen() {
        return opened;
    }

    public void open() {
        slideTo(range);
    }

    public void close() {
        slideTo(0);
    }

    private void slideTo(int left) {
        // Nothing can move before inflation has set mainView.
        if (mainView == null) {
            return;
        }
        if (dragHelper.smoothSlideViewTo(mainView, left, 0)) {
            // Requests the next frame; computeScroll keeps settling until the slide ends.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // 还没量好尺寸或已在目标处：直接放过去
            mainView.offsetLeftAndRight(left - mainView.getLeft());
            moved(left);
        }
    }

    private void moved(int left) {
        mainLeft = left;
        // A range of 0 (not yet sized) gives 0 instead of dividing by zero; left 300 with range
        // 600 reports 0.5.
        float fraction = range == 0 ? 0 : left / (float) range;
        if (dragListener != null) {
            dragListener.onDrag(fraction);
        }
        if (fraction >= 1 && !opened) {
            opened = true;
            if (dragListener != null) {
                dragListener.onOpen();
            }
        } else if (fraction <= 0 && opened) {
            opened = false;
            if (dragListener != null) {
                dragListener.onClose();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The last child is the draggable main view; earlier children stay fixed underneath.
        mainView = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The open width is 60% of the layout width, so 1080 px gives 648.
        range = (int) (w * 0.6f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // FrameLayout puts the main view back at 0, so it is shifted to the stored offset to keep
        // an open or partly dragged panel in place.
        if (mainView != null && mainLeft != 0) {
            mainView.offsetLeftAndRight(mainLeft - mainView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true to receive the rest of the gesture, so the helper can follow it.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation; each step reaches moved through onViewPositionChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
