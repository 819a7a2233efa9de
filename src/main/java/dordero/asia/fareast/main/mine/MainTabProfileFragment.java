/*
 * Base profile tab that tracks whether the tab is visible to the user. It combines the visibility
 * hint with resume and pause, and logs each change when debug logging is on. Showing the tab
 * clears the static tracking parameters and notifies the floating window helper. Subclasses supply
 * the header view, recharge, settings and unread badge behaviour, and create returns the final
 * subclass.
 */
package dordero.asia.fareast.main.mine;

import androidx.fragment.app.Fragment;

import com.cyvetec.app.floatwindow.HomeFloatWindowUtils;
import com.cyvetec.comic.librarybusinesscomicbase.tracker.KKTrackStaticParam;
import com.cyvetec.comic.ui.fragment.MainBaseFragment;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.main.mine.IProfileHeaderView;

/**
 * <p>
 * 我的tab
 */
@KKTrackPage(level = Level.LEVEL1, note = "首页-我的", page = "My")
@ModelTrack(modelName = "My")
public abstract class MainTabProfileFragment extends MainBaseFragment {
    /**
     * Last reported visibility; updateUserVisible changes it only when the new value differs.
     */
    private boolean userVisible;

    public static MainTabProfileFragment create() {
        return MainTabFinalProfileFragment.newInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed tab counts as visible only when its hint is set, so a resumed tab that is
        // hidden stays invisible.
        if (getUserVisibleHint()) {
            updateUserVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is not updated while the fragment is finishing.
        if (isFinishing()) return;

        updateUserVisible(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause reports the tab invisible only if its hint had marked it visible.
        if (getUserVisibleHint()) {
            updateUserVisible(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Repeated reports are dropped: true followed by true changes state and logs only once.
     */
    private void updateUserVisible(boolean isVisibleToUser) {
        if (this.userVisible == isVisibleToUser) return;
        this.userVisible = isVisibleToUser;
        if (LogUtil.debugEnabled) {
            LogUtil.log(getClass().getSimpleName(), "onUserVisible， ", this.userVisible ? "界面可见" : "界面不可见");
        }
    }

    @Override public void onShow() {
        super.onShow();
        KKTrackStaticParam.clearAll();
        HomeFloatWindowUtils.onPageShow(this);
    }

    public abstract IProfileHeaderView getProfileHeaderView();
    public abstract void openRecharge();
    public abstract void openSettings();

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public Fragment getCurrentFragment() {
        // This tab reports no nested current fragment.
        return null;
    }

    public abstract void refreshUnreadBadge();
}
