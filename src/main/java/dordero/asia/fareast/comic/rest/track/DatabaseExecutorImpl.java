/*
 * Lets the tracker SDK run its database work by handing each Runnable to the app's shared
 * DatabaseExecutor.
 */
package dordero.asia.fareast.comic.rest.track;

import com.cyvetec.library.businessbase.storage.db.DatabaseExecutor;
import com.cyvetec.library.tracker.sdk.IDatabaseExecutor;

/**
 * 数据库线程池通过本地化执行提交任务
 */
public class DatabaseExecutorImpl implements IDatabaseExecutor {
    @Override
    public void execute(Runnable r) {
        DatabaseExecutor.execute(r);
    }
}
