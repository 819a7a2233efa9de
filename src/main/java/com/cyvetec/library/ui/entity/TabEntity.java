package com.cyvetec.library.ui.entity;

import android.graphics.drawable.Drawable;

import com.cyvetec.library.ui.CustomTabEntity;

public class TabEntity implements CustomTabEntity {

    private final int tabId;
    private final int tabPos;
    private final String title;
    private final Drawable selectedIcon;
    private final Drawable unselectedIcon;
    private int iconState = TabImageState.NONE;

    public TabEntity(int tabId, int tabPos, String title, Drawable selectedIcon, Drawable unselectedIcon) {
        this.tabId = tabId;
        this.tabPos = tabPos;
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public int getTabId() {
        return tabId;
    }

    @Override
    public int getTabPos() {
        return tabPos;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public Drawable getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public Drawable getTabUnselectedIcon() {
        return unselectedIcon;
    }

    @Override
    public int iconState() {
        return iconState;
    }

    @Override
    public void iconState(int state) {
        iconState = state;
    }
}
