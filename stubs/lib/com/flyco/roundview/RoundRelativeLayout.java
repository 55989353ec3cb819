// Stand-in for FlycoRoundView's RoundRelativeLayout (com.flyco.roundview), which no registry
// reachable here serves: a RelativeLayout whose RoundViewDelegate draws its rounded background.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    private final RoundViewDelegate delegate;

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBackgroundSelector();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
