/*
 * Holds one process-wide database and hands out its DAO objects. The private constructor builds
 * the database from the application context through KKRoomDao's factory, and inst() creates the
 * single instance lazily with double-checked locking. Every accessor delegates to the inherited
 * getDao lookup by class.
 */
package com.cyvetec.storage.db.orm;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.proguard.IKeepClass;
import com.cyvetec.library.db.AbsDaoManager;
import com.cyvetec.pay.comic.layer.gift.dao.ComicGiftDao;
import com.cyvetec.storage.db.orm.dao.AbTestSchemeDao;
import com.cyvetec.storage.db.orm.dao.DanmuBubbleDao;
import com.cyvetec.storage.db.orm.dao.DataTrackDao;
import com.cyvetec.storage.db.orm.dao.LiveDao;
import com.cyvetec.storage.db.orm.dao.OperateEntranceDao;
import com.cyvetec.storage.db.orm.dao.RecentLabelDao;
import com.cyvetec.storage.db.orm.dao.VipRemindDao;

public class DaoManager extends AbsDaoManager<DaoManager> implements IKeepClass {
    public final static String TAG = "KKDao";

    /**
     * volatile is what makes the double-checked locking in inst() correct: it stops another thread
     * from seeing a non-null reference before construction has finished.
     */
    private static volatile DaoManager sInstance;

    public AbTestSchemeDao abTestSchemeDao() {
        return getDao(AbTestSchemeDao.class);
    }

    public DataTrackDao dataTrackDao() {
        return getDao(DataTrackDao.class);
    }

    public VipRemindDao vipRemindDao() {
        return getDao(VipRemindDao.class);
    }

    public ComicGiftDao payComicGiftDao() {
        return getDao(ComicGiftDao.class);
    }

    public OperateEntranceDao operateEntranceDao() {
        return getDao(OperateEntranceDao.class);
    }

    public LiveDao liveDao() {
        return getDao(LiveDao.class);
    }

    public RecentLabelDao recentLabelDao() {
        return getDao(RecentLabelDao.class);
    }

    public DanmuBubbleDao danmuBubbleDao() {
        return getDao(DanmuBubbleDao.class);
    }

    private DaoManager() {
        super(KKRoomDao.Companion.createDatabase(Global.getApplication()));
    }

    public static DaoManager inst() {
        if (null == sInstance) {
            synchronized (DaoManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building a database.
                if (null == sInstance) {
                    sInstance = new DaoManager();

                }
            }
        }

        return sInstance;
    }
}
