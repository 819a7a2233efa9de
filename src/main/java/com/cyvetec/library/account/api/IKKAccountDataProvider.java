package com.cyvetec.library.account.api;

import com.cyvetec.android.arouter.facade.template.IProvider;
import com.cyvetec.library.account.model.LastSignIn;
import com.cyvetec.library.account.model.SignUserInfo;

/**
 * Read side of the signed-in account, found through the router
 * (libabroadcomponentaccount's IAccountDataProvider implements it).
 */
public interface IKKAccountDataProvider extends IProvider {

    boolean isLogin();

    /**
     * The signed-in user's id; -1 when nobody is signed in.
     */
    long getUserId();

    /**
     * The id that keys a guest's local data while nobody is signed in.
     */
    long getGuestId();

    /**
     * The last sign-in the server knows for this device (may be empty).
     */
    LastSignIn getLastSignIn();

    SignUserInfo getSignUserInfo();
}
