package dordero.asia.fareast.comic.ui.photo.preview;

import android.os.Handler;

import com.cyvetec.library.businessbase.mvp.BasePresent;
import com.cyvetec.library.businessbase.mvp.BindV;

/**
 * Hides the preview's save and original-size actions a while after they were last used, on the
 * activity's handler.
 */
public class TouchSaveImageViewPresent extends BasePresent {
    static final long GONE_DELAY = 3000;

    @BindV
    TouchSaveImageViewPresentListener listener;

    private Handler handler;
    private final Runnable goneTask = () -> listener.hideActionViews();
    private final Runnable visibleTask = () -> listener.refreshBottomBar();

    public void bindHandler(Handler handler) {
        this.handler = handler;
    }

    public void touchSaveImageViewGone() {
        cancelGoneTask();
        handler.postDelayed(goneTask, GONE_DELAY);
    }

    public void cancelGoneTask() {
        if (handler != null) {
            handler.removeCallbacks(goneTask);
        }
    }

    public void cancelVisibleTask() {
        if (handler != null) {
            handler.removeCallbacks(visibleTask);
        }
    }

    public interface TouchSaveImageViewPresentListener {
        void hideActionViews();

        void refreshBottomBar();
    }
}
