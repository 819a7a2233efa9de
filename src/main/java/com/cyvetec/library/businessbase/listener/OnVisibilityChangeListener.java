package com.cyvetec.library.businessbase.listener;

public interface OnVisibilityChangeListener {

    void onVisibilityChanged(boolean visible);
}
