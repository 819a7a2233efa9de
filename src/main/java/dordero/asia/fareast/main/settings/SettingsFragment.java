/*
 * Runs the settings screen: after the base onCreateView, it shows the cache size, wires each row
 * to a navigation, cache-clearing or logout action, and listens for account changes and
 * server-switch events. The disk cache size is measured on a pool thread and handed to a
 * main-looper handler, with isViewDestroyed and cleaningCache checked on both sides so late
 * results are dropped. Listener and EventBus registration in onCreateView are undone in
 * onDestroyView, so the two must stay paired. Logout, from the dialog or from a server switch,
 * signs out first, then clears local account data and cookies and may kill the process.
 */
package dordero.asia.fareast.main.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dordero.asia.fareast.common.dialog.DialogButtonConfig;
import com.dordero.asia.fareast.common.dialog.DialogTextConfig;
import com.dordero.asia.fareast.common.dialog.DialogUtil;
import com.dordero.asia.fareast.common.ext.ToastExtKt;
import com.dordero.asia.fareast.common.track.model.ClickModel;
import com.dordero.asia.fareast.common.track.tracker.ClickTracker;
import com.dordero.northus.eng.R;
import com.cyvetec.client.library.gaea.GaeaDefaultActivity;
import com.cyvetec.comic.business.unread.UnReadManager;
import com.cyvetec.comic.event.SwitchServerEvent;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.library.account.api.KKAccountAction;
import com.cyvetec.library.account.api.KKAccountChangeListener;
import com.cyvetec.library.base.utils.ActivityUtils;
import com.cyvetec.library.base.utils.ErrorReporter;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.businessbase.callback.OnResultCallback;
import com.cyvetec.library.businessbase.ui.ButterKnifeFragment;
import com.cyvetec.library.businessbase.util.FragmentUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.library.ui.nightmode.NightModeManager;
import com.cyvetec.library.ui.view.FormItemView;
import com.cyvetec.library.ui.view.KKLayoutButton;
import com.cyvetec.utils.FileUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.comic.fresco.FrescoUtil;
import dordero.asia.fareast.comic.network.NetWorkEnvHelper;
import dordero.asia.fareast.dev.DeveloperOptions;
import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.navigation.NavUtils;
import dordero.asia.fareast.storage.cache.KKCacheManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

@KKTrackPage(level = Level.NORMAL, page = "Setting")
@ModelTrack(modelName = "Setting")
public class SettingsFragment extends ButterKnifeFragment implements View.OnClickListener, KKAccountChangeListener {
    public static final String TAG = "SettingsFragment";
    /**
     * Created on the first show while attached and reused after that; dismissed after logout and
     * again in onDestroyView.
     */
    private ProgressDialog progressDialog;
    private boolean needsRefresh;
    @BindView(R.id.more_logout)
    KKLayoutButton loginOut;

    /**
     * Starts true, goes false in onCreateView and true again in onDestroyView; the cache-size task
     * and handler read it to drop results that arrive when there is no view.
     */
    boolean isViewDestroyed = true;

    /**
     * Set when the user clears the cache and reset only by the next onCreateView, so a size
     * measured before clearing cannot overwrite the zero shown afterwards.
     */
    boolean cleaningCache = false;

    @BindView(R.id.clean_cache_layout)
    FormItemView mCleanCacheLL;

    @BindView(R.id.send_feedback)
    View sendFeedbackRL;

    @BindView(R.id.push_notifunotification)
    View pushNotifunotificationRL;

    @BindView(R.id.more_appraise)
    View mCheckUpdate;

    @BindView(R.id.user_agreement)
    View mUserAgreementLayout;

    @BindView(R.id.privacy_policy)
    View mPrivacyPolicy;

    @BindView(R.id.btn_developer_options)
    View mBtnDeveloperOptions;

    @BindView(R.id.setting_pwd_layout)
    FormItemView settingPasswordLayout;


