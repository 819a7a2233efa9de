/*
 * Runs a queue-fed worker on its own HandlerThread. Items arrive through onItemReady and are
 * queued, and each TASK_PROCESS message on the worker looper polls one item into the subclass's
 * produce. Results that pass accept go on to the listener. Status changes go to the same listener,
 * and because the class implements DependentListener itself, one customer's output can feed
 * another. An optional idle timer stops the thread when no item is taken for idleDuration.
 * onItemReady calls start when the worker is not running, and start is what creates the thread and
 * handler.
 */
package dordero.asia.fareast.librarybase.structure.customer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.cyvetec.library.businessbase.structure.KKQueue;
import com.cyvetec.library.businessbase.util.LogUtil;

public abstract class BaseCustomer<T> implements DependentListener<T> {

    protected String tag;

    public enum Status {
        /**
         * 初始状态或生产数据用尽状态
         */
        idle,
        /**
         * 重新激活（需要外部调用）
         */
        resume,
        /**
         * 挂起
         */
        pause,
        /**
         * 生产结束
         */
        completed,
        /**
         * 终止（取消）
         */
        cancel,
        /**
         * 运行中
         */
        running,
        /**
         * 停止
         */
        stop
    }

    private static final int TASK_PROCESS = 1001;
    private static final int TASK_STOP_SELF = 1002;

    /**
     * Delay before an empty queue is checked again; 0 posts the recheck at once.
     */
    private long queueInterval;
    /**
     * Idle time after which the worker stops itself; 0 or less turns the timer off.
     */
    private long idleDuration;

    private KKQueue<T> mQueue = new KKQueue<>();
    private Status status;
    private HandlerThread mWorkThread;
    /**
     * Number of TASK_PROCESS chains that start and resume launch. With 1, postMessage removes a
     * pending message of the same type first.
     */
    private int taskCount;
    /**
     * Set when the upstream reports stop or completed; together with an empty queue it ends this
     * customer as completed.
     */
    protected boolean finished;
    /**
     * Each incoming progress replaces this value while it is 0 or less; after it turns positive it
     * stays unchanged.
     */
    protected float progress;
    private DependentListener mListener;
    private TaskHandler mHandler;

