package com.cyvetec.library.base.ui;

public interface BackPressedListener {

    /**
     * @return true when the back press was handled and goes no further
     */
    boolean onBackPressed();
}
