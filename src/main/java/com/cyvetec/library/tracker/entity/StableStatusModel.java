package com.cyvetec.library.tracker.entity;

import com.cyvetec.library.tracker.EventType;

/**
 * 稳定状态事件：设备与网络信息，以及当前可见页面
 */
public class StableStatusModel extends BaseModel {
    public String $app_version;
    public String $lib_version;
    public String $manufacturer;
    public String $model;
    public String $os;
    public String $os_version;
    public int $screen_height;
    public int $screen_width;
    public boolean $wifi;
    public String $carrier;
    public String $network_type;
    public String VisiblePage;

    public StableStatusModel(EventType eventType) {
        super(eventType);
    }

    public void setVisiblePage(String visiblePage) {
        this.VisiblePage = visiblePage;
    }
}
