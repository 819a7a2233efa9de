/*
 * Splash stage that decides when to leave the launch screen for MainActivity. In release builds it
 * requests an open-screen config and shows its image, and a two-second timer proceeds. Failed
 * requests, missing images and failed loads proceed early, and other builds proceed at once.
 * proceed starts MainActivity unless one exists, then, in a posted task, handles the push banner,
 * deep link and hybrid URL unless the splash was tapped, and finishes the activity. A tap runs the
 * config's action instead. Launch counters, device sync and remote config run as a delayed init
 * task.
 */
package dordero.asia.fareast.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager;
import com.dordero.northus.eng.R;
import com.cyvetec.client.library.gaea.GaeaDefaultActivity;
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager;
import com.cyvetec.comic.launch.LaunchHybrid;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.API.OpenScreenPageConfig;
import com.cyvetec.comic.rest.model.API.OperateEntranceResponse;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.base.manager.AsyncInitManager;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.storage.kv.DefaultSharePrefUtil;
import com.cyvetec.library.businessbase.ui.ButterKnifeFragment;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.device.DeviceManager;
import com.cyvetec.library.image.callback.KKImageLoadCallback;
import com.cyvetec.library.image.request.KKImageRequestBuilder;
import com.cyvetec.library.image.request.param.ImageWidth;
import com.cyvetec.library.image.request.param.KKAnimationInformation;
import com.cyvetec.library.image.request.param.KKImageInfo;
import com.cyvetec.library.navaction.NavActionHandler;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.net.BizAPIRestClient;
import com.cyvetec.tpush.PushUtil;
import com.cyvetec.tpush.model.PushBanner;
import com.cyvetec.tpush.model.entity.KKPushBanner;
import com.cyvetec.utils.BizPreferenceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import dordero.asia.fareast.app.Client;
import dordero.asia.fareast.comic.business.deeplink.DeepLinkJumper;
import dordero.asia.fareast.comic.business.deeplink.DeepLinkManager;
import dordero.asia.fareast.main.track.InitialTracker;
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;

@KKTrackPage(level = Level.LEVEL1, page = "StartPage")
public class LaunchFragment extends ButterKnifeFragment {


    @BindView(R.id.mIVSplash)
    KKSimpleDraweeView mIVSplash;

    /**
     * When set, finishLaunch skips the push banner, deep link and hybrid URL, so only the tapped
     * action runs.
     */
    private boolean splashClicked = false;
    private DeepLinkJumper deepLinkJumper;
    /**
     * Lets proceed act once, even though the timer, failures and a tap can each call it.
     */
    private final AtomicBoolean jumpDone = new AtomicBoolean(false);

