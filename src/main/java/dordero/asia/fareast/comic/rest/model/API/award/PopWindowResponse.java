/*
 * Carries a pop-up window's banner model and its pop_times count, both read from the server
 * response.
 */
package dordero.asia.fareast.comic.rest.model.API.award;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.net.model.BaseModel;

import dordero.asia.fareast.popView.API.PopWindowModel;

/**
 * 弹窗的结果处理
 */

public class PopWindowResponse extends BaseModel {
    @SerializedName(value = "banner_info")
    private PopWindowModel mBannerInfo;

    /**
     * Boxed Integer, so it stays null when the response has no pop_times; unboxing it without a
     * check throws.
     */
    @SerializedName(value = "pop_times")
    private Integer popTimes;

    public PopWindowModel getPopWindowBanner() {
        return mBannerInfo;
    }

    public void setPopWindowInfo(PopWindowModel mBannerInfo) {
        this.mBannerInfo = mBannerInfo;
    }

    public void setPopTimes(Integer popTimes) {
        this.popTimes = popTimes;
    }

    public Integer getPopTimes() {
        return popTimes;
    }
}
