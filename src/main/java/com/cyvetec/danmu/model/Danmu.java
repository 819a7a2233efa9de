/*
 * Holds one bullet comment (danmu) as parsed from JSON with Gson, passed between Android
 * components as a Parcelable, and placed on screen. calculatePos turns a centre point into a
 * top-left vertex, a centre and a bounding rectangle, clamping them to the container when asked.
 * Static fields hold display settings shared by every instance (speed, colour alpha, emoji filter)
 * and are changed through the static setters. Equality depends only on the danmu id, while natural
 * ordering is by like count.
 */
package com.cyvetec.danmu.model;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.library.account.api.IKKAccountDataProvider;
import com.cyvetec.library.base.proguard.IKeepWholeClass;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Danmu implements Parcelable,IKeepWholeClass,Comparable<Danmu> {

    private static final String TAG = "Danmu";
    /**
     * Author of a danmu; the order used in writeToParcel must match the read order in the parcel
     * constructor.
     */
    public static class User implements Parcelable {

        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar_url")
        public String avatarUrl;

        @SerializedName("id")
        public long userId;
        @SerializedName("user_role")
        public String userRole;

        /**
         * True only when the role string is exactly "author"; a null role gives false.
         */
        public boolean isAuthor() {
            return TextUtils.equals("author", userRole);
        }

        public User(){}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.userId);
            dest.writeString(this.avatarUrl);
            dest.writeString(this.userRole);
            dest.writeString(this.nickname);
        }

        protected User(Parcel in) {
            this.userId = in.readLong();
            this.avatarUrl = in.readString();
            this.userRole = in.readString();
            this.nickname = in.readString();
        }

        public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
            public User createFromParcel(Parcel source) {
                return new User(source);
            }

            public User[] newArray(int size) {
                return new User[size];
            }
        };
    }

    // 弹幕id
    @SerializedName("danmu_id")
    public String danmuId;

    // 作者
    @SerializedName("user")
    public User user;

    // 弹幕内容
    @SerializedName("content")
    public String content;

    // x坐标
    @SerializedName("x_position")
    public float xPosition;

    // y坐标
    @SerializedName("y_position")
    public float yPosition;

    // 停留时间
    @SerializedName("stay_time")
    public float stayTime = 1;

    // 速度倍率
    @SerializedName("speed")
    public static float speed = 1;

    // 色彩的透明度
    @SerializedName("alpha")
    public static int colorAlpha = 153;

    // 不带表情的弹幕
    @SerializedName("noemoji")
    public static boolean danmuNoEmoji = false;

    // 扩展速度参数
    @SerializedName("extend_coefficient")
    public float extendCoefficient = 1;

    // 创建时间
    @SerializedName("created_at")
    public long createdAt;

    // 获赞数量
    @SerializedName("like_count")
    public long likeCount;

    // 弹幕类型
    @SerializedName("danmu_type")
    public int danmuType = 0;

    // 弹幕气泡ID，0 表示不使用气泡
    @SerializedName("bubble_id")
    public int bubbleId;

    // 1:最佳弹幕
    @SerializedName("extra_type")
    public int extraType;

    // 是否使用停留时间参数
    @SerializedName("use_stay_time")
    public boolean useStayTime;

    // 不序列化到json
    transient public boolean fake;

    /**
     * Not written to the parcel, so a danmu rebuilt from a parcel has -1 here. The other unwritten
     * fields, the transient flags and computed positions, also go back to their defaults.
     */
    public int viewType = -1;

    transient public boolean _isLiked;

    transient public boolean _isDisdain;

    // 弹幕中心点坐标
    transient public float _convertX;
    transient public float _convertY;

    // 弹幕占用的矩形区域
    transient public Rect _rect;

    // 左上角顶点
    transient public PointF _leftVertex;

    /**
     * Defaults to true, so a danmu counts as inside the visible rect until something clears it.
     */
    transient public boolean inImageVisibleRect = true;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both.
     */
    protected Danmu(Parcel in) {
        this.danmuId = in.readString();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.content = in.readString();
        this.xPosition = in.readFloat();
        this.yPosition = in.readFloat();
        this.stayTime = in.readFloat();
        this.extendCoefficient = in.readFloat();
        this.createdAt = in.readLong();
        this.likeCount = in.readLong();
        this.danmuType = in.readInt();
        this.bubbleId = in.readInt();
        this.extraType = in.readInt();
        this.useStayTime = in.readByte() != 0;
    }

    public static void setColorAlpha(int alpha){
        // Maps a setting onto the 0-255 scale with an offset of 10. An input of 0 gives 25 and an
        // input of 50 gives about 153, the default. The float result is truncated toward zero.
        colorAlpha = (int) ((alpha + 10) * 2.55f);
    }

    public static void setDanmuNoEmoji(boolean danmuNoEmoji){
        Danmu.danmuNoEmoji = danmuNoEmoji;
    }

    public Danmu(){
    }

    /**
     * diffInX acts as half the danmu width, altitudeH as its full height, and x and y as its
     * centre. Example: in a 1000x500 container, with height 40, half-width 100, centre (950,10)
     * and border set, y becomes -10 and clamps to 0, and x becomes 850 and clamps to 799. That
     * gives vertex (799,0), centre (899,20) and rectangle (799,0)-(999,40).
     */
    public void calculatePos(int containW, int containH, int altitudeH, float diffInX, float x, float y, boolean border){
        // Integer division, so an odd height loses half a pixel: a height of 41 shifts y up by 20.
        y -= altitudeH / 2;

        // Vertical clamping happens only when border is set; otherwise the danmu may extend above
        // or below the container.
        if(border) {
            if (y > containH - altitudeH) {
                y = containH - altitudeH - 1;
            }
            if (y < 0) {
                y = 0;
            }
        }

        // Horizontal clamping applies when border is set or for a best danmu; any other danmu is
        // only shifted to its left edge, so it may sit partly off screen.
        if(!border && !isBestDanmu()){
            x = x - diffInX;
        }else{
            x = x - diffInX;
            if(x > containW - diffInX * 2.0){
                x = (float) (containW - diffInX * 2.0 - 1);
            }
            if(x < 0){
                x = 0;
            }
        }

        _leftVertex = new PointF(x,y);

        _convertX = (float) ((double) x + diffInX);
        _convertY = (float) ((double) y + altitudeH / 2);

        // Coordinates are truncated to int, so the rectangle can be up to a pixel smaller than the
        // float vertex suggests.
        _rect = new Rect((int) x,(int) y, (int) (x + diffInX * 2.0), (int) ((double) y + altitudeH));
    }

    public boolean isAvatarShow(){
        // An avatar is shown for an author who has an avatar URL and no bubble, or for any danmu
        // of type 1 whoever wrote it.
        return (user != null && user.isAuthor() && !TextUtils.isEmpty(user.avatarUrl) && bubbleId == 0) || danmuType == 1;
    }

    public boolean isInImageVisibleRect(){
        return inImageVisibleRect;
    }

    public boolean isFake() {
        return fake;
    }

    public void setFake(boolean fake) {
        this.fake = fake;
    }

    public boolean isBestDanmu() {
        return extraType == 1;
    }

    @Override
    public String toString() {
        return "Danmu{" +
                "danmuId='" + danmuId + '\'' +
                ", user=" + user +
                ", content='" + content + '\'' +
                ", xPosition=" + xPosition +
                ", yPosition=" + yPosition +
                ", stayTime=" + stayTime +
                ", speed=" + speed +
                ", coloralpha=" + colorAlpha +
                ", noemoji=" + danmuNoEmoji +
                ", extendCoefficient=" + extendCoefficient +
                ", createdAt=" + createdAt +
                ", likeCount=" + likeCount +
                ", _isLiked=" + _isLiked +
                ", _isDisdain=" + _isDisdain +
                ", danmuType=" + danmuType +
                ", _leftVertex=" + _leftVertex +
                ", _convertX=" + _convertX +
                ", _convertY=" + _convertY  +
                ",extraType=" + extraType +
                ",useStayTime=" + useStayTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Danmu danmu = (Danmu) o;

        // Only the id decides equality, and hashCode uses the same field, so two danmus with the
        // same id count as one in sets and maps even if their other fields differ.
        return danmuId.equals(danmu.danmuId);
    }

    @Override
    public int hashCode() {
        return danmuId.hashCode();
    }

    @Override
    public int compareTo(Danmu another) {
        // Orders by like count, ascending; equal counts compare as 0 even when the ids differ.
        if (likeCount == another.likeCount) {
            return 0;
        }
        return likeCount > another.likeCount ? 1 : -1;
    }

    public boolean isSelf(){
        // Looks up the account provider through the router on each call; no provider or no author
        // gives false.
        IKKAccountDataProvider accountDataProvider = ARouter.getInstance().navigation(IKKAccountDataProvider.class);
        if(accountDataProvider == null){
            return false;
        }
        return user != null && accountDataProvider.getUserId() == user.userId;
    }

    public static final int DANMU_PADDING = 32;

    public static final Parcelable.Creator<Danmu> CREATOR = new Parcelable.Creator<Danmu>() {
        public Danmu createFromParcel(Parcel source) {
            return new Danmu(source);
        }

        public Danmu[] newArray(int size) {
            return new Danmu[size];
        }
    };

    /**
     * Matches code points in two supplementary-plane ranges written as surrogate pairs, plus a
     * block of symbols in the basic plane.
     */
    private static Pattern EMOJI_PATTERN = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]");

    public static final int COMPATIBLE_VISIBLE_PX = 5;

    public boolean hasEmoji(){

        // 判断评论中是否有表情
        Matcher m = EMOJI_PATTERN.matcher(content);
        // find succeeds at the first match anywhere in the text, so one emoji is enough.
        return m.find();
    }

    public static final int DEFAULT_TWO = 2;

    public static void setDanmuSpeed(float speedLimit) {
        speed = speedLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel format that the parcel constructor reads back;
        // the static settings are shared by all instances and are not written.
        dest.writeString(this.danmuId);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.content);
        dest.writeFloat(this.xPosition);
        dest.writeFloat(this.yPosition);
        dest.writeFloat(this.stayTime);
        dest.writeFloat(this.extendCoefficient);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.likeCount);
        dest.writeInt(this.danmuType);
        dest.writeInt(this.bubbleId);
        dest.writeInt(this.extraType);
        dest.writeByte(this.useStayTime ? (byte) 1 : (byte) 0);
    }
}