    private String satisfactionSurveyUrl = "satisfactionSurveyUrl";
    /**
     * Formatted size text: null until the first measurement arrives, then set to the formatted
     * zero after clearing.
     */
    private String cacheSize = null;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Bound to the main looper so the subtitle update runs on the UI thread; only what 0 with a
     * non-null obj is applied. The flags are checked again here because they can change after the
     * message is posted.
     */
    private Handler cacheSizeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isViewDestroyed || cleaningCache) {
                return;
            }
            if (msg.what == 0 && msg.obj != null) {
                cacheSize = String.valueOf(msg.obj);
                mCleanCacheLL.setSubtitle(cacheSize);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bound fields below are used only after this call returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Developer options appear only when LogUtils.debugEnabled is on; otherwise the button
        // keeps its layout visibility and gets no listener.
        if (LogUtils.debugEnabled) {
            showDeveloperOptions();
        }
        mCleanCacheLL.showIcon(false);
        // Cleared before loadCacheSize starts; otherwise the task and handler would discard the
        // measured size.
        isViewDestroyed = false;
        cleaningCache = false;
        loadCacheSize();
        // Paired with removeAccountListener in onDestroyView.
        AccountManager.addAccountListener(this);
        bindClickListeners();
        // The system permission row is not a bound field, so its listener is set through
        // findViewById.
        view.findViewById(R.id.system_permission).setOnClickListener(this);
        resetPasswordLayout();
        // The logout button is made visible here only for a logged-in user; otherwise it keeps the
        // visibility set in the layout.
        if (AccountManager.isLoggedIn()) {
            loginOut.setVisibility(View.VISIBLE);
        }
        // Unregistered in onDestroyView; EventBus rejects registering the same subscriber twice,
        // so the pair must stay balanced.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.setting_pwd_layout).setOnLongClickListener(longClickedView -> onPasswordLayoutLongClick(longClickedView));
    }

    /**
     * Returning true consumes the long click, so the row's ordinary click listener does not also
     * fire.
     */
    private boolean onPasswordLayoutLongClick(View view) {
        AccountManager.runIfLoggedIn(getContext(), () -> onLoginSuccess());
        return true;
    }

    /**
     * Opens the account binding screen through clearAccountData, then shows the logout button.
     */
    private void onLoginSuccess() {
        clearAccountData();
        loginOut.setVisibility(View.VISIBLE);
    }

    private void bindClickListeners() {
        loginOut.setOnClickListener(this);
        settingPasswordLayout.setOnClickListener(this);
        mCheckUpdate.setOnClickListener(this);
        mUserAgreementLayout.setOnClickListener(this);
        mPrivacyPolicy.setOnClickListener(this);
        mCleanCacheLL.setOnClickListener(this);
        sendFeedbackRL.setOnClickListener(this);
        pushNotifunotificationRL.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    /**
     * 加载缓存大小
     */
    private void loadCacheSize() {
        // The size is measured only when the Fresco disk cache is on the SD card; otherwise the
        // subtitle keeps its layout value.
        if (FrescoImageHelper.isDiskCacheInSDCard()) {
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String cs = FileUtil.formatSize(getActivity(), FrescoUtil.getDiskCacheSize());
                    // Checked after the slow size computation, because the view may have been
                    // destroyed or the cache cleared in the meantime; the handler checks once more
                    // on delivery.
                    if (isViewDestroyed || cacheSizeHandler == null || cleaningCache) {
                        return;
                    }
                    Message msg = cacheSizeHandler.obtainMessage(0);
                    msg.obj = cs;
                    cacheSizeHandler.sendMessage(msg);
                }
            });
        }
    }

    private void showDeveloperOptions() {
        mBtnDeveloperOptions.setVisibility(View.VISIBLE);
        mBtnDeveloperOptions.setOnClickListener(this);
    }

    /**
     * needRestart and event are true and non-null for a server switch, and false and null from the
     * logout dialog. The progress dialog appears only while the fragment is valid.
     */
    private void logout(boolean needRestart, SwitchServerEvent event) {
        if (!FragmentUtils.isFragmentInvalid(this)) {
            showProgressDialog(getString(com.dordero.gaea.R.string.logout_account_running));
        }
        AccountManager.signOut(new OnResultCallback<Boolean>() {
            @Override
            public void call(Boolean result) {
                // The callback may arrive after the screen has gone, so the dialog is dismissed
                // only while the activity is still valid and not finishing.
                if (!Utility.isActivityInvalid(getActivity()) && !isFinishing()) {
                    dismissProgressDialog();
                }
                // On success, local account state and cookies are cleared, the event's server type
                // is applied and a restart is considered; a failed sign-out shows the
                // server-switch error, even for a plain logout.
                if (result) {
                    AccountManager.logout(getActivity());
                    CookieSharePrefUtil.INSTANCE.clearCookies();
                    if (event != null) {
                        NetWorkEnvHelper.INSTANCE.setNetStatus(event.getServerType());
                    }
                    restartApp(needRestart);
                } else {
                    NetWorkEnvHelper.INSTANCE.showSwitchError();
                }
            }
        });
    }

    private void restartApp(boolean needsRestart) {
        // The process is killed only when a restart was requested and LogUtil.debugEnabled is on, 400 ms
        // after the call.
        if (needsRestart && LogUtil.debugEnabled) {
            ThreadPoolUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }
            }, 400);
        }
    }

    private void clearCache() {
        // The toast is built from cacheSize before it is reset, so it reports the size last
        // measured; the subtitle then shows the formatted zero.
        KKCacheManager.getInstance().clearAll();
        ToastExtKt.showSuccessToast(ResourcesUtils.getString(R.string.clear_cache_sucess_num, cacheSize));
        cacheSize = FileUtil.formatSize(getActivity(), 0);
        mCleanCacheLL.setSubtitle(cacheSize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Timber applies a tag set this way only to the next log call on the same thread.
        Timber.tag(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
        }
        // Runs on each resume, so the password row comes back visible with an empty subtitle every
        // time the screen returns.
        resetPasswordLayout();
    }

    /**
     * 显示进度对话框
     */
    private void showProgressDialog(String msg) {
        try {
            // The dialog is created only while attached to an activity; if it is already showing,
            // its message is left unchanged.
            if (progressDialog == null && getActivity() != null) {
                progressDialog = new ProgressDialog(getActivity());
            }
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setMessage(msg);
                progressDialog.setIndeterminateDrawable(UIUtil.getDrawable(com.dordero.gaea.R.anim.progress_bar_loading));
                NightModeManager.getInstance().applyNightMode(progressDialog);
                // Shown only when the fragment is added and its context is still valid; any
                // exception in this block is reported instead of thrown.
                if (isAdded() && !ActivityUtils.isActivityInvalid(getContext())) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * 关闭进度对话框
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog does not outlive the view; the flag is set before pending
        // what 0 messages are removed, and both listeners are dropped before super runs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isViewDestroyed = true;
        LogUtil.log("onDestroyView");
        if (cacheSizeHandler != null) {
            cacheSizeHandler.removeMessages(0);
        }
        AccountManager.removeAccountListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each case maps one row's view ID to its action; the tracking call after the switch runs
        // for every click, including unknown IDs.
        switch (v.getId()) {

            case R.id.clean_cache_layout:
                // Set before clearing, so any size measurement still in flight is discarded
                // instead of replacing the zero.
                cleaningCache = true;
                clearCache();
                break;
            case R.id.push_notifunotification:
                new ClickModel("PushButtonOn", "PushNotification", "跳转页面").with(getContext()).track();
                startActivity(new Intent(getActivity(), PushNotifunotificationActivity.class));
                break;
            case R.id.system_permission:
                startActivity(new Intent(getActivity(), SystemPermissionActivity.class));
                break;
            case R.id.more_appraise:
                UIUtil.openAppStore((Context) getActivity());
                break;
            case R.id.user_agreement:
                NavUtils.openServiceAgreement(getActivity());
                break;
            case R.id.privacy_policy:
                NavUtils.openPrivacyPolicy(getActivity(), "Set");
                break;
            case R.id.btn_developer_options:
                DeveloperOptions.INSTANCE.open(getContext());
                break;
            case R.id.send_feedback:
                NavUtils.openFeedback(getContext());
                break;
            case R.id.more_logout:
                showLogoutDialog();
                break;
            case R.id.setting_pwd_layout:
                // A plain click on the password row opens account security through runIfLoggedIn,
                // while the long click leads to account binding.
                AccountManager.runIfLoggedIn(getContext(), () -> openAccountSecurity());
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openAccountSecurity() {
        GaeaDefaultActivity.start(getContext(), "AccountSecurity");
        // Shows the logout button, which onCreateView reveals only for a user who was already
        // logged in.
        loginOut.setVisibility(View.VISIBLE);
    }

    /**
     * A server switch logs out with restart requested and passes the event, so its server type is
     * applied after a successful sign-out.
     */
    @Subscribe
    public void onSwitchServerEvent(SwitchServerEvent event) {
        logout(true, event);
    }

    private void clearAccountData() {
        AccountManager.openAccountBinding(getContext());
    }

    private void resetPasswordLayout() {
        settingPasswordLayout.setVisibility(View.VISIBLE);
        settingPasswordLayout.setSubtitle("");
    }

    @Override
    public void onChange(KKAccountAction action) {
        Activity activity = getActivity();
        // Account changes are ignored when the fragment has no activity or the activity is
        // finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // On account removal, unread counts are cleared and refreshed, and MainActivity is started
        // from this activity.
        if (KKAccountAction.REMOVE.equals(action)) {
            UnReadManager.getInstance().clear();
            UnReadManager.getInstance().refresh();
            Intent mainIntent = new Intent(getActivity(), MainActivity.class);
            getActivity().startActivity(mainIntent);
        }
    }

    private void showLogoutDialog() {
        // Nothing happens without a valid activity; otherwise the click is tracked before the
        // dialog opens.
        if (Utility.isActivityInvalid(getActivity())) {
            return;
        }
        ClickTracker.trackClick(getView(), new ClickModel("LogOut"));

        DialogUtil.showDialog(getActivity(),
                new DialogTextConfig(ResourcesUtils.getString(R.string.more_logout),
                        null,
                        ResourcesUtils.getString(R.string.logout_dialog_message)),
                null,
                new DialogButtonConfig(ResourcesUtils.getString(com.dordero.gaea.R.string.cancel), true, new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View view) {
                        // The cancel callback does nothing itself.
                        return null;
                    }
                }),
                new DialogButtonConfig(ResourcesUtils.getString(R.string.more_logout), false, new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View view) {
                        // Plain logout: no restart and no server change.
                        logout(false, null);
                        return null;
                    }
                }),
                false);
    }
}
