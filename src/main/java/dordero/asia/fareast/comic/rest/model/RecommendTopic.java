/*
 * Recommended comic topic, filled from JSON through Gson SerializedName keys and passed between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: the id, text and image fields, counts and times, the continue-read
 * comic, and finally the update status. localOnly and selected are never written to the parcel, so
 * a copy rebuilt through CREATOR has both set to false.
 */
package dordero.asia.fareast.comic.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvetec.comic.rest.model.AttentionTopic;

public class RecommendTopic implements Parcelable {

    /**
     * Both Expose flags are false, so a Gson instance that honors Expose annotations neither reads
     * nor writes this field.
     */
    @Expose(deserialize = false, serialize = false)
    private boolean localOnly = false;

    /**
     * With default Expose flags, this field stays included when Gson only handles exposed fields.
     * The SerializedName fields below have no Expose annotation and would be skipped under that
     * setting.
     */
    @Expose
    public boolean selected = false;   //是否被选中

    /**
     * 漫画id
     */
    @SerializedName("id")
    public long topicId;

    /**
     * 标签
     */
    @SerializedName("label_text")
    public String labelText;

    /**
     * 发现页图片
     */
    @SerializedName("discover_image_url")
    public String discoverImageUrl;

    /**
     * 竖版图片
     */
    @SerializedName("vertical_image_url")
    public String verticalImageUrl;

    /**
     * 封面图片
     */
    @SerializedName("cover_image_url")
    public String coverImageUrl;

    /**
     * 名字
     */
    @SerializedName("title")
    public String title;

    /**
     * 原因
     */
    @SerializedName("recommended_text")
    public String recommendedText;

    /**
     * 阅读进度
     */
    @SerializedName("topic_read_progress")
    public int readProgress;

    /**
     * 封面图片(男性向)
     */
    @SerializedName("male_cover_image_url")
    public String maleCoverImageUrl;

    /**
     * 竖版图片(男性向)
     */
    @SerializedName("male_vertical_image_url")
    public String maleVerticalImageUrl;

    /**
     * 条漫介绍
     */
    @SerializedName("description")
    public String description;

    /**
     * 创建时间
     */
    @SerializedName("created_at")
    public long createdAt;

    /**
     * 漫画条数
     */
    @SerializedName("comics_count")
    public int comicsCount;

    /**
     * 未读条数
     */
    @SerializedName("unread_count")
    public int unreadCount;

    /**
     * 更新时间
     */
    @SerializedName("updated_at")
    public long updatedAt;

    /**
     * 更新星期
     */
    @SerializedName("update_day")
    public String updateDay;

    /**
     * 继续阅读的漫画
     */
    @SerializedName("continue_read_comic")
    public AttentionTopic.ContinueReadComic continueReadComic;


    /**
     * 更新状态
     */
    @SerializedName("update_status")
    public String updateStatus;


    /**
     * No-argument constructor; every field keeps its default value until Gson or the caller fills
     * it.
     */
    public RecommendTopic() {
    }

    /**
     * The read order must match writeToParcel field for field. A mismatch shifts every later read,
     * giving wrong values or a read failure.
     */
    protected RecommendTopic(Parcel in) {
        topicId = in.readLong();
        labelText = in.readString();
        discoverImageUrl = in.readString();
        verticalImageUrl = in.readString();
        coverImageUrl = in.readString();
        title = in.readString();
        recommendedText = in.readString();
        readProgress = in.readInt();
        maleCoverImageUrl = in.readString();
        maleVerticalImageUrl = in.readString();
        description = in.readString();
        createdAt = in.readLong();
        comicsCount = in.readInt();
        unreadCount = in.readInt();
        updatedAt = in.readLong();
        updateDay = in.readString();
        // Uses ContinueReadComic's class loader so the nested Parcelable class can be found; a
        // null written by writeToParcel comes back as null.
        continueReadComic = in.readParcelable(AttentionTopic.ContinueReadComic.class.getClassLoader());
        updateStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it in the Parcel constructor at the
        // same position.
        dest.writeLong(topicId);
        dest.writeString(labelText);
        dest.writeString(discoverImageUrl);
        dest.writeString(verticalImageUrl);
        dest.writeString(coverImageUrl);
        dest.writeString(title);
        dest.writeString(recommendedText);
        dest.writeInt(readProgress);
        dest.writeString(maleCoverImageUrl);
        dest.writeString(maleVerticalImageUrl);
        dest.writeString(description);
        dest.writeLong(createdAt);
        dest.writeInt(comicsCount);
        dest.writeInt(unreadCount);
        dest.writeLong(updatedAt);
        dest.writeString(updateDay);
        // Passes the caller's flags through to the nested Parcelable.
        dest.writeParcelable(continueReadComic, flags);
        dest.writeString(updateStatus);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray returns an array filled with
     * nulls.
     */
    public static final Creator<RecommendTopic> CREATOR = new Creator<RecommendTopic>() {
        @Override
        public RecommendTopic createFromParcel(Parcel in) {
            return new RecommendTopic(in);
        }

        @Override
        public RecommendTopic[] newArray(int size) {
            return new RecommendTopic[size];
        }
    };
}
