package com.cyvetec.library.collector.exposure;

/**
 * 曝光的模块（一组内容）
 */
public interface ExposureModule extends Exposure {
    String getExpModuleId();

    String getExpSourceModule();

    String getExpModuleType();

    Integer getExpActPos();
}
