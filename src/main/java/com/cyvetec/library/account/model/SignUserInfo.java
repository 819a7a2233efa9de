package com.cyvetec.library.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's own profile, as v2/passport/user/me answers it and as it is kept locally
 * (AccountSharePrefUtil).
 */
public class SignUserInfo {

    @SerializedName("id")
    private String id = "";

    @SerializedName("nickname")
    private String nickname = "";

    @SerializedName("avatar_url")
    private String avatar_url = "";

    @SerializedName("email")
    private String email = "";

    @SerializedName("phone")
    private String phoneNumber = "";

    @SerializedName("birthday")
    private String birthday = "";

    @SerializedName("gender")
    private int gender;

    /** Registration time in ms. */
    @SerializedName("register_time")
    private long registerTime;

    /** Coin balance; below 0 while the account owes coins. */
    @SerializedName("property")
    private int property;

    /** 1 while the server asks the user to change the nickname (msg_nickname says why). */
    @SerializedName("alter_nickname")
    private int alterNickName;

    @SerializedName("msg_nickname")
    private String msgNickName = "";

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public int getGender() {
        return gender;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public int getProperty() {
        return property;
    }

    public boolean isNeedAlterNickName() {
        return alterNickName == 1;
    }

    public String getMsgNickName() {
        return msgNickName;
    }
}
