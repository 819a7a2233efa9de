/*
 * Holds the fields of one generic element click tracking event, named by EVENT_NAME, set through
 * chained setters that return this. Besides content and module position fields, it records the
 * element's shown text, name, click business type and current page. String fields default to 无 and
 * int positions to -99999. Every String setter except extMap(String) ignores null or empty input.
 */
package com.cyvetec.comic.business.tracker.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.tracker.annotation.CollectKey;
import com.cyvetec.library.tracker.api.BaseTrackModel;

import java.util.Map;

import org.json.JSONObject;

/**
 * 通用元素点击事件
 */
public class KKCommonElementClkEvent extends BaseTrackModel {
    /**
     * Handed to BaseTrackModel by the constructor as the event name.
     */
    public static final String EVENT_NAME = "CommonElementClk";
    // 点击相关
    @CollectKey(key = "ClkItemType")
    @SerializedName("ClkItemType")
    private String ClkItemType = "无";
    /**
     * Reported under ContentId, while the field is spelled ContentID.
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

    // 位置相关
    @CollectKey(key = "HL_ModuleType")
    @SerializedName("HL_ModuleType")
    private String HL_ModuleType = "无";
    @CollectKey(key = "HL_ModuleTitle")
    @SerializedName("HL_ModuleTitle")
    private String HL_ModuleTitle = "无";
    /**
     * -99999 marks an unset position; the int setters store any value without a check, so 0 or a
     * negative number replaces it.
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

    /**
     * ElementShowText, ElementName, ClickBizType and CurPage each keep 无 unless their setter gets
     * non-empty text.
     */
    @CollectKey(key = "ElementShowText")
    @SerializedName("ElementShowText")
    private String ElementShowText = "无";

    @CollectKey(key = "ElementName")
    @SerializedName("ElementName")
    private String ElementName = "无";

    @CollectKey(key = "ClickBizType")
    @SerializedName("ClickBizType")
    private String ClickBizType = "无";

    @CollectKey(key = "CurPage")
    @SerializedName("CurPage")
    private String CurPage = "无";

    // 推荐相关
    @CollectKey(key = "RecMap")
    @SerializedName("RecMap")
    private String RecMap = "无";
    @CollectKey(key = "ExtMap")
    @SerializedName("ExtMap")
    private String ExtMap = "无";

    @SerializedName("createTime")
    private long createTime = System.currentTimeMillis();

    /**
     * Only the event name is set here; all fields keep their defaults until setters run.
     */
    public KKCommonElementClkEvent() {
        super(EVENT_NAME);
    }

    // 基础事件
    public KKCommonElementClkEvent clkItemType(String clkItemType) {
        // Null or empty input is skipped, so the field keeps 无 or whatever an earlier call set;
        // clkItemType("a") followed by clkItemType(null) leaves "a".
        if (!TextUtils.isEmpty(clkItemType)) {
            this.ClkItemType = clkItemType;
        }
        return this;
    }

    public KKCommonElementClkEvent contentID(String ContentID) {
        if (!TextUtils.isEmpty(ContentID)) {
            this.ContentID = ContentID;
        }
        return this;
    }

    public KKCommonElementClkEvent contentName(String ContentName) {
        if (!TextUtils.isEmpty(ContentName)) {
            this.ContentName = ContentName;
        }
        return this;
    }

    public KKCommonElementClkEvent relatedContentID(String RelatedContentID) {
        if (!TextUtils.isEmpty(RelatedContentID)) {
            this.RelatedContentID = RelatedContentID;
        }
        return this;
    }

    public KKCommonElementClkEvent relatedContentName(String RelatedContentName) {
        if (!TextUtils.isEmpty(RelatedContentName)) {
            this.RelatedContentName = RelatedContentName;
        }
        return this;
    }

    public KKCommonElementClkEvent moduleType(String ModuleType) {
        if (!TextUtils.isEmpty(ModuleType)) {
            this.HL_ModuleType = ModuleType;
        }
        return this;
    }

    public KKCommonElementClkEvent moduleTitle(String ModuleTitle) {
        if (!TextUtils.isEmpty(ModuleTitle)) {
            this.HL_ModuleTitle = ModuleTitle;
        }
        return this;
    }

    public KKCommonElementClkEvent modulePos(int ModulePos) {
        this.HL_ModulePos = ModulePos;
        return this;
    }

    public KKCommonElementClkEvent subModuleTitle(String SubModuleTitle) {
        if (!TextUtils.isEmpty(SubModuleTitle)) {
            this.HL_SubModuleTitle = SubModuleTitle;
        }
        return this;
    }

    public KKCommonElementClkEvent subModulePos(int SubModulePos) {
        this.HL_SubModulePos = SubModulePos;
        return this;
    }

    public KKCommonElementClkEvent subModuleType(String SubModuleType) {
        if (!TextUtils.isEmpty(SubModuleType)) {
            this.HL_SubModuleType = SubModuleType;
        }
        return this;
    }

    public KKCommonElementClkEvent inItemPos(int InItemPos) {
        this.InItemPos = InItemPos;
        return this;
    }

    public KKCommonElementClkEvent elementShowText(String ElementShowText) {
        if (!TextUtils.isEmpty(ElementShowText)) {
            this.ElementShowText = ElementShowText;
        }
        return this;
    }

    public KKCommonElementClkEvent elementName(String ElementName) {
        if (!TextUtils.isEmpty((ElementName))) {
            this.ElementName = ElementName;
        }
        return this;
    }

    public KKCommonElementClkEvent clickBizType(String ClickBizType) {
        if (!TextUtils.isEmpty(ClickBizType)) {
            this.ClickBizType = ClickBizType;
        }
        return this;
    }

    public KKCommonElementClkEvent curPage(String CurPage) {
        if (!TextUtils.isEmpty(CurPage)) {
            this.CurPage = CurPage;
        }
        return this;
    }

    public KKCommonElementClkEvent recMap(String RecMap) {
        if (!TextUtils.isEmpty(RecMap)) {
            this.RecMap = RecMap;
        }
        return this;
    }

    /**
     * An empty map still serializes to "{}", which passes the empty check and replaces 无; an
     * exception while building the JSON is printed and ExtMap keeps its value.
     */
    public KKCommonElementClkEvent extMap(Map<String, Object> ExtMap) {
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
     * Stores the argument without a check, so null or empty replaces the current ExtMap.
     */
    public KKCommonElementClkEvent extMap(String ExtMap) {
        this.ExtMap = ExtMap;
        return this;
    }
}
