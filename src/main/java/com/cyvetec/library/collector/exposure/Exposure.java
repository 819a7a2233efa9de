package com.cyvetec.library.collector.exposure;

/**
 * 可曝光的数据
 */
public interface Exposure {
}
