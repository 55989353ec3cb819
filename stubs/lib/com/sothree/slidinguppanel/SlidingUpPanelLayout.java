/*
 * Stand-in for AndroidSlidingUpPanel (com.sothree.slidinguppanel): the served library is built on
 * the old support library, whose resources clash with AndroidX under this build's aapt. A
 * FrameLayout whose first children are the main content and whose last child is the panel, laid
 * out at the bottom (unless the layout gives it a gravity), shown when EXPANDED and gone when
 * HIDDEN. It starts HIDDEN, slides nothing and reads no attributes of its own.
 */
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED,
        HIDDEN
    }

    private PanelState mPanelState = PanelState.HIDDEN;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View panel = getPanel();
        if (panel != null) {
            LayoutParams params = (LayoutParams) panel.getLayoutParams();
            if (params.gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
                params.gravity = Gravity.BOTTOM;
            }
        }
        applyPanelState();
    }

    public void setPanelState(PanelState state) {
        mPanelState = state;
        applyPanelState();
    }

    private View getPanel() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void applyPanelState() {
        View panel = getPanel();
        if (panel != null) {
            panel.setVisibility(mPanelState == PanelState.EXPANDED ? View.VISIBLE : View.GONE);
        }
    }
}
