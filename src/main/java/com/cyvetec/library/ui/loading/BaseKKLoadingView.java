package com.cyvetec.library.ui.loading;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a loading indicator; subclasses inflate their content and add themselves over the
 * page when shown.
 */
public abstract class BaseKKLoadingView extends FrameLayout {

    public BaseKKLoadingView(Context context) {
        super(context);
    }
}
