package dordero.asia.fareast.main.controller;

import android.os.Message;

import com.cyvetec.library.base.utils.NoLeakHandler;

import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.popView.manager.PopWindowController;
import dordero.asia.fareast.storage.StorageManager;

/**
 * Work the main screen does a little after it is up: the home pop window, then the free-space
 * check. Messages go through MainActivity's leak-free handler, so none runs after the activity is
 * gone.
 */
public class DelayTaskController extends AbstractFeatureController {
    private static final int MSG_SHOW_POP_WINDOW = 1;
    private static final int MSG_CHECK_STORAGE = 2;
    private static final long POP_WINDOW_DELAY_MS = 1000L;
    private static final long CHECK_STORAGE_DELAY_MS = 3000L;

    private final NoLeakHandler handler;

    DelayTaskController(MainActivity activity, MainAccess access) {
        super(activity, access);
        handler = new NoLeakHandler(activity);
    }

    @Override
    void onMainReady() {
        super.onMainReady();
        handler.sendEmptyMessageDelayed(MSG_SHOW_POP_WINDOW, POP_WINDOW_DELAY_MS);
        handler.sendEmptyMessageDelayed(MSG_CHECK_STORAGE, CHECK_STORAGE_DELAY_MS);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_POP_WINDOW:
                new PopWindowController(activity).showAwardLayer();
                break;
            case MSG_CHECK_STORAGE:
                StorageManager.INSTANCE.checkStorage2ShowTip(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
