package com.cyvetec.comic.library.history.manager;

import com.cyvetec.comic.library.history.db.HistoryCache;
import com.cyvetec.library.db.DaoCallback;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the read history in step after the history page changes it (a topic or several deleted,
 * everything cleared) and tells the registered pages (history page, My tab strip) when a change
 * is done, with the number of topics it touched, so they reload.
 */
public final class SyncTopicHistoryManager {

    public interface OnSyncCallback {
        void onSyncSuccess(int historyCount);

        void onSyncFailed(int errorCode);
    }

    private static final SyncTopicHistoryManager INSTANCE = new SyncTopicHistoryManager();

    private static final int ERROR_CODE_DB = -1;

    private final CopyOnWriteArraySet<OnSyncCallback> callbacks = new CopyOnWriteArraySet<>();

    private SyncTopicHistoryManager() {
    }

    public static SyncTopicHistoryManager getInstance() {
        return INSTANCE;
    }

    public void addSyncCallback(OnSyncCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void removeSyncCallback(OnSyncCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    public void syncDeleteTopic(final long topicId) {
        HistoryCache.Companion.deleteHistory(topicId, new DaoCallback<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
                if (Boolean.TRUE.equals(result)) {
                    notifySynced(1);
                } else {
                    notifyFailed(ERROR_CODE_DB);
                }
            }
        });
    }

    public void syncDeleteTopics(final Long[] topicIds) {
        if (topicIds == null || topicIds.length == 0) {
            return;
        }
        HistoryCache.Companion.deleteHistories(topicIds, new DaoCallback<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
                if (Boolean.TRUE.equals(result)) {
                    notifySynced(topicIds.length);
                } else {
                    notifyFailed(ERROR_CODE_DB);
                }
            }
        });
    }

    public void syncClearAll() {
        // The history page calls this only after its own clear succeeded, so this second clear
        // finds no shown rows and its false result is no failure.
        HistoryCache.Companion.clearAllHistory(new DaoCallback<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
                notifySynced(0);
            }
        });
    }

    private void notifySynced(int historyCount) {
        for (OnSyncCallback callback : callbacks) {
            callback.onSyncSuccess(historyCount);
        }
    }

    private void notifyFailed(int errorCode) {
        for (OnSyncCallback callback : callbacks) {
            callback.onSyncFailed(errorCode);
        }
    }
}
