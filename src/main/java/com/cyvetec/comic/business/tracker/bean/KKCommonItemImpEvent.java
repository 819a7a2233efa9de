package com.cyvetec.comic.business.tracker.bean;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.tracker.annotation.CollectKey;
import com.cyvetec.library.tracker.api.BaseTrackModel;

/**
 * 通用曝光事件: one exposure of a content item (CommonItemImp). Unset fields keep the "无"
 * placeholder the other common events use.
 */
public class KKCommonItemImpEvent extends BaseTrackModel {

    @CollectKey(key = "ItemId")
    @SerializedName("ItemId")
    private long ItemId = -1;
    @CollectKey(key = "IsCache")
    @SerializedName("IsCache")
    private boolean IsCache;
    @CollectKey(key = "CurrentImpTimes")
    @SerializedName("CurrentImpTimes")
    private String CurrentImpTimes = "无";

    public KKCommonItemImpEvent() {
        super("CommonItemImp");
    }

    @Override
    public boolean toHoradic() {
        return true;
    }

    @Override
    public boolean toSensor() {
        return false;
    }

    public KKCommonItemImpEvent itemId(long itemId) {
        this.ItemId = itemId;
        return this;
    }

    public KKCommonItemImpEvent fromCache(boolean fromCache) {
        this.IsCache = fromCache;
        return this;
    }

    public KKCommonItemImpEvent currentImpTimes(String currentImpTimes) {
        this.CurrentImpTimes = currentImpTimes;
        return this;
    }
}
