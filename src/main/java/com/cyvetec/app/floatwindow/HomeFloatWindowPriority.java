package com.cyvetec.app.floatwindow;

/**
 * 首页浮层（弹窗、小图标等）的一项：同一层级同时只显示一个，优先级数值大的先显示
 */
public interface HomeFloatWindowPriority {
    int getPriority();

    default int getType() {
        return 0;
    }

    default int getLevel() {
        return 0;
    }

    default boolean canShow() {
        return true;
    }

    void show();

    void dismiss();
}
