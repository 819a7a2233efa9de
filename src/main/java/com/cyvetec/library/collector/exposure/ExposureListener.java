package com.cyvetec.library.collector.exposure;

/**
 * 区块进入 / 离开可见区域；wasVisible 表示此前已曝光过
 */
public interface ExposureListener {
    void onVisible(boolean wasVisible, Section section);

    void onInVisible(Section section);
}
