// Stand-in for the guide library fork (com.cyvetec.guideview): places the explaining view centred
// above the highlighted one, moved by the given offsets.
package com.cyvetec.guideview.style;

import android.view.View;

public class CenterTopStyle {

    public final View view;
    public final int offsetX;
    public final int offsetY;

    public CenterTopStyle(View view, int offsetX, int offsetY) {
        this.view = view;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
