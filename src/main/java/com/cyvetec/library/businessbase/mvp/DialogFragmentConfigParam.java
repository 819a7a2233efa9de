package com.cyvetec.library.businessbase.mvp;

/**
 * How a {@link BaseMvpDialogFragment} may be dismissed: by back (cancelable) and by a touch
 * outside its window (outsideCanceledOnTouch).
 */
public class DialogFragmentConfigParam {

    public boolean cancelable = true;

    public boolean outsideCanceledOnTouch = true;
}
