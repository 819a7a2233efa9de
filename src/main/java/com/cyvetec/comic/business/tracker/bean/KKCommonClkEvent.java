/*
 * Holds the fields of one generic click tracking event, named by EVENT_NAME, and fills them
 * through chained setters that each return this. Every String field starts as the placeholder 无
 * and every int position as -99999, so fields a caller never sets still carry a value. Most String
 * setters ignore null or empty input and keep the current value, while the int setters and a few
 * String setters assign as given. The @CollectKey and @SerializedName names, not the Java field
 * names, are the keys the event is reported under.
 */
package com.cyvetec.comic.business.tracker.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.tracker.annotation.CollectKey;
import com.cyvetec.library.tracker.api.BaseTrackModel;

import java.util.Map;

import org.json.JSONObject;

/**
 * 通用点击事件
 */
public class KKCommonClkEvent extends BaseTrackModel {
    /**
     * Passed to BaseTrackModel by the constructor as this event's name.
     */
    public static final String EVENT_NAME = "CommonItemClk";
    // 点击相关
    @CollectKey(key = "ClkItemType")
    @SerializedName("ClkItemType")
    private String ClkItemType = "无";
    /**
     * Reported under ContentId, although the field is spelled ContentID.
     */
    @CollectKey(key = "ContentId")
    @SerializedName("ContentId")
    private String ContentID = "无";
    @CollectKey(key = "ContentName")
    @SerializedName("ContentName")
    private String ContentName = "无";
    @CollectKey(key = "RelatedContentID")
    @SerializedName("RelatedContentID")
    private String RelatedContentID = "无";
    @CollectKey(key = "RelatedContentName")
    @SerializedName("RelatedContentName")
    private String RelatedContentName = "无";

    /**
     * Public key names for sub-module values, each the same text as its constant name.
     */
    public static final String HL_SubModuleTitle_1 = "HL_SubModuleTitle_1";
    public static final String HL_SubModulePos_1 = "HL_SubModulePos_1";
    public static final String HL_SubModuleType_1 = "HL_SubModuleType_1";

    // 位置相关
    @CollectKey(key = "HL_ModuleType")
    @SerializedName("HL_ModuleType")
    private String HL_ModuleType = "无";
    @CollectKey(key = "HL_ModuleTitle")
    @SerializedName("HL_ModuleTitle")
    private String HL_ModuleTitle = "无";
    /**
     * -99999 is the unset placeholder for every int position field here; modulePos and the other
     * int setters overwrite it with any value, 0 and negatives included.
     */
    @CollectKey(key = "HL_ModulePos")
    @SerializedName("HL_ModulePos")
    private int HL_ModulePos = -99999;
    @CollectKey(key = "HL_SubModuleType")
    @SerializedName("HL_SubModuleType")
    private String HL_SubModuleType = "无";
    @CollectKey(key = "HL_SubModuleTitle")
    @SerializedName("HL_SubModuleTitle")
    private String HL_SubModuleTitle = "无";
    @CollectKey(key = "HL_SubModulePos")
    @SerializedName("HL_SubModulePos")
    private int HL_SubModulePos = -99999;

    @CollectKey(key = "InItemPos")
    @SerializedName("InItemPos")
    private int InItemPos = -99999;

    @CollectKey(key = "ContentType")
    @SerializedName("ContentType")
    private String contentType = "无";

    @CollectKey(key = "FeedType")
    @SerializedName("FeedType")
    private String feedType = "无";

    /**
     * Defaults to 无; only fromCache changes it.
     */
    @CollectKey(key = "LabelIds")
    @SerializedName("LabelIds")
    private String labelIds = "无";

    // 推荐相关
    @CollectKey(key = "RecMap")
    @SerializedName("RecMap")
    private String RecMap = "无";
    @CollectKey(key = "ExtMap")
    @SerializedName("ExtMap")
    private String ExtMap = "无";

    @SerializedName("createTime")
    private long createTime = System.currentTimeMillis();

    public KKCommonClkEvent() {
        super(EVENT_NAME);
    }

