package com.cyvetec.library.ui;

import android.graphics.drawable.Drawable;

/**
 * One tab of a tab bar: its id, position, title, icons, and which icon it shows now.
 */
public interface CustomTabEntity {

    int getTabId();

    int getTabPos();

    String getTabTitle();

    Drawable getTabSelectedIcon();

    Drawable getTabUnselectedIcon();

    /**
     * The TabImageState of the icon now shown.
     */
    int iconState();

    void iconState(int state);
}