    public static LaunchFragment newInstance(Intent intent) {
        LaunchFragment fragment = new LaunchFragment();
        Bundle bundle = new Bundle();
        // The intent goes into the arguments so getLaunchIntent can still read it while the
        // fragment has no activity.
        bundle.putParcelable("key_intent_args", intent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return com.dordero.asia.fareast.common.ext.BuildExtKt.isReleaseBuild() ?
                R.layout.activity_splash_en : R.layout.activity_splash;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing network only shows a toast, and launching carries on.
        if (!NetworkUtil.isNetworkAvailable()) {
            UIUtil.showToast(getActivity(), R.string.error_network);
        }

        // Built from the launch intent now and used later by finishLaunch.
        deepLinkJumper = DeepLinkManager.createJumper(getActivity(), getLaunchIntent());

        AppsFlyerManager.logEvent("af_opendiaplay_loading_view");

        // MainActivity already exists: just finish the launch
        if (ActivityRecordMgr.getInstance().hasActivity(MainActivity.class)) {
            proceed();
            return;
        }

        if (com.dordero.asia.fareast.common.ext.BuildExtKt.isReleaseBuild()) {
            GaeaDefaultActivity.startWithEnv(getActivity(),
                    "Launch",
                    "stag",
                    1000L);
            fetchOpenScreen();
        } else {
            proceed();
        }

        onLaunchPrepared();

        InitialTracker.INSTANCE.recordEndTime();

        // initDelayed is queued with AsyncInitManager instead of running here.
        AsyncInitManager.getInstance().addDelayedTask(this::initDelayed);
    }

    // app初始化中必要的操作
    private void initDelayed() {
        LogUtils.debug("AsyncInitManager", "#delay start");
        updateLaunchCount();
        // updateLaunchCount has already added one to the stored version, so this adds one again: a
        // stored 4 becomes 5, and 6 is passed on.
        int nextLaunchCountVersion = DefaultSharePrefUtil.getLaunchCountVersion() + 1;
        DeviceManager.getInstance().syncDeviceInfo(nextLaunchCountVersion);

        LogUtils.debug("AsyncInitManager", "#delay Client");
        Client.fetchRemoteConfig();

        LogUtils.debug("AsyncInitManager", "#delay end");
    }

    private void fetchOpenScreen() {
        // The flag is true only when open screens are allowed and not limited. Success shows the
        // splash from the returned config, and failure proceeds straight away.
        BizAPIRestClient.INSTANCE.getOperateEntrance2(DataCategoryManager.getInstance().getDataCategory(),
                BizPreferenceUtils.isOpenScreenAllowed(getContext()) && !BizPreferenceUtils.isOpenScreenLimited(getContext())
        ).enqueue(new UiCallBack() {
            @Override
            public void onSuccessful(Object response) {
                showEntrance(((OperateEntranceResponse) response));
            }

            public void showEntrance(OperateEntranceResponse response) {
                OpenScreenPageConfig openScreenPageConfig = response.getOpenScreenPageConfig();
                showSplash(openScreenPageConfig);
            }

            @Override
            public void onFailure(NetException exception) {
                proceed();
            }
        });
    }

    private void showSplash(OpenScreenPageConfig openScreenPageConfig) {
        // A missing config, image info or URL proceeds at once, with no timer.
        if (openScreenPageConfig == null
                || openScreenPageConfig.getImageInfo() == null
                || openScreenPageConfig.getImageInfo().getUrl() == null) {
            proceed();
            return;
        }

        // A tap handler is attached only when the config carries an action.
        if (openScreenPageConfig.getActionProtocol() != null) {
            mIVSplash.setOnClickListener(view ->
                    onSplashClick(openScreenPageConfig, view));
        }

        AppsFlyerManager.logEvent("af_opendiaplay_success_view");

        // After two seconds this proceeds whether the image loaded or not; if proceed already ran,
        // jumpDone makes this a no-op.
        ThreadPoolUtils.postDelayed(() -> {
            proceed();
        }, 2 * 1000L);

        KKImageRequestBuilder.create()
                .placeHolder(com.dordero.gaea.R.drawable.quick_login_kk_common_placeholder_144)
                .imageWidth(ImageWidth.FULL_SCREEN)
                .url(openScreenPageConfig.getImageInfo().getUrl())
                .callback(new KKImageLoadCallback() {
                    @Override
                    public void onImageSet(boolean lastImage,
                                           KKImageInfo imageInfo, KKAnimationInformation information) {
                        // Alpha is animated to 1 over 200 ms once the image is set.
                        mIVSplash.animate().alpha(1).setDuration(200).start();
                    }

                    @Override
                    public void onRelease() {
                    }

                    @Override
                    public void onStart(boolean fromCache) {
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        // A failed image load proceeds without waiting for the timer.
                        proceed();
                    }

                    @Override
                    public void onEnd(boolean success) {
                    }
                })
                .into(mIVSplash);
    }

    private void onSplashClick(OpenScreenPageConfig openScreenPageConfig, View view) {
        // Set before proceed so the posted finishLaunch sees it and skips the regular banner and
        // deep-link handling.
        splashClicked = true;
        if (getActivity() != null) {
            proceedThen(() -> navigateToAction(openScreenPageConfig));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void navigateToAction(OpenScreenPageConfig openScreenPageConfig) {
        new NavActionHandler.Builder(getContext(), openScreenPageConfig.getActionProtocol()).execute();
    }

    private void updateLaunchCount() {
        // Adds one to the total launch count and to the version, and stores the current time as
        // the last logout time.
        DefaultSharePrefUtil.setTotalLaunchCount(DefaultSharePrefUtil.getTotalLaunchCount() + 1);
        PreferencesStorageUtil.saveLastLogoutTime(getActivity(), System.currentTimeMillis());
        DefaultSharePrefUtil.setLaunchCountVersion(DefaultSharePrefUtil.getLaunchCountVersion() + 1);
    }

    private void handlePushBanner() {
        // Only a launch intent with a data URI opens a banner.
        Uri uri = getLaunchIntent().getData();
        if (uri != null) {
            PushBanner pushBanner = PushUtil.parsePushBanner(uri);
            PushUtil.openBanner(requireActivity(), pushBanner);
        }
    }

    private void proceed() {
        // Does nothing after a successful first pass. An invalid activity leaves jumpDone false,
        // so a later call can still go ahead.
        if (!jumpDone.get() && !Utility.isActivityInvalid(getActivity())) {
            jumpDone.set(true);

            startMainActivity();

            // The extra handling and the activity finish run as a posted task after startActivity
            // is issued.
            ThreadPoolUtils.post(() -> finishLaunch());
        }
    }

    private void finishLaunch() {
        if (!splashClicked) {
            handlePushBanner();
            if (deepLinkJumper != null) {
                deepLinkJumper.tryJump();
            }
            onLaunchFinished();
        }

        // The validity check is repeated because the activity may have gone away before this
        // posted task runs.
        if (!Utility.isActivityInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    private void proceedThen(Runnable task) {
        proceed();

        // The task runs right after proceed returns, even when proceed did nothing because it had
        // already run.
        task.run();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void startMainActivity() {
        if (!ActivityRecordMgr.getInstance().hasActivity(MainActivity.class)) {
            Intent homeIntent = new Intent(getActivity(), MainActivity.class);
            // The push message's action type is copied as ActionType. putExtras comes after it, so
            // a launch extra with the same key replaces it.
            if (getLaunchIntent().hasExtra("PushMessage")) {
                KKPushBanner pushMessage = getLaunchIntent().getParcelableExtra("PushMessage");
                homeIntent.putExtra("ActionType", pushMessage == null ? null : pushMessage.getActionType());
            }
            homeIntent.putExtras(getLaunchIntent());
            homeIntent.setData(getLaunchIntent().getData());
            getActivity().startActivity(homeIntent);
        }
    }

    private Intent getLaunchIntent() {
        // Detached fragments read the intent saved in their arguments; attached ones read the
        // activity's current intent, which onNewIntent keeps current.
        if (getActivity() == null) {
            return getArguments().getParcelable("key_intent_args");
        }
        return getActivity().getIntent();
    }

    public void updateIntent(Intent intent) {
        // The arguments are read only while the fragment has no activity, since getLaunchIntent
        // prefers the activity's intent.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_intent_args", intent);
        setArguments(bundle);
    }

    private void onLaunchPrepared() {

    }

    /**
     * A launcher shortcut that a page pinned (linkDesk, the older Shortcut) opens its page once the
     * launch is done.
     */
    private void onLaunchFinished() {
        // Without this extra nothing opens.
        String hybridUrl = getLaunchIntent().getStringExtra("intent_key_hybrid_url");
        if (!TextUtils.isEmpty(hybridUrl)) {
            KKWebAgentManager.INSTANCE.launch(getActivity(), LaunchHybrid.create(hybridUrl));
        }
    }
}
