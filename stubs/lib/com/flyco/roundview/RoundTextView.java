// Stand-in for FlycoRoundView's RoundTextView (com.flyco.roundview), which no registry
// reachable here serves: a TextView whose RoundViewDelegate draws its rounded background.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    private final RoundViewDelegate delegate;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBackgroundSelector();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
