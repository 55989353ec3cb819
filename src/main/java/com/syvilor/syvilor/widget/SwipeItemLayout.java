/*
 * A list row whose first child is the content and whose second child is a menu laid out to the
 * right of it. Dragging the row to the left reveals the menu; on release the row opens fully when
 * more than half the menu shows and closes otherwise. OnSwipeItemTouchListener, added to the
 * RecyclerView, closes an open row when a touch starts anywhere else in the list.
 */
package com.syvilor.syvilor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeItemLayout extends ViewGroup {
    /**
     * Animates scrollX for open and close. A touch aborts it, so a drag takes over from wherever
     * the row is.
     */
    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * The scroll at touch-down, so a drag can start from an open row and move relative to it.
     */
    private int mDownScrollX;
    private boolean mDragging;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getMenu() {
        // The second child, if any. With only one child the menu width is 0, and the row cannot
        // open.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenu();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    public boolean isOpen() {
        // A positive scrollX shifts the content left to show the menu, so a partly dragged or
        // still-animating row also counts as open.
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        mScroller.abortAnimation();
        // Scrolls from the current position to x over 200 ms; computeScroll then applies each
        // step.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Keeps posting frames until the scroller finishes, and each frame moves scrollX to the
        // scroller's current x.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // A first measure finds the content's wanted size, which resolveSize then fits to the
        // parent's spec.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = View.resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = View.resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        // The content fills the row; the menu takes the row's height and its own width.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        View menu = getMenu();
        if (menu != null) {
            // The menu's width comes from its own layout params against the row's width spec, with
            // no padding taken off.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        getChildAt(0).layout(0, 0, width, b - t);
        View menu = getMenu();
        if (menu != null) {
            // The menu sits just past the right edge, off screen until scrollX moves the row left
            // by up to the menu's width.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mDragging = false;
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A drag starts only when the horizontal move passes the touch slop and is larger
                // than the vertical move, so vertical swipes still scroll the list.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    // Once the row is being dragged, this stops the RecyclerView from taking the
                    // gesture as a vertical scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child views and sends it to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the down point and starting scroll the same way interception does, for
                // touches that no child took.
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // When no child took the touch, interception is not asked about later moves,
                    // so the slop check runs here.
                    onInterceptTouchEvent(ev);
                }
                if (mDragging) {
                    // Moving the finger left raises the scroll. With a 200-pixel menu on an open
                    // row, moving right by 80 gives 200 − 80 = 120, then the value is clamped to
                    // 0..200.
                    int x = (int) (mDownScrollX - (ev.getX() - mDownX));
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Half the menu width uses integer division, so a 150-pixel menu opens when
                    // more than 75 pixels show on release.
                    if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isOpen()) {
                    // A tap on the shifted content of an open row closes it.
                    close();
                }
                // Reset, so the next gesture must pass the slop again before it drags.
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A recycled row must not come back open for another item.
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            View touched = rv.findChildViewUnder(e.getX(), e.getY());
            boolean closed = false;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                // The touched row is skipped, so its own tap or drag handling decides what happens
                // to it.
                if (child != touched && child instanceof SwipeItemLayout
                        && ((SwipeItemLayout) child).isOpen()) {
                    ((SwipeItemLayout) child).close();
                    closed = true;
                }
            }
            // The touch that closes a row is used up, so it does not also click or swipe.
            return closed;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
