package com.cyvetec.comic.rest.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel;
import com.cyvetec.comic.rest.model.API.topic.TopicCoupon;
import com.cyvetec.library.account.api.model.User;

import java.util.List;

/**
 * 专题（一部漫画作品）
 */
public class Topic {

    /**
     * categoryMaxString 最多拼接的分类数
     */
    private static final int MAX_CATEGORY_COUNT = 3;

    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("sub_title")
    public String subTitle;

    @SerializedName("description")
    public String description;

    @SerializedName("cover_image_url")
    public String cover_image_url;

    @SerializedName("male_cover_image_url")
    public String maleCoverImageUrl;

    @SerializedName("vertical_image_url")
    public String vertical_image_url;

    @SerializedName("special_offer_image_url")
    public String specialOfferImageUrl;

    @SerializedName("category")
    public String[] category;

    @SerializedName("user")
    public User user;

    @SerializedName("related_authors")
    public List<User> relatedAuthors;

    @SerializedName("recommend_authors")
    public List<User> recommendAuthors;

    @SerializedName("comics_count")
    public int comics_count;

    @SerializedName("likes_count")
    public long likes_count;

    @SerializedName("comments_count")
    public long comments_count;

    @SerializedName("view_count")
    public long view_count;

    @SerializedName("popularity_value")
    public long popularityValue;

    @SerializedName("week_popularity")
    public long weekPopularity;

    /**
     * Zero-based place of the topic in a ranked list, for its rank badge; a topic no list ranked
     * keeps Integer.MAX_VALUE and shows none.
     */
    public transient int rankNum = Integer.MAX_VALUE;

    @SerializedName("fav_count")
    public long favCount;

    @SerializedName("is_favourite")
    public boolean is_favourite;

    @SerializedName("update_day")
    public String updateDay;

    @SerializedName("update_status_code")
    public int updateStatusCode;

    @SerializedName("update_remind")
    public String updateRemind;

    @SerializedName("latest_comic_title")
    public String latest_comic_title;

    @SerializedName("is_free")
    private boolean isFree;

    @SerializedName("first_comic")
    public Comic firstComic;

    @SerializedName("strategy_recommendation")
    public String strategyRecommendation;

    @SerializedName("corner_text")
    public String cornerText;

    @SerializedName("coupon")
    public TopicCoupon coupon;

    @SerializedName("special_offer")
    public SpecialOffer specialOffer;

    @SerializedName("action_type")
    public ActionViewModel actionType;

    @SerializedName("signing_status")
    public String signingStatus;

    @SerializedName("is_self_upload")
    public Boolean selfUpload;

    @SerializedName("purchased_comic_count")
    public int purchasedComicCount;

    @SerializedName("purchase_comic_info")
    public String purchaseComicInfo;

    @SerializedName("purchased_comic_last_deal_time")
    public String purchasedComicLastDealTime;

    @SerializedName("is_shelf")
    public boolean shelf;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getMaleCoverImageUrl() {
        return maleCoverImageUrl;
    }

    public String getVerticalImageUrl() {
        return vertical_image_url;
    }

    public String getSpecialOfferImageUrl() {
        return specialOfferImageUrl;
    }

    public String[] getCategory() {
        return category;
    }

    /**
     * 全部分类，空格分隔
     */
    public String categoryString() {
        return joinCategory(Integer.MAX_VALUE);
    }

    /**
     * 最多前三个分类，空格分隔
     */
    public String categoryMaxString() {
        return joinCategory(MAX_CATEGORY_COUNT);
    }

    private String joinCategory(int max) {
        if (category == null || category.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : category) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (count >= max) {
                break;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(item);
            count++;
        }
        return builder.toString();
    }

    public User getUser() {
        return user;
    }

    public List<User> getRelatedAuthors() {
        return relatedAuthors;
    }

    public List<User> getRecommendAuthors() {
        return recommendAuthors;
    }

    public int getComics_count() {
        return comics_count;
    }

    public long getLikes_count() {
        return likes_count;
    }

    public long getComments_count() {
        return comments_count;
    }

    public long getView_count() {
        return view_count;
    }

    public long getPopularityValue() {
        return popularityValue;
    }

    public long getWeekPopularity() {
        return weekPopularity;
    }

    public long getFavCount() {
        return favCount;
    }

    public boolean is_favourite() {
        return is_favourite;
    }

    public boolean isFav() {
        return is_favourite;
    }

    public void setIsFavourite(boolean favourite) {
        this.is_favourite = favourite;
    }

    public String getUpdateDay() {
        return updateDay;
    }

    public int getUpdateStatusCode() {
        return updateStatusCode;
    }

    public String getUpdateRemind() {
        return updateRemind;
    }

    public String getLatest_comic_title() {
        return latest_comic_title;
    }

    /**
     * Every chapter of the topic is free.
     */
    public boolean isFree() {
        return isFree;
    }

    public Comic getFirstComic() {
        return firstComic;
    }

    public String getStrategyRecommendation() {
        return strategyRecommendation;
    }

    public String getCornerText() {
        return cornerText;
    }

    public TopicCoupon getCoupon() {
        return coupon;
    }

    public SpecialOffer getSpecialOffer() {
        return specialOffer;
    }

    public ActionViewModel getActionType() {
        return actionType;
    }

    public String getSigningStatus() {
        return signingStatus;
    }

    public Boolean isSelfUpload() {
        return selfUpload;
    }

    public int getPurchasedComicCount() {
        return purchasedComicCount;
    }

    public String getPurchaseComicInfo() {
        return purchaseComicInfo;
    }

    public String getPurchasedComicLastDealTime() {
        return purchasedComicLastDealTime;
    }

    public boolean isShelf() {
        return shelf;
    }
}