    // 类型
    public KKCommonClkEvent topicType() {
        this.ClkItemType = "专题";
        return this;
    }
    public KKCommonClkEvent comicType() {
        this.ClkItemType = "漫画";
        return this;
    }
    public KKCommonClkEvent labelType() {
        this.ClkItemType = "标签";
        return this;
    }
    public KKCommonClkEvent postType() {
        this.ClkItemType = "帖子";
        return this;
    }
    public KKCommonClkEvent comicVideoType() {
        this.ClkItemType = "漫剧";
        return this;
    }
    public KKCommonClkEvent userType() {
        this.ClkItemType = "用户";
        return this;
    }
    public KKCommonClkEvent groupType() {
        this.ClkItemType = "合集";
        return this;
    }
    public KKCommonClkEvent cardType() {
        this.ClkItemType = "卡片";
        return this;
    }
    public KKCommonClkEvent gameType() {
        this.ClkItemType = "游戏";
        return this;
    }
    public KKCommonClkEvent questionnaireType() {
        this.ClkItemType = "问卷";
        return this;
    }
    public KKCommonClkEvent goodsType() {
        this.ClkItemType = "商品";
        return this;
    }
    public KKCommonClkEvent wallpaperType() {
        this.ClkItemType = "壁纸";
        return this;
    }
    public KKCommonClkEvent commentType() {
        this.ClkItemType = "评论";
        return this;
    }
    public KKCommonClkEvent novelType() {
        this.ClkItemType = "小说";
        return this;
    }
    public KKCommonClkEvent giftType() {
        this.ClkItemType = "礼物";
        return this;
    }
    public KKCommonClkEvent skinType() {
        this.ClkItemType = "皮肤";
        return this;
    }
    public KKCommonClkEvent activityType() {
        this.ClkItemType = "活动";
        return this;
    }
    public KKCommonClkEvent readTicketType() {
        this.ClkItemType = "阅读券";
        return this;
    }

    // 基础事件
    public KKCommonClkEvent clkItemType(String clkItemType) {
        // Null or empty input is ignored, so the field keeps 无 or an earlier value; for example,
        // clkItemType("") after comicType() leaves the comic label in place.
        if (!TextUtils.isEmpty(clkItemType)) {
            this.ClkItemType = clkItemType;
        }
        return this;
    }

    public KKCommonClkEvent contentID(String ContentID) {
        if (!TextUtils.isEmpty(ContentID)) {
            this.ContentID = ContentID;
        }
        return this;
    }

    public KKCommonClkEvent contentName(String ContentName) {
        if (!TextUtils.isEmpty(ContentName)) {
            this.ContentName = ContentName;
        }
        return this;
    }

    public KKCommonClkEvent relatedContentID(String RelatedContentID) {
        if (!TextUtils.isEmpty(RelatedContentID)) {
            this.RelatedContentID = RelatedContentID;
        }
        return this;
    }

    public KKCommonClkEvent relatedContentName(String RelatedContentName) {
        if (!TextUtils.isEmpty(RelatedContentName)) {
            this.RelatedContentName = RelatedContentName;
        }
        return this;
    }

    public KKCommonClkEvent moduleType(String ModuleType) {
        if (!TextUtils.isEmpty(ModuleType)) {
            this.HL_ModuleType = ModuleType;
        }
        return this;
    }

    public KKCommonClkEvent moduleTitle(String ModuleTitle) {
        if (!TextUtils.isEmpty(ModuleTitle)) {
            this.HL_ModuleTitle = ModuleTitle;
        }
        return this;
    }

    public KKCommonClkEvent modulePos(int ModulePos) {
        this.HL_ModulePos = ModulePos;
        return this;
    }

    public KKCommonClkEvent subModuleTitle(String SubModuleTitle) {
        if (!TextUtils.isEmpty(SubModuleTitle)) {
            this.HL_SubModuleTitle = SubModuleTitle;
        }
        return this;
    }

    public KKCommonClkEvent subModulePos(int SubModulePos) {
        this.HL_SubModulePos = SubModulePos;
        return this;
    }

    public KKCommonClkEvent subModuleType(String SubModuleType) {
        if (!TextUtils.isEmpty(SubModuleType)) {
            this.HL_SubModuleType = SubModuleType;
        }
        return this;
    }

    public KKCommonClkEvent inItemPos(int InItemPos) {
        this.InItemPos = InItemPos;
        return this;
    }

    public KKCommonClkEvent recMap(String RecMap) {
        if (!TextUtils.isEmpty(RecMap)) {
            this.RecMap = RecMap;
        }
        return this;
    }

    /**
     * The map is turned into JSON text; an empty map gives "{}", which is non-empty, so ExtMap
     * becomes "{}" rather than staying 无. Any exception while building the JSON is printed and the
     * previous value is kept.
     */
    public KKCommonClkEvent extMap(Map<String, Object> ExtMap) {
        try {
            JSONObject jsonObject = new JSONObject(ExtMap);
            if (!TextUtils.isEmpty(jsonObject.toString())) {
                this.ExtMap = jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Unlike the map overload, this stores the argument as given, null or empty included, with no
     * JSON step.
     */
    public KKCommonClkEvent extMap(String ExtMap) {
        this.ExtMap = ExtMap;
        return this;
    }

    /**
     * This setter and feedType skip the empty check, so null or empty replaces the 无 default.
     */
    public KKCommonClkEvent contentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public KKCommonClkEvent feedType(String feedType) {
        this.feedType = feedType;
        return this;
    }

    /**
     * The argument goes into labelIds and is reported under the LabelIds key.
     */
    public KKCommonClkEvent fromCache(String fromCache) {
        this.labelIds = fromCache;
        return this;
    }
}
