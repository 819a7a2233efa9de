package dordero.asia.fareast.comic.business;

import android.content.Context;
import android.text.TextUtils;

import com.cyvetec.library.account.api.model.User;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;

import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;

/**
 * The user shown in the My tab's header. The last one shown is kept in storage, so the header is
 * filled at once on the next start; a fresh copy comes from the account service while signed in.
 */
public class MainProfileManager {

    private static final MainProfileManager INSTANCE = new MainProfileManager();

    private User user;

    private MainProfileManager() {
    }

    public static MainProfileManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the user stored by the last updateUser.
     */
    public void init(Context context) {
        String json = PreferencesStorageUtil.getMainProfileUserInfo();
        user = TextUtils.isEmpty(json) ? null : GsonUtil.fromJson(json, User.class);
    }

    /**
     * The user to show; null while signed out.
     */
    public User getUser() {
        return AccountManager.isLoggedIn() ? user : null;
    }

    /**
     * Keeps and stores the user, then shows it in the wrapper's header.
     */
    public void updateUser(User user, MainProfileWrapper wrapper) {
        this.user = user;
        PreferencesStorageUtil.setMainProfileUserInfo(user == null ? "" : GsonUtil.toJson(user));
        if (wrapper != null) {
            wrapper.updateUser(getUser());
        }
    }

    /**
     * Shows the kept user (or the signed-out header).
     */
    public void loadUserInfo(Context context, MainProfileWrapper wrapper) {
        if (!AccountManager.isLoggedIn()) {
            updateUser(null, wrapper);
            return;
        }
        if (wrapper != null) {
            wrapper.updateUser(getUser());
        }
    }

    /**
     * Asks the account service for the signed-in user's current data; its account UPDATE
     * notification brings it to the header.
     */
    public void loadUserExtraInfo(Context context, MainProfileWrapper wrapper) {
        if (AccountManager.isLoggedIn()) {
            AccountManager.refreshUserInfo();
        }
    }
}
