/*
 * Gson-mapped response for one comic page, holding neighbouring comic ids, the page image list, a
 * visibility reason, a reminder label, recommendation reasons, a url and the nested topic and
 * comic. Most accessors are null-safe wrappers over topic or comic and return a fixed fallback
 * when that object is missing: -1 for topic and author ids, 0 for comic id and price, "" for the
 * comic name, true for isPaid, and null for the other values. ComicImage is the per-image entry,
 * exposing its url, key and pixel size through IComicImage.
 */
package com.cyvetec.comic.rest.model.API;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.rest.model.Comic;
import com.cyvetec.comic.rest.model.ComicRemindLabel;
import com.cyvetec.comic.rest.model.IComicImage;
import com.cyvetec.comic.rest.model.recommend.RecommendReason;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

public class HalfComicResponse extends BaseModel {

    /**
     * Long ids default to 0 when the JSON omits the key.
     */
    @SerializedName("previous_comic_id")
    private long preComicId;

    @SerializedName("next_comic_id")
    private long nextComicId;
    @SerializedName("comic_image_view_list")
    private List<ComicImage> comicImages;
    @SerializedName("can_view_reason")
    private String canViewReason;// 付费漫图片是否可见，不可见的原因

    @SerializedName("remind_icon")
    private ComicRemindLabel comicRemindLabel;

    @SerializedName("recommend_reason_list")
    private List<RecommendReason> recReasonList;

    /**
     * A null or empty reason becomes the literal "无", so callers always get non-empty text; for
     * example canViewReason "" gives "无" and "vip" gives "vip".
     */
    public String getComicUnlockReason() {
        return TextUtils.isEmpty(canViewReason) ? "无" : canViewReason;
    }

    public ComicRemindLabel getComicRemindLabel() {
        return comicRemindLabel;
    }

    @SerializedName("url")
    private String url;

    /**
     * Without SerializedName, topic and comic are matched by field name under Gson's default
     * naming.
     */
    private com.cyvetec.comic.rest.model.Topic topic;

    private Comic comic;

    public String getUrl() {
        return url;
    }

    public com.cyvetec.comic.rest.model.Topic getTopic() {
        return topic;
    }

    /**
     * -1 marks a missing topic; comicId uses 0 for a missing comic, so the two fallbacks differ.
     */
    public long getTopicId() {
        return topic == null ? -1 : getTopic().getId();
    }

    public String getTopicTitle() {
        return topic == null ? null : topic.getTitle();
    }


    public void setTopic(com.cyvetec.comic.rest.model.Topic topic) {
        this.topic = topic;
    }

    public Comic getComic() {
        return comic;
    }

    public void setComic(Comic comic) {
        this.comic = comic;
    }




    public long getNextComicId() {
        return nextComicId;
    }

    public void setNextComicId(long nextComicId) {
        this.nextComicId = nextComicId;
    }


    public List<ComicImage> getComicImages() {
        return comicImages;
    }

    public void setComicImages(List<ComicImage> comicImages) {
        this.comicImages = comicImages;
    }

    /**
     * Counts the images through Utility.getSize rather than calling size() on the list directly.
     */
    public int getImageSize() {
        return Utility.getSize(comicImages);
    }

    public long getPreComicId() {
        return preComicId;
    }

    public void setPreComicId(long preComicId) {
        this.preComicId = preComicId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSigningStatus() {
        return topic != null ? topic.getSigningStatus() : null;
    }

    /**
     * Returns a boxed Boolean so a missing topic yields null; assigning the result to a primitive
     * boolean would throw NullPointerException in that case.
     */
    public Boolean isSelfUpload() {
        return topic != null ? topic.isSelfUpload() : null;
    }


    /**
     * Same value as getTopicId, including the -1 fallback.
     */
    public long topicId() {
        return getTopicId();
    }

    public long comicId() {
        return comic != null ? comic.getId() : 0;
    }

    public String topicName() {
        return topic != null ? topic.getTitle() : null;
    }

    /**
     * -1 when either the topic or its user is missing; nickName below returns null under the same
     * two conditions.
     */
    public long authorId() {
        return (topic == null || topic.getUser() == null) ? -1 : topic.getUser().getId();
    }

    public String nickName() {
        return topic == null || topic.getUser() == null ? null : topic.getUser().getNickname();
    }

    /**
     * Without a comic the page counts as paid; with one, the result is the negation of is_free,
     * e.g. is_free true gives false.
     */
    public boolean isPaid() {
        return comic != null ? !comic.is_free() : true;
    }

    public long currentPrice() {
        return comic != null ? comic.getPayment() : 0;
    }

    /**
     * Falls back to an empty string, unlike the url accessors around it, which fall back to null.
     */
    public String comicName() {
        return comic != null ? comic.getTitle() : "";
    }

    public String coverImageUrl() {
        return comic != null ? comic.getCover_image_url() : null;
    }

    public String shareUrl() {
        return comic != null ? comic.getUrl() : null;
    }

    public List<RecommendReason> getRecReasonList() {
        return recReasonList;
    }

    /**
     * The share title and parameter getters always return null, and isLight always returns true.
     */
    public String getWxShareTitle() {
        return null;
    }

    public String getWxShareParam() {
        return null;
    }

    public String getWbShareTitle() {
        return null;
    }

    public boolean isLight() {
        return true;
    }

    /**
     * image_url maps to url, while key, width and height are matched by field name.
     */
    public static class ComicImage implements IComicImage {
        @SerializedName("image_url")
        private String url;

        private String key;

        private int width;

        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Width and height stay 0 when the JSON omits them.
         */
        @Override
        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
