/*
 * Base activity that ties each screen into page tracking and offers a shared loading-state check.
 * A KKActivityTrackContext is created in handleCreate and then driven by the lifecycle: onStart,
 * onPageOpen on resume and onDestroy on teardown, alongside TrackAspect open, close and destroy
 * events. Every setContentView variant binds the resulting root view to the activity through
 * ViewUtil. Page identity methods return neutral defaults that subclasses override.
 */
package com.cyvetec.library.businessbase.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyvetec.library.arch.base.BaseArchActivity;
import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.base.utils.ErrorReporter;
import com.cyvetec.library.base.utils.ViewUtil;
import com.cyvetec.library.businessbase.track.KKActivityTrackContext;
import com.cyvetec.library.collector.trackcontext.IPageTrackContext;
import com.cyvetec.library.collector.trackcontext.PageTrackContext;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.library.ui.loading.IKKLoading;
import com.cyvetec.library.view.exposure.aop.ViewExposureAop;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

/**
 * 项目中Activity的统一基类
 */
public class BaseActivity extends BaseArchActivity implements IPageTrackContext {

    private ProgressDialog progressDialog;
    private IKKLoading loading;
    protected KKActivityTrackContext trackContext;

    /**
     * trackContext is built before super.handleCreate, and later callbacks such as onStart
     * dereference it without a null check, so it must exist before any of them run.
     */
    @Override
    public void handleCreate(Bundle savedInstanceState) {
        trackContext = new KKActivityTrackContext(this);
        super.handleCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        trackContext.onStart();
        super.onStart();
    }

    /**
     * Page-open tracking runs after super.onResume, so it fires on every return to the foreground,
     * not only the first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        trackContext.onPageOpen();
        TrackAspect.trackPageOpen(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ViewUtil.bindActivity(view, this);
    }

    /**
     * setContentView(int) hands back no view, so the root is looked up as the android.R.id.content
     * container before binding.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewUtil.bindActivity(ViewExposureAop.findViewById(this, android.R.id.content, "com.cyvetec.library.businessbase.ui.BaseActivity : setContentView : (I)V"), this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ViewUtil.bindActivity(view, this);
    }

    /**
     * Page close is recorded on each pause, pairing with the open recorded in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TrackAspect.trackPageClose(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        ActivityRecordMgr.getInstance().recordFragment(fragment);
    }

    /**
     * Tracking is closed out before super.handleDestroy tears down the base activity.
     */
    @Override
    public void handleDestroy() {
        TrackAspect.trackPageDestroy(this);
        trackContext.onDestroy();
        super.handleDestroy();
    }

    /**
     * 判断是否加载的中的"正在加载中..."状态
     *
     * @return true 已显示 false 未显示
     */
    public boolean isLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return true;
        }
        if (loading != null && loading.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 隐藏加载中对话框
     */
    public void dismissLoading() {
        // Does nothing once the activity is finishing. Only one indicator is dismissed per call,
        // with the progress dialog taking precedence; its reference is then cleared so isLoading
        // no longer sees it. Any exception is reported and swallowed.
        try {
            if (isFinishing())
                return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            } else if (loading != null && loading.isShowing()) {
                loading.dismiss();
                loading = null;
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            e.printStackTrace();
        }
    }

    @Override
    public PageTrackContext getPageContext() {
        return trackContext;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public boolean fragUnCreateConfig() {
        return FragmentCreateConfigManager.isUnCreateEnabled();
    }

    /**
     * Defaults are not a main page, an empty page name and no level; subclasses override these to
     * identify themselves to tracking.
     */
    @Override
    public boolean isMainPage() {
        return false;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public Level getPageLevel() {
        return null;
    }

    @Override
    public void addData2TrackContext(String key, Object value) {
        trackContext.addData(key, value);
    }

    /**
     * Routes through the wrapped track context's addDataForLastContext instead of the page's own
     * addData used by addData2TrackContext.
     */
    @Override
    public void addData2LastTrackContext(String key, Object value) {
        trackContext.getTrackContext().addDataForLastContext(key, value);
    }

    @Override
    protected boolean useDefaultFontSize() {
        return true;
    }
}