    @Override
    public void onStatusChanged(Status status) {
        // Reacts to the upstream status. stop and completed only mark the input as finished, while
        // cancel stores cancel and stops the worker. Since stop() stores stop, the pause that
        // follows then stores and reports pause.
        switch (status) {
            case stop:
            case completed:
                finished = true;
                break;
            case cancel:
                this.status = status;
                stop();
                // 取消后继续执行挂起
            case pause:
                pause();
                break;
            case resume:
                resume();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemReady(T item, float progress) {
        if (mQueue == null) {
            setStatus(Status.cancel);
            return;
        }

        if (item == null) {
            return;
        }

        if (this.progress <= 0) {
            this.progress = progress;
        }

        // Items arriving while paused also restart the worker, because start only skips when the
        // status is running.
        mQueue.add(item);

        if (status != Status.running) {
            start(taskCount);
        }
    }

    public synchronized void start(int taskCount) {
        LogUtil.log(tag, tag + "===Task start!!!!!!, status = " + status);
        if (status == Status.running) {
            return;
        }

        if (mWorkThread == null) {
            mWorkThread = new HandlerThread(getClass().getSimpleName());
            mWorkThread.start();
        }
        if (mHandler == null) {
            mHandler = new TaskHandler(mWorkThread.getLooper());
        }

        // Status must be running before posting, since postMessage drops everything while paused.
        setStatus(Status.running);
        scheduleIdleStop();

        this.taskCount = taskCount < 1 ? 1 : taskCount;
        sendTask(TASK_PROCESS);
        // The remaining chains are staggered 100 ms apart; a taskCount of 3 posts at 0, 100 and
        // 200 ms.
        for (int i = 1; i < taskCount; i++) {
            postMessage(TASK_PROCESS, i * 100);
        }
    }

    /**
     * Quitting the looper discards its pending messages. Both references are cleared so the next
     * start builds a fresh thread and handler.
     */
    public synchronized void stop() {
        LogUtil.log(tag, tag + "===Task stop!!!!!!, status = " + status);
        if (mWorkThread != null) {
            mWorkThread.quit();
            mWorkThread = null;
        }

        if (mHandler != null) {
            mHandler = null;
        }

        setStatus(Status.stop);
    }

    public void cancel() {
        stop();
        // The listener sees stop, which stop() reports, and then cancel.
        setStatus(Status.cancel);
    }

    public synchronized void pause() {
        if (status == Status.pause) {
            return;
        }

        if (mHandler != null) {
            // Clearing both message types leaves the worker idle and disarms the idle stop until a
            // resume or start.
            mHandler.removeMessages(TASK_PROCESS);
            mHandler.removeMessages(TASK_STOP_SELF);
        }

        setStatus(Status.pause);
        LogUtil.log(tag, tag + "===Task pause!!!!!!, status = " + status);
    }

    public void resume() {
        // With a live handler, the staggered TASK_PROCESS chains restart. With no handler (after
        // stop), the status settles on completed when the upstream finished and the queue is
        // empty, and on idle otherwise, with no restart. Status is assigned directly, so the
        // listener is told resume, not the new status.
        if (status != Status.pause) {
            return;
        }

        if (mHandler != null) {
            status = Status.running;
            sendTask(TASK_PROCESS);
            for (int i = 1; i < taskCount; i++) {
                postMessage(TASK_PROCESS, i * 100);
            }

        } else {
            if (finished) {
                if (mQueue != null && mQueue.size() == 0) {
                    status = Status.completed;
                } else {
                    status = Status.idle;
                }
            } else {
                status = Status.idle;
            }
        }
        notifyStatus(Status.resume);
        LogUtil.log(tag, tag + "===Task resume!!!!!!, status = " + status);
    }

    public void setListener(DependentListener listener) {
        mListener = listener;
    }

    public void setStatus(Status status) {
        this.status = status;
        notifyStatus(status);
    }

    /**
     * Runs on the worker thread for each TASK_PROCESS. The next item is polled only after produce
     * calls onExhausted, so each chain handles one item at a time.
     */
    private void checkQueue() {
        if (mQueue == null || status == Status.completed) {
            return;
        }

        LogUtil.log(tag, tag + "===mQueue.size() = " + mQueue.size() + " status = " + status);

        // This check comes before the empty check, so a finished and drained queue ends instead of
        // polling forever.
        if (finished && mQueue.isEmpty()) {
            setStatus(Status.completed);
            LogUtil.log(tag, tag + "===End checkQueue()!!!!!!!!");
            stop();
            return;

        }

        if (mQueue.isEmpty()) {
            postMessage(TASK_PROCESS, queueInterval);
        } else {
            scheduleIdleStop();
            produce(mQueue.poll(), new ProduceListener() {
                @Override
                public void onItem(Object item, float progress) {
                    if (item != null) {
                        deliver(item, progress);
                    }
                }

                @Override
                public void onExhausted() {
                    sendTask(TASK_PROCESS);
                }
            });
        }
    }

    /**
     * 传入的数据条件 accept 返回 true 则向外分发
     */
    private void deliver(Object item, float progress) {
        if (!accept(item)) {
            return;
        }

        if (mListener != null) {
            mListener.onItemReady(item, progress);
        }
    }

    public interface ProduceListener {
        /**
         * 生产的结果
         */
        void onItem(Object item, float progress);

        /**
         * 数据已穷尽
         */
        void onExhausted();
    }

    /**
     * 生产数据，结果通过 onItem 或 onExhausted 回调
     */
    protected abstract void produce(T item, ProduceListener listener);

    /**
     * 结果条件判断
     *
     * @return true 条件通过
     */
    protected abstract boolean accept(Object item);

    private class TaskHandler extends Handler {

        TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // A cancel stored by onStatusChanged is reported and the worker is stopped before the
            // message is handled. Any posts after that find no handler and are dropped.
            if (status == Status.cancel) {
                notifyStatus(Status.cancel);
                stop();
            }

            switch (msg.what) {
                case TASK_PROCESS:
                    checkQueue();
                    break;
                case TASK_STOP_SELF:
                    LogUtil.log(tag, tag + "===!!!!!!!!!!!!!!!StopSelf, idleDuration = " + idleDuration);
                    stop();
                    break;
            }
        }
    }

    private synchronized void scheduleIdleStop() {
        if (mHandler == null || idleDuration <= 0) {
            return;
        }

        // Removing the earlier TASK_STOP_SELF restarts the countdown, so only the latest one can
        // stop the worker.
        mHandler.removeMessages(TASK_STOP_SELF);
        postMessage(TASK_STOP_SELF, idleDuration);
    }

    private void notifyStatus(Status status) {
        if (mListener == null) {
            return;
        }

        mListener.onStatusChanged(status);
    }

    private void sendTask(int task) {
        postMessage(task, 0);
    }

    private synchronized void postMessage(int type, long delayed) {
        if (mHandler == null) {
            return;
        }
        // While paused, nothing is posted and pending work is cleared.
        if (status == Status.pause) {
            mHandler.removeMessages(TASK_PROCESS);
            mHandler.removeMessages(TASK_STOP_SELF);
            return;
        }
        // With a single chain, at most one message of each type stays queued; with more chains,
        // messages add up.
        if (taskCount == 1) {
            mHandler.removeMessages(type);
        }
        if (delayed > 0) {
            mHandler.sendEmptyMessageDelayed(type, delayed);
        } else {
            mHandler.sendEmptyMessage(type);
        }
    }

}
