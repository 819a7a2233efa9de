/*
 * Holds one read-history entry for a topic, filled partly from JSON through Gson field names and
 * partly through setters. Identity is the topic id alone: equals and hashCode use only topicId,
 * while completelyEquals also compares read rate, titles, image and comic id. Instances sort with
 * the most recently read first. equalsTimeLine groups entries by a formatted date string that it
 * fills in lazily on the other entry. The exposure getters report the comic title, comic id and
 * actPos as the tracked item.
 */
package com.cyvetec.comic.library.history.db.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dordero.asia.fareast.common.ext.ViewExtKt;
import com.cyvetec.comic.library.history.API.TopicActivity;
import com.cyvetec.comic.library.history.API.model.LocalBaseTopicHistoryDetail;
import com.cyvetec.comic.rest.model.API.topic.TopicCoupon;
import com.cyvetec.comic.rest.model.API.topic.UpdateTag;
import com.cyvetec.comic.rest.model.Comic;
import com.cyvetec.comic.rest.model.SpecialOffer;
import com.cyvetec.library.base.proguard.IKeepWholeClass;
import com.cyvetec.library.collector.exposure.ExposureContent;

import java.util.Arrays;

/**
 * Topic 历史记录
 */
public class TopicHistory implements IKeepWholeClass, ExposureContent, Comparable<TopicHistory> {
    public static final int PUBLISH_STATUS_NORMAL = 0;
    public static final int PUBLISH_STATUS_COPYRIGHT = 1;
    public static final int PUBLISH_STATUS_LAW = 2;
    /**
     * Formatted date of readTime, used to group entries; equalsTimeLine fills it in on the entry
     * passed to it when it is empty.
     */
    public String timeLineStr;
    public boolean isShow = true;
    public long comicId;
    public String comicTitle;
    /**
     * Gson reads this from the topic_id key; it alone decides equals and hashCode.
     */
    @SerializedName("topic_id")
    public long topicId;
    public String topicTitle;
    public String topicImageUrl;
    public String maleTopicImageUrl;
    public int comicReadRate;
    public String comicReadRateText;
    public boolean isReaded;// 是否读过
    public boolean isFree = true;
    public boolean isComicFree = true;
    public int readPosition;
    public int readAtY;
    public boolean isUpdateComicTitle = true;
    public long accountId;
    @Expose
    public long __continueReadComicId;
    public long updateComicId;
    public long readTime;
    public int groupHeader = -1;//0有分组头。-1没有
    @SerializedName("status")
    public String status;
    @SerializedName("latest_comic_title")
    public String updateComicTitle;//最近更新的漫画名称
    @SerializedName("is_read_less")
    public boolean isReadLess;
    @SerializedName("unread_count")
    public int unReadCount;
    @SerializedName("is_favourite")
    public boolean isFavourite;
    @SerializedName("is_new")
    public boolean isNew;
    @SerializedName("update_tag")
    public UpdateTag updateTag;
    /**
     * Position handed to exposure tracking through getExpActPos.
     */
    @Expose
    public int actPos;
    /**
     * Package-private, so code outside this package reaches it through getCoupon and setCoupon.
     */
    @SerializedName("coupon")
    TopicCoupon coupon;
    @SerializedName("activity")
    public TopicActivity activity;
    @SerializedName("special_offer")
    public SpecialOffer specialOffer;
    private Comic firstComic;
    private String curComicCoverImageUrl;//专题正在阅读的话题封面
    private boolean isOutSite;
    private String outSiteUrl;
    private String outSource;
    private boolean isAIMode;
    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setUpdateComicTitle(String updateComicTitle) {
        this.updateComicTitle = updateComicTitle;
    }

    private int comicCount;


    public void setOutSite(boolean outSite) {
        isOutSite = outSite;
    }

    public boolean isOutSite() {
        return isOutSite;
    }

    public void setOutSiteUrl(String outSiteUrl) {
        this.outSiteUrl = outSiteUrl;
    }

    public String getOutSiteUrl() {
        return outSiteUrl;
    }


    public void setOutSource(String source) {
        this.outSource = source;
    }

    public String getOutSource() {
        return outSource;
    }


    public void setComicCount(int comicCount) {
        this.comicCount = comicCount;
    }

    public int getComicCount() {
        return comicCount;
    }

    public String getCurComicCoverImageUrl() {
        return curComicCoverImageUrl;
    }

