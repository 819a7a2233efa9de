package com.cyvetec.library.ui.loading;

/**
 * A loading indicator shown over a page.
 */
public interface IKKLoading {

    void show();

    void dismiss();

    boolean isShowing();
}
