package com.cyvetec.library.ui;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    /**
     * A tap on the tab already selected.
     */
    void onTabReselect(int position);
}
