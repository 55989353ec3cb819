// Stand-in for FlycoRoundView's RoundFrameLayout (com.flyco.roundview), which no registry
// reachable here serves: a FrameLayout whose RoundViewDelegate draws its rounded background.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {
    private final RoundViewDelegate delegate;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBackgroundSelector();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