    public void setCurComicCoverImageUrl(String curComicCoverImageUrl) {
        this.curComicCoverImageUrl = curComicCoverImageUrl;
    }

    public boolean isAIMode() {
        return isAIMode;
    }

    public void setAIMode(boolean AIMode) {
        isAIMode = AIMode;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries with the same topicId are equal whatever their other fields hold; any other
        // kind of object falls back to Object identity.
        if (o instanceof TopicHistory) {
            return topicId == ((TopicHistory) o).topicId;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes only topicId so it stays consistent with equals; for topicId 5 the one-element
        // array hash is 31 + 5 = 36.
        return Arrays.hashCode(new long[]{topicId});
    }

    public TopicCoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(TopicCoupon coupon) {
        this.coupon = coupon;
    }

    public TopicActivity getActivity() {
        return activity;
    }

    public void setActivity(TopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Stricter than equals: it also needs matching comicReadRate, comicId, topicTitle,
     * topicImageUrl and comicTitle. A null title or image URL on this object gives false even when
     * the other side is null too, and a non-TopicHistory argument gives false.
     */
    public boolean completelyEquals(Object o) {
        if (o instanceof TopicHistory) {
            TopicHistory item = (TopicHistory) o;
            if (!(topicId == item.topicId)) return false;
            if (!(comicReadRate == item.comicReadRate)) return false;
            if (!(topicTitle != null && topicTitle.equals(item.topicTitle))) return false;
            if (!(topicImageUrl != null && topicImageUrl.equals(item.topicImageUrl)))
                return false;
            if (!(comicId == item.comicId)) return false;
            return comicTitle != null && comicTitle.equals(item.comicTitle);
        }
        return false;
    }

    public boolean isShelf() {
        // True only when status is exactly "pending"; a null status gives false.
        return "pending".equals(status);
    }

    /**
     * 是否处于同一时间线
     */
    public boolean equalsTimeLine(TopicHistory anotherTopicHistory) {
        if (anotherTopicHistory == null) {
            return false;
        }
        // The other entry is changed here: a readTime later than now is clamped to the current
        // time before its date string is built, and the string is cached in its timeLineStr. This
        // entry's own timeLineStr is compared as it stands, so it must already be set; two null
        // strings count as equal.
        if (TextUtils.isEmpty(anotherTopicHistory.timeLineStr)) {
            if (anotherTopicHistory.readTime > System.currentTimeMillis()) {
                anotherTopicHistory.readTime = System.currentTimeMillis();
            }
            anotherTopicHistory.timeLineStr = ViewExtKt.formatDate(anotherTopicHistory.readTime);
        }
        return TextUtils.equals(timeLineStr, anotherTopicHistory.timeLineStr);
    }

    public LocalBaseTopicHistoryDetail toLocalSimpleTopicHistoryDetail() {
        LocalBaseTopicHistoryDetail topicHistoryDetail = new LocalBaseTopicHistoryDetail();
        // Only the topic id is copied into the detail object; no other field is carried over.
        topicHistoryDetail.setTopic_id(topicId);
        return topicHistoryDetail;
    }

    @Override
    public String getExpModuleId() {
        return null;
    }

    @Override
    public String getExpItemType() {
        // Every entry reports the same fixed item type.
        return "漫画";
    }

    @Override
    public String getExpSourceModule() {
        return null;
    }

    @Override
    public String getExpActItemText() {
        return comicTitle;
    }

    @Override
    public String getExpActItemLink() {
        // Comic id as text, so 1024 becomes "1024" and an unset id gives "0".
        return String.valueOf(comicId);
    }

    @Override
    public Integer getExpActPos() {
        // actPos is a primitive boxed on return, so this never returns null.
        return actPos;
    }

    /**
     * Sorts newest readTime first. Equal read times return 0. A null argument returns 0.
     */
    @Override
    public int compareTo(TopicHistory anotherHistory) {
        if (anotherHistory != null) {
            // Arguments are swapped to get descending order: this readTime 100 against another 200
            // gives Long.compare(200, 100) = 1, so this entry sorts after the newer one.
            return Long.compare(anotherHistory.readTime, readTime);
        }
        return 0;
    }

    public Comic getFirstComic() {
        return firstComic;
    }


    public void setFirstComic(Comic firstComic) {
        this.firstComic = firstComic;
    }
}
