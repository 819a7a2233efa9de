package com.cyvetec.comic.business.tracker.bean;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.tracker.annotation.CollectKey;
import com.cyvetec.library.tracker.api.BaseTrackModel;

/**
 * End of one exposure of a content item (CommonItemImpEnd), with how long it stayed in view.
 */
public class KKCommonItemImpEndEvent extends BaseTrackModel {

    @CollectKey(key = "ItemId")
    @SerializedName("ItemId")
    private long ItemId = -1;
    @CollectKey(key = "IsCache")
    @SerializedName("IsCache")
    private boolean IsCache;
    @CollectKey(key = "CurrentImpTimes")
    @SerializedName("CurrentImpTimes")
    private String CurrentImpTimes = "无";
    @CollectKey(key = "ItemStayDuration")
    @SerializedName("ItemStayDuration")
    private long ItemStayDuration;

    public KKCommonItemImpEndEvent() {
        super("CommonItemImpEnd");
    }

    @Override
    public boolean toHoradic() {
        return true;
    }

    @Override
    public boolean toSensor() {
        return false;
    }

    public KKCommonItemImpEndEvent itemId(long itemId) {
        this.ItemId = itemId;
        return this;
    }

    public KKCommonItemImpEndEvent fromCache(boolean fromCache) {
        this.IsCache = fromCache;
        return this;
    }

    public KKCommonItemImpEndEvent currentImpTimes(String currentImpTimes) {
        this.CurrentImpTimes = currentImpTimes;
        return this;
    }

    public KKCommonItemImpEndEvent itemStayDuration(long itemStayDuration) {
        this.ItemStayDuration = itemStayDuration;
        return this;
    }
}
