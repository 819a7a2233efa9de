package com.cyvetec.comic.business.unread;

import android.content.Context;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.lib.message.model.MessageNoti;
import com.cyvetec.comic.lib.message.model.MessageNotiResponse;
import com.cyvetec.comic.lib.message.net.ComicInterface;
import com.cyvetec.library.account.api.IKKAccountDataProvider;
import com.cyvetec.library.account.api.KKAccountAction;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.tracker.util.PreferenceStorageUtil;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Unread counts of the signed-in user, by kind, and the listeners that show them (the My tab's
 * message row, the main screen). requestUnread asks the newest notices (all_new) and counts those
 * after the read cursor. The message pages report what they have seen: clearUnread empties a
 * kind, updateMaxSince moves the read cursor. Signed out, nothing is asked and every count is 0.
 */
public class UnReadManager {

    public enum Type {
        /** Notification messages. */
        NOTI
    }

    public interface UnReadChangeListener {
        void onChange(Type type);
    }

    private static final UnReadManager INSTANCE = new UnReadManager();

    private final Map<Type, Integer> counts = new EnumMap<>(Type.class);
    private final CopyOnWriteArraySet<UnReadChangeListener> listeners = new CopyOnWriteArraySet<>();
    /** Newest message the user has seen; messages after it are unread. */
    private long maxSince;

    private UnReadManager() {
    }

    public static UnReadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(UnReadChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(UnReadChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Brings the counts up to date with the account (signed out: all cleared) and tells the
     * listeners.
     */
    public void refresh() {
        if (!isLoggedIn()) {
            counts.clear();
        }
        for (Type type : Type.values()) {
            notifyUnreadChanged(type);
        }
    }

    public void refresh(Context context) {
        requestUnread(context);
    }

    /**
     * Signed in, asks the newest page of notices and keeps as the NOTI count those newer than the
     * read cursor, then tells the listeners; signed out, only refreshes.
     */
    public void requestUnread(Context context) {
        if (!isLoggedIn()) {
            refresh();
            return;
        }
        // The same launch time as the notice page sends (stored once, by whichever asks first).
        long appLaunchTime = PreferenceStorageUtil.getLongValue("key_app_launch_time");
        if (appLaunchTime <= 0) {
            appLaunchTime = System.currentTimeMillis();
            PreferenceStorageUtil.setValue("key_app_launch_time", appLaunchTime);
        }
        ComicInterface.Companion.getInstance().getMessageNoti(appLaunchTime, 0, 20, "").enqueue(new UiCallBack<MessageNotiResponse>() {
            @Override
            public void onSuccessful(MessageNotiResponse response) {
                int unread = 0;
                if (response.getMessages() != null) {
                    for (MessageNoti noti : response.getMessages()) {
                        if (noti != null && noti.getSince() > maxSince) {
                            unread++;
                        }
                    }
                }
                counts.put(Type.NOTI, unread);
                notifyUnreadChanged(Type.NOTI);
            }
        });
    }

    public int getTotalCount() {
        if (!isLoggedIn()) {
            return 0;
        }
        int total = 0;
        for (Integer count : counts.values()) {
            total += count;
        }
        return total;
    }

    public void clearUnread(Type type) {
        counts.remove(type);
    }

    /**
     * Drops every count and the read cursor (sign-out, account switch) and tells the listeners.
     */
    public void clear() {
        counts.clear();
        maxSince = 0;
        for (Type type : Type.values()) {
            notifyUnreadChanged(type);
        }
    }

    public void updateMaxSince(long maxSince) {
        if (maxSince > this.maxSince) {
            this.maxSince = maxSince;
        }
    }

    private static boolean isLoggedIn() {
        IKKAccountDataProvider account = ARouter.getInstance().navigation(IKKAccountDataProvider.class);
        return account != null && account.isLogin();
    }

    public void notifyUnreadChanged(Type type) {
        for (UnReadChangeListener listener : listeners) {
            listener.onChange(type);
        }
    }

    /**
     * A new or removed account starts from nothing read and no counts.
     */
    public void onAccountChange(KKAccountAction action) {
        if (KKAccountAction.ADD.equals(action) || KKAccountAction.REMOVE.equals(action)) {
            clear();
        }
    }
}
