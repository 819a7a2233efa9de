// Stand-in for the renamed fork of a scroll-observing view library (com.cyvetec.github.observeable),
// which no registry here serves; written from its callers.
package com.cyvetec.github.observeable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports each scroll step to its ObservableScrollViewCallbacks (the topic
 * page's episode list shows its jump buttons once scrolled).
 */
public class ObservableScrollView extends NestedScrollView {

    private ObservableScrollViewCallbacks callbacks;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(t, false, false);
        }
    }
}
