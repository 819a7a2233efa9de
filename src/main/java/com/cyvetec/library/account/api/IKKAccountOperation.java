package com.cyvetec.library.account.api;

import android.content.Context;

import com.cyvetec.android.arouter.facade.template.IProvider;
import com.cyvetec.library.account.launch.LaunchLogin;
import com.cyvetec.library.account.model.LoginGuide;

/**
 * Account actions, found through the router (libabroadcomponentaccount's KKAccountOperation
 * implements it).
 */
public interface IKKAccountOperation extends IProvider {

    void addAccountChangeListener(KKAccountChangeListener listener);

    void removeAccountChangeListener(KKAccountChangeListener listener);

    void startLogin(Context context);

    void startLogin(Context context, LaunchLogin launchLogin);

    /**
     * Opens the login when nobody is signed in; true when it had to (the caller stops there).
     */
    boolean launchLoginIfNeeded(Context context, LaunchLogin launchLogin);

    /**
     * Runs the task once a login has been asked for from the given source.
     */
    void executeTask(Context context, Task task, String source, String extra);

    void logout(Context context);

    /**
     * The server said the session is gone while the app still thinks it is signed in.
     */
    void handleLoginExpired(Context context);

    boolean isSelf(long userId);

    void updateLoginGuides(LoginGuide discoverLoginGuide, LoginGuide historyLoginGuide);
}
