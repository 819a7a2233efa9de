package com.cyvetec.library.account.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user as other users see it: in comments, cards, rankings, messages and the profile header.
 */
public class User implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("msg_nickname")
    private String msgNickName;

    @SerializedName("avatar_url")
    private String avatar_url;

    /** 12 is an official account (LaunchPersonalParam). */
    @SerializedName("user_role")
    private int userRole;

    @SerializedName("vip")
    private boolean vip;

    @SerializedName("vip_icon")
    private String vipIcon;

    @SerializedName("head_charm")
    private HeadCharm headCharm;

    @SerializedName("user_tags")
    private List<UserTag> userTagList;

    @SerializedName("nameplate_image")
    private String nameplateImage;

    @SerializedName("nameplate_id")
    private int nameplateId;

    @SerializedName("reward_honour_title")
    private String rewardHonourTitle;

    /** JSON text of the reward extras (RewardUserExtra). */
    @SerializedName("reward_extra")
    private String rewardExtra;

    public User() {
    }

    protected User(Parcel in) {
        id = in.readLong();
        nickname = in.readString();
        msgNickName = in.readString();
        avatar_url = in.readString();
        userRole = in.readInt();
        vip = in.readByte() != 0;
        vipIcon = in.readString();
        headCharm = in.readParcelable(HeadCharm.class.getClassLoader());
        userTagList = in.createTypedArrayList(UserTag.CREATOR);
        nameplateImage = in.readString();
        nameplateId = in.readInt();
        rewardHonourTitle = in.readString();
        rewardExtra = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMsgNickName() {
        return msgNickName;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getUserRole() {
        return userRole;
    }

    public boolean isVip() {
        return vip;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public HeadCharm getHeadCharm() {
        return headCharm;
    }

    /** The avatar frame's image, null without a frame. */
    public String getHeadCharmUrl() {
        return headCharm == null ? null : headCharm.getUrl();
    }

    public List<UserTag> getUserTagList() {
        return userTagList;
    }

    public String getNameplateImage() {
        return nameplateImage;
    }

    public int getNameplateId() {
        return nameplateId;
    }

    public String getRewardHonourTitle() {
        return rewardHonourTitle;
    }

    public String getRewardExtra() {
        return rewardExtra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(nickname);
        dest.writeString(msgNickName);
        dest.writeString(avatar_url);
        dest.writeInt(userRole);
        dest.writeByte((byte) (vip ? 1 : 0));
        dest.writeString(vipIcon);
        dest.writeParcelable(headCharm, flags);
        dest.writeTypedList(userTagList);
        dest.writeString(nameplateImage);
        dest.writeInt(nameplateId);
        dest.writeString(rewardHonourTitle);
        dest.writeString(rewardExtra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
