/*
 * Carries app switches read from the config response: the polling interval, the cache switch, the
 * network acceleration switch and the position reporting flag.
 */
package dordero.asia.fareast.comic.rest.model.API;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.net.model.BaseModel;

public class ConfigResponse extends BaseModel {
    /**
     * 轮播图轮播间隔
     */
    private int timeline_polling_interval;
    /**
     * 是否使用缓存
     */
    private boolean cache_switch;
    /**
     * 是否使用加速开关
     */
    @SerializedName(value = "maa_switch")
    private boolean isNetAccelerateEnable = true; //高速通道开关，默认打开

    @SerializedName(value = "report_position")
    private boolean reportPosition;

    /**
     * The snake_case fields have no SerializedName, so their JSON keys are the field names
     * themselves.
     */
    public int getTimeline_polling_interval() {
        return timeline_polling_interval;
    }
    public boolean isCache_switch() {
        return cache_switch;
    }

    /**
     * Returns true when the response omits maa_switch, because the field initializer runs in the
     * implicit no-arg constructor before the JSON values are applied.
     */
    public boolean isNetAccelerateEnable() {
        return isNetAccelerateEnable;
    }

    public void setNetAccelerateEnable(boolean netAccelerateEnable) {
        isNetAccelerateEnable = netAccelerateEnable;
    }

    public boolean isReportPosition() {
        return reportPosition;
    }

    public void setReportPosition(boolean reportPosition) {
        this.reportPosition = reportPosition;
    }
}
