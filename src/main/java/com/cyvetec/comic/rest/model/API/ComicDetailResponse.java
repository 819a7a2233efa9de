package com.cyvetec.comic.rest.model.API;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.auto.data.Automatic;
import com.cyvetec.comic.rest.model.ComicDetailImageInfo;
import com.cyvetec.comic.rest.model.ComicRemindLabel;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.comic.rest.model.Widget;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

/**
 * 一话漫画的详情：所属专题、图片、上一话/下一话、付费与权限、评论和点赞
 */
public class ComicDetailResponse extends BaseModel {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("cover_image_url")
    public String cover_image_url;

    @SerializedName("topic")
    public Topic topic;

    @SerializedName("images")
    private String[] images;

    @SerializedName("image_infos")
    private ComicDetailImageInfo[] imageInfos;

    @SerializedName("comic_widgets")
    private List<Widget> widgets;

    @SerializedName("serial_no")
    private int serialNo;

    @SerializedName("previous_comic_id")
    private long previousComicId;

    @SerializedName("next_comic_id")
    private long nextComicId;

    /**
     * 阅读方式：0 条漫（竖向），1 页漫
     */
    @SerializedName("comic_type")
    private int comicType;

    @SerializedName("comments_count")
    private long commentsCount;

    @SerializedName("likes_count")
    private long likesCount;

    @SerializedName("is_liked")
    private boolean liked;

    @SerializedName("is_free")
    public boolean isFree;

    /**
     * 价格（KK币）
     */
    @SerializedName("payment")
    private long payment;

    @SerializedName("is_paid")
    private boolean paid;

    @SerializedName("can_view")
    private boolean canView = true;

    @SerializedName("is_shelf")
    private boolean shelf;

    /**
     * 请求时服务端是否认为用户已登录
     */
    @SerializedName("is_login")
    private boolean login;

    @SerializedName("danmu_hidden")
    private boolean danmuHidden;

    @SerializedName("comment_view_message")
    private String commentViewMessage;

    @SerializedName("danmu_view_message")
    private String danmuViewMessage;

    @SerializedName("is_member_free")
    private boolean memberFree;

    @SerializedName("is_all_read_free")
    private boolean allReadFree;

    @SerializedName("vip_exclusive")
    private VipExclusive vipExclusive;

    @SerializedName("automatic")
    private Automatic automatic;

    @SerializedName("comic_auth_info")
    private ComicAuthInfo comicAuthInfo;

    @SerializedName("remind_icon")
    private ComicRemindLabel comicRemindLabel;

    /**
     * 本地标记：这份详情来自本地缓存
     */
    private transient boolean fromCache;

    private transient SparseArray<Widget> sparseWidgets;

    public long getId() {
        return id;
    }

    public long getComicId() {
        return id;
    }

    public long comicId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getComicName() {
        return title;
    }

    public String coverImageUrl() {
        return cover_image_url;
    }

    public Topic getTopic() {
        return topic;
    }

    public long getTopicId() {
        return topic == null ? 0 : topic.getId();
    }

    public long topicId() {
        return getTopicId();
    }

    public String topicName() {
        return getTopicName();
    }

    /**
     * The chapter's number in its topic.
     */
    public int getComicNum() {
        return getSerial_no();
    }

    public String getTopicName() {
        return topic == null ? null : topic.getTitle();
    }

    /**
     * 作者昵称
     */
    public String getNickname() {
        return topic == null || topic.getUser() == null ? null : topic.getUser().getNickname();
    }

    public String[] getImages() {
        return images;
    }

    public int getImageSize() {
        return images == null ? 0 : images.length;
    }

    /**
     * null when position is outside the images
     */
    public String getImage(int position) {
        return images == null || position < 0 || position >= images.length ? null : images[position];
    }

    public ComicDetailImageInfo[] getImageInfos() {
        return imageInfos;
    }

    /**
     * 图片间插入的组件，按所在图片的下标索引；没有组件时为 null
     */
    public SparseArray<Widget> getSparseWidgets() {
        if (sparseWidgets == null && widgets != null) {
            SparseArray<Widget> array = new SparseArray<>(widgets.size());
            for (Widget widget : widgets) {
                if (widget != null) {
                    array.put(widget.index, widget);
                }
            }
            sparseWidgets = array;
        }
        return sparseWidgets;
    }

    public int getSerial_no() {
        return serialNo;
    }

    public long getPrevious_comic_id() {
        return previousComicId;
    }

    public long getNext_comic_id() {
        return nextComicId;
    }

    public int getComicType() {
        return comicType;
    }

    public long getComments_count() {
        return commentsCount;
    }

    public void setCommentsCount(long commentsCount) {
        this.commentsCount = commentsCount;
    }

    public long getLikes_count() {
        return likesCount;
    }

    public boolean is_liked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikesCount(long likesCount) {
        this.likesCount = likesCount;
    }

    public boolean isFree() {
        return isFree;
    }

    public long getPayment() {
        return payment;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isCanView() {
        return canView;
    }

    public boolean isShelf() {
        return shelf;
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isDanmuHidden() {
        return danmuHidden;
    }

    public String getCommentViewMessage() {
        return commentViewMessage;
    }

    public String getDanmuViewMessage() {
        return danmuViewMessage;
    }

    public boolean isMemberFree() {
        return memberFree;
    }

    public boolean isAllReadFree() {
        return allReadFree;
    }

    public VipExclusive getVipExclusive() {
        return vipExclusive;
    }

    public Automatic getAutomatic() {
        return automatic;
    }

    public ComicAuthInfo getComicAuthInfo() {
        return comicAuthInfo;
    }

    public ComicRemindLabel getComicRemindLabel() {
        return comicRemindLabel;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * 会员专享信息
     */
    public static class VipExclusive {
        @SerializedName("is_vip_exclusive")
        private boolean vipExclusive;

        @SerializedName("support_try_see")
        private boolean supportTrySee;

        public boolean isVipExclusive() {
            return vipExclusive;
        }

        public boolean isSupportTrySee() {
            return supportTrySee;
        }
    }

    /**
     * 账号对这一话的阅读权限：comicStatus 不为 1 时不能看，toast 为提示文案
     */
    public static class ComicAuthInfo {
        @SerializedName("comic_status")
        public int comicStatus = 1;

        @SerializedName("toast")
        public String toast;
    }
}
