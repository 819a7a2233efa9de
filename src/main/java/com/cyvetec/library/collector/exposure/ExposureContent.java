package com.cyvetec.library.collector.exposure;

/**
 * 曝光的内容项
 */
public interface ExposureContent extends Exposure {
    String getExpModuleId();

    String getExpItemType();

    String getExpSourceModule();

    String getExpActItemText();

    String getExpActItemLink();

    Integer getExpActPos();
}
