// Stand-in for FlycoRoundView's RoundLinearLayout (com.flyco.roundview), which no registry
// reachable here serves: a LinearLayout whose RoundViewDelegate draws its rounded background.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBackgroundSelector();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
