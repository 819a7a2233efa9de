/*
 * Builds the profile tab screen on top of the middle profile fragment. In release builds it adds a
 * wallet entry, a row of shortcut entries, a horizontal reading-history strip and an optional
 * bottom list driven by a remote config. History flows from historyLoader through historyCallback
 * into updateHistory. A load is started on resume, on account changes and after each successful
 * history sync. Account and sync listeners are added in onViewCreated and removed in
 * onDestroyView, so their callbacks only reach a live view.
 */
package dordero.asia.fareast.main.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.northus.eng.R;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager;
import com.cyvetec.comic.launch.LaunchHybrid;
import com.cyvetec.comic.library.history.DataLoader;
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel;
import com.cyvetec.comic.library.history.manager.SyncTopicHistoryManager;
import com.cyvetec.library.account.api.KKAccountAction;
import com.cyvetec.library.account.api.KKAccountChangeListener;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.common.cloudconfig.ICloudConfigService;
import com.cyvetec.library.db.UIDaoCallback;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.main.mine.IProfileHeaderView;
import com.cyvetec.pay.ext.WebUrlConfigManager;
import com.cyvetec.pay.kkb.purchasedUS.PurchasedComicsUSActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import dordero.asia.fareast.comic.ui.view.ProfileHeaderView;
import dordero.asia.fareast.main.mine.bottom.BottomAdapter;
import dordero.asia.fareast.main.mine.bottom.ThreeWayDiversionConfig;
import dordero.asia.fareast.utils.FeatureHelper;

public class MainTabFinalProfileFragment extends MainTabProfileMiddleFragment {
    /**
     * Takes no arguments; MainTabProfileFragment.create returns this.
     */
    public static MainTabFinalProfileFragment newInstance() {
        return new MainTabFinalProfileFragment();
    }

    @BindView(R.id.head_content) ProfileHeaderView headContent;
    @Override public IProfileHeaderView getProfileHeaderView() {
        return headContent;
    }

    /**
     * Release builds inflate fragment_en_tab_profile, which holds the views that the release-only
     * branches below look up by id.
     */
    @Override public int getLayoutId() {
        return BuildExtKt.isReleaseBuild() ? R.layout.fragment_en_tab_profile : R.layout.fragment_tab_profile;
    }
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Super runs first, so the parent has already set the initial wallet text and message item
        // before this class adds its own views.
        super.onViewCreated(view, savedInstanceState);
        if (BuildExtKt.isReleaseBuild()) {
            // The wallet row opens the recharge center, then reports the click to the auto-track
            // helper.
            walletView = view.findViewById(R.id.mRLWallet);
            walletView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    MainTabFinalProfileFragment.this.openRechargeCenter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (BuildExtKt.isReleaseBuild()) {
            // Gives the whole root view a 44dp top padding in release builds only.
            view.setPadding(0, ResourcesUtils.getDimensionPixelSize(com.dordero.gaea.R.dimen.dimens_44dp), 0, 0);
        }
        // Paired with removeAccountListener in onDestroyView.
        AccountManager.addAccountListener(accountListener);

        // Each successful sync reloads the history strip so synced entries appear; a failed sync
        // leaves the current list untouched.
        syncCallback = new SyncTopicHistoryManager.OnSyncCallback() {
            @Override public void onSyncSuccess(int syncResultCode) {
                loadHistory();
            }

            @Override public void onSyncFailed(int errorCode) {
            }
        };
        SyncTopicHistoryManager.getInstance().addSyncCallback(syncCallback);
        if (BuildExtKt.isReleaseBuild()) {
            // Uses getView(), which is set by this point; the click wiring and history list exist
            // only in the release layout.
            setupEntryViews();
        }
    }

    /** Added with the view and removed with it, so a destroyed view gets no account change. */
    private final KKAccountChangeListener accountListener = this::onAccountChanged;

    /**
     * A login, logout or account update reloads history and re-evaluates the purchase entry and
     * the bottom list for the new login state.
     */
    private void onAccountChanged(KKAccountAction action) {
        loadHistory();
        refreshAccountViews();
    }

    /**
     * Reloads the bottom list first, then shows the purchase entry only while logged in; the
     * visibility step is skipped if mTVPurchase is not bound.
     */
    private void refreshAccountViews() {
        loadBottomDiversion();
        if (mTVPurchase == null) return;
        if (AccountManager.isLoggedIn()) {
            mTVPurchase.setVisibility(View.VISIBLE);
        } else {
            mTVPurchase.setVisibility(View.GONE);
        }
    }

    private void setupEntryViews() {
        bindClickListeners();
        setupHistoryList();
    }

    /**
     * Runs on every resume, so history and login-dependent views pick up changes made on other
     * screens.
     */
    @Override public void onResume() {
        super.onResume();
        loadHistory();
        refreshAccountViews();
    }

    /**
     * Asks for page 0 with 15 entries, and the loader hands the result to historyCallback.
     * Non-release builds have no history strip, so nothing is requested.
     */
    private void loadHistory() {
        if (!BuildExtKt.isReleaseBuild()) return;
        historyLoader.loadPage(0, 15);
    }

