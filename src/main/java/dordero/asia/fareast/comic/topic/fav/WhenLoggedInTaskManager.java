/*
 * Defers a task until the user is logged in. The single instance registers itself as an account
 * listener when it is first created. runWhenLoggedIn must be called on the main thread: it runs
 * the task at once if logged in, and otherwise opens login and keeps the task as the one pending
 * task. An ADD account event runs and clears that task, while a CANCEL event tells a CompleteTask
 * it was cancelled and clears it.
 */
package dordero.asia.fareast.comic.topic.fav;

import android.content.Context;
import android.os.Looper;

import com.cyvetec.library.account.api.KKAccountAction;
import com.cyvetec.library.account.api.KKAccountChangeListener;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;

/**
 * 集中管理需要登录任务并在登录后执行执行
 */
public final class WhenLoggedInTaskManager implements KKAccountChangeListener {
    /**
     * Only one task is held, so a second deferred call before login replaces the first, which then
     * never runs or hears of cancellation.
     */
    private Task pendingTask;

    private WhenLoggedInTaskManager() {
        AccountManager.addAccountListener(this);
    }

    /**
     * Uses the holder-class idiom: the instance and its listener registration come into being on
     * the first call, and class loading guarantees there is only one.
     */
    public static WhenLoggedInTaskManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 如果未登录，则执行登录操作
     *
     * @param context     context
     * @param triggerId   参数透传
     * @param triggerPage 参数透传
     * @return 是否启动登录页面进行登录，如果已经登录，则返回false
     */
    private boolean startLoginIfNeeded(Context context, String triggerId, String triggerPage) {
        if (!AccountManager.isLoggedIn()) {
            AccountManager.login(context);
            return true;
        }
        return false;
    }

    /**
     * 判断用户是否登录，如果未登录，则进入登录页，在用户登录后执行操作，
     * <p>
     * 注意：用户未登录，则不执行操作，如果用户之后没有登录，则不执行操作
     *
     * @param context     context
     * @param task        after login task
     * @param triggerId   参数透传
     * @param triggerPage 参数透传
     */
    public void runWhenLoggedIn(Context context, Task task,
                                String triggerId, String triggerPage) {
        // A null task returns before the thread check, so it is ignored even when called off the
        // main thread.
        if (task == null) {
            return;
        }
        checkMainThread();
        boolean loginNeeded = startLoginIfNeeded(context, triggerId, triggerPage);
        if (loginNeeded) {
            pendingTask = task;
        } else {
            task.execute();
        }
    }

    @Override
    public void onChange(KKAccountAction kkAccountAction) {
        // Any action other than ADD or CANCEL leaves the pending task in place for a later event;
        // every action is logged.
        if (KKAccountAction.ADD.equals(kkAccountAction)) {
            if (pendingTask != null) {
                pendingTask.execute();
            }
            pendingTask = null;
        } else if (KKAccountAction.CANCEL.equals(kkAccountAction)) {
            if (pendingTask instanceof CompleteTask) {
                ((CompleteTask) pendingTask).onCancelled();
            }
            pendingTask = null;
        }
        LogUtil.log(WhenLoggedInTaskManager.class.getName(),
                "onChange, action: " + (kkAccountAction == null ? "null" : kkAccountAction.toString()));
    }

    private void checkMainThread() {
        Looper looper = Looper.getMainLooper();
        if (looper.getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    private static final class SingletonHolder {
        private static final WhenLoggedInTaskManager INSTANCE = new WhenLoggedInTaskManager();
    }

    public interface Task {
        void execute();
    }

    public interface CompleteTask extends Task {
        void onCancelled();
    }
}
