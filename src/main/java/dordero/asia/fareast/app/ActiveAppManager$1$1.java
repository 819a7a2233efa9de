package dordero.asia.fareast.app;

import android.content.Context;

import com.cyvetec.comic.rest.model.API.EmptyDataResponse;
import com.cyvetec.library.businessbase.storage.kv.DefaultSharePrefUtil;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;

import dordero.asia.fareast.KKMHApp;

/**
 * Result callback for the activation request made by the ActiveAppManager$1 task.
 */
class ActiveAppManager$1$1 implements UiCallBack {

    final ActiveAppManager$1 task;

    ActiveAppManager$1$1(ActiveAppManager$1 task) {
        this.task = task;
    }

    @Override
    public void onSuccessful(Object response){
        EmptyDataResponse response2 = (EmptyDataResponse)response;
        handleActivateResponse(response2);
    }

    /**
     * Clearing the flag makes every later activateIfNeeded call return at once.
     */
    public void handleActivateResponse(EmptyDataResponse emptyDataResponse) {
        //激活成功，不再需要激活
        DefaultSharePrefUtil.putBoolean("key_need_activate", false);
    }

    @Override
    public void onFailure(NetException e) {
        //失败后延迟重试激活
        if (ActiveAppManager.mainHandler != null) {
            // activateIfNeeded rechecks the flag, so a retry that fires after a later success does
            // nothing.
            ActiveAppManager.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Context context = KKMHApp.getInstance();
                    if (context != null) {
                        task.manager.activateIfNeeded(context);
                    }
                }
            }, ActiveAppManager.retryDelayMs);
        }
    }
}