    /**
     * Set only by setupHistoryList, so it stays null outside release builds.
     */
    RecyclerView historyList;
    MineHorizontalAdapter historyAdapter = new MineHorizontalAdapter();
    SyncTopicHistoryManager.OnSyncCallback syncCallback;
    private final UIDaoCallback<List<TopicHistoryInfoModel>> historyCallback = list -> updateHistory(list);
    /**
     * Bound to this fragment and historyCallback; loadHistory requests pages from it.
     */
    private final DataLoader<Activity> historyLoader = new DataLoader<>(this, historyCallback, false);
    private void setupHistoryList() {
        historyList = getView().findViewById(R.id.mListHistory);
        historyList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        historyList.setAdapter(historyAdapter);
    }

    /**
     * Ignores results until the strip is set up. A null result counts as empty. With 0 entries the
     * strip is hidden and with 4 it is shown, and the adapter data is replaced in both cases.
     */
    private void updateHistory(List list) {
        if (historyList == null) return;

        if (list == null) {
            list = new ArrayList();
        }
        if (list.size() > 0) {
            historyList.setVisibility(View.VISIBLE);
        } else {
            historyList.setVisibility(View.GONE);
        }
        historyAdapter.replaceData(list);
    }

    /**
     * Each handler follows the same order: report the item click, run its action, then notify the
     * auto-track helper. The purchase entry is wired only when it is bound.
     */
    private void bindClickListeners() {
        getView().findViewById(R.id.history).setOnClickListener(v -> onHistoryClick(v));
        getView().findViewById(R.id.pay_free_kk_coins).setOnClickListener(v -> onPayFreeCoinsClick(v));
        getView().findViewById(R.id.my_reservation).setOnClickListener(v -> onReservationClick(v));

        getView().findViewById(com.appsflyer.R.id.message).setOnClickListener(v -> onMessageClick(v));
        getView().findViewById(R.id.pay_histoory).setOnClickListener(v -> onPayHistoryClick(v));

        if (mTVPurchase != null)
            mTVPurchase.setOnClickListener(v -> onPurchaseClick(v));
    }

    private void onHistoryClick(View v) {
        trackItemClick(v);
        openReadHistory();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPayFreeCoinsClick(View v) {
        trackItemClick(v);
        // The web page URL is the configured H5 host plus the free-coins path, and the page opens
        // with its title bar hidden.
        KKWebAgentManager.INSTANCE.launch(getContext(), LaunchHybrid.create(WebUrlConfigManager.INSTANCE.getH5Host() + FeatureHelper.getFreeCoinsPath()).showTitle(false));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onReservationClick(View v) {
        trackItemClick(v);
        openMyAppointment();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMessageClick(View v) {
        trackItemClick(v);
        // The message list and purchased comics go through AccountManager.runIfLoggedIn, while
        // history and free coins open directly.
        AccountManager.runIfLoggedIn(getActivity(), () -> {
            openMessage();
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPayHistoryClick(View v) {
        trackItemClick(v);
        AccountManager.runIfLoggedIn(getActivity(), () -> {
            openPurchasedComics(v);
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts the activity from the clicked view's context, so it needs no fragment state.
     */
    private static void openPurchasedComics(View v) {
        PurchasedComicsUSActivity.start(v.getContext());
    }

    private void onPurchaseClick(View v) {
        trackItemClick(v);
        openRechargeCenter();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads the "social_diversion_config" JSON, with an empty string as the default. If the
     * service is missing, the JSON does not parse, or the list is null or empty, the method
     * returns and the bottom section is left as it was. Otherwise it shows the section with the
     * config title and builds a new horizontal adapter. It runs on every resume and account
     * change.
     */
    private void loadBottomDiversion() {
        ICloudConfigService cloudConfig = ARouter.getInstance().navigation(ICloudConfigService.class);
        if (cloudConfig == null) {
            return;
        }
        String configOrDefault = cloudConfig.getConfigOrDefault("social_diversion_config", "");
        ThreeWayDiversionConfig config = GsonUtil.fromJson(configOrDefault, ThreeWayDiversionConfig.class);
        if (config == null || config.getList() == null) {
            return;
        }
        if (config.getList().size() == 0) {
            return;
        }
        RecyclerView mBottomRecyclerView = getView().findViewById(R.id.mBottomRecyclerView);
        LinearLayout mBottomView = getView().findViewById(R.id.mBottomView);
        TextView mTVBottom = getView().findViewById(R.id.mTVBottom);
        mBottomView.setVisibility(View.VISIBLE);
        mTVBottom.setText(config.getTitle());
        BottomAdapter adapter = new BottomAdapter(config.getList());
        mBottomRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBottomRecyclerView.setAdapter(adapter);
    }

    /**
     * Looked up and wired only in release builds.
     */
    View walletView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the sync callback and account listener added in onViewCreated, so neither fires
        // after the view is gone.
        SyncTopicHistoryManager.getInstance().removeSyncCallback(syncCallback);
        AccountManager.removeAccountListener(accountListener);
    }
}
