package com.cyvetec.library.libabroadcomponentaccount.libapi.model;

import com.cyvetec.library.net.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in methods of the account (v2/passport/oauth/list): its KK id, email and each
 * third-party provider, bound or not.
 */
public class ThirdAccountListResponse extends BaseModel {

    public static final String LOGIN_TYPE_WECHAT = "WeChat";
    public static final String LOGIN_TYPE_WEIBO = "Weibo";

    /** Provider of a header row; its bindType is the header's text. */
    private static final String PROVIDER_TITLE = "title";

    @SerializedName("accounts")
    private List<ThirdAccount> accounts;

    /**
     * The rows of the linked-accounts list: a header, then every account.
     */
    public List<ThirdAccount> buildData() {
        List<ThirdAccount> rows = new ArrayList<>();
        if (accounts == null || accounts.isEmpty()) {
            return rows;
        }
        ThirdAccount title = new ThirdAccount();
        title.provider = PROVIDER_TITLE;
        title.bindType = "Linked accounts";
        rows.add(title);
        rows.addAll(accounts);
        return rows;
    }

    public static class ThirdAccount extends BaseModel {

        /** "kkid", "email", "google", "facebook", ... */
        @SerializedName("provider")
        private String provider;

        @SerializedName("nickname")
        private String nickname;

        /** The label shown for the row; empty to show the provider's name. */
        @SerializedName("bind_type")
        private String bindType;

        @SerializedName("is_bind")
        private boolean bind;

        public String getProvider() {
            return provider;
        }

        public String getNickname() {
            return nickname;
        }

        public String getBindType() {
            return bindType;
        }

        public boolean isBind() {
            return bind;
        }
    }
}
