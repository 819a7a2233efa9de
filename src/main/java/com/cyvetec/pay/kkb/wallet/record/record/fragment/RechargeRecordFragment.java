/*
 * Shows a paged, pull-to-refresh list of recharge records that can be filtered by a charge type.
 * Paging from the base list fragment reaches loadRechargeDetails, which asks PayInterface for one
 * page. The success callback handles a null response by showing a load failure when no rows exist
 * yet. Otherwise it puts an "all" entry at the front of the charge types, posts
 * RechargeRecordInfoChangeEvent, and replaces or appends rows according to the starting id.
 * selectRechargeType and setupContent let other code change the filter and read the stored types.
 */
package com.cyvetec.pay.kkb.wallet.record.record.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordero.asia.fareast.common.base.AbroadCommonRefreshListFragment;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.client.library.pay.R;
import com.cyvetec.comic.rest.model.API.RechargeDetailResponse;
import com.cyvetec.comic.rest.model.RechargeInfo;
import com.cyvetec.comic.rest.model.RechargeType;
import com.cyvetec.constant.ViewHolderType;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.dordero.asia.fareast.common.pageswitcher.KKVResultState;
import com.cyvetec.library.libraryrecycler.commonlist.CommonListAdapter;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.pay.kkb.BuildConfigServiceUtil;
import com.cyvetec.pay.kkb.wallet.record.record.event.RechargeRecordInfoChangeEvent;
import com.cyvetec.pay.net.PayInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Comments:充值记录
 */
@KKTrackPage(level = Level.NORMAL, page = "TransactionDetails")
@ModelTrack(modelName = "TransactionDetails")
public class RechargeRecordFragment extends AbroadCommonRefreshListFragment<RechargeInfo> {

    /**
     * Picks the recharge record row holder for the adapter created in initAdapter.
     */
    private static final ViewHolderType viewType = ViewHolderType.RechargeRecord;
    /**
     * Last response received; it stays null until the first page and is also set to null when the
     * server returns no body.
     */
    private RechargeDetailResponse detailResponse;
    private boolean loadFlag = false;
    /**
     * Charge type filter sent with each page request, 0 until selectRechargeType changes it.
     */
    private int selectedType = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Delegates unchanged to the base class, which builds the list layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMainBackground(Color.WHITE);
    }

    @Override
    protected void loadPageData(long sinceId, int size) {
        // Forwards the base class's cursor and page size, with loadFlag as needRefresh.
        loadRechargeDetails(sinceId, size, loadFlag);
    }

    private void loadRechargeDetails(final long lastId, int pageSize, boolean needRefresh) {
        showLoading((String) null);
        // Argument order differs from the consume request: the type comes before the page size
        // here.
        PayInterface.Companion.getInstance().getRechargeDetails(lastId, selectedType, pageSize, needRefresh).enqueue(new UiCallBack<RechargeDetailResponse>() {
            @Override
            public void onSuccessful(RechargeDetailResponse response) {
                hideLoading();
                if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
                    BuildConfigServiceUtil.getPayAbroadTrackService().trackViewExposure(recyclerView);
                }
                stopRefresh(true);
                detailResponse = response;
                // With no response, existing rows stay on screen; the failure view appears only
                // when nothing has been listed. The early return keeps the code below from reading
                // a null response.
                if (detailResponse == null) {
                    if (adapter.isEmpty()) {
                        showLoadFailure();
                    }
                    return;
                }
                // A null charge type list is replaced by an empty list so the insert at index 0 is
                // always possible.
                if (detailResponse.getChargeTypes() == null) {
                    detailResponse.setChargeTypes(new ArrayList<>());
                }
                // the "all" entry always heads the type list
                RechargeType rechargeType = new RechargeType();
                rechargeType.setDesc(Global.getContext().getResources()
                        .getString(R.string.my_joined_group_all));
                // The entry goes into the newly received response, so repeated pages do not stack
                // several "all" entries.
                detailResponse.getChargeTypes().add(0, rechargeType);
                EventBus.getDefault().post(new RechargeRecordInfoChangeEvent());

                // lastId 0 means a fresh first page: rows are replaced and the list jumps to the
                // top. Other ids append rows, and getSince is kept as the next cursor.
                if (lastId == 0) {
                    adapter.setData(detailResponse.getRechargeInfoList(), detailResponse.getSince());
                    recyclerView.scrollToPosition(0);
                } else {
                    adapter.addData(detailResponse.getRechargeInfoList(), detailResponse.getSince());
                }
                // Emptiness is checked after the adapter changes, so only an adapter with no rows
                // at all shows the empty state.
                if (adapter.isEmpty()) {
                    showEmptyState();
                } else {
                    showSuccessView();
                }

            }

            @Override
            public void onFailure(NetException exception) {
                hideLoading();
                loadMore();
            }
        }, this);
    }

    public static RechargeRecordFragment setupViews() {
        // Plain factory; no arguments are passed in a bundle.
        return new RechargeRecordFragment();
    }



    @Override
    protected void showEmptyState() {
        // The number 3 is handed as is to the result config.
        KKVResultConfig config = new KKVResultConfig.Builder()
                .resultType(3)
                .title(ResourcesUtils.getString(R.string.recharge_record_fragment_list_empty))
                .build();
        // Release builds show KKVResultState with an empty title, the message as description and a
        // white root view; other builds route through showCommonEmptyState on the page state
        // switcher.
        if (BuildExtKt.isReleaseBuild()) {
            config.setTitle("");
            config.setDescription(ResourcesUtils.getString(R.string.recharge_record_fragment_list_empty));
            getPageStateSwitcher().show(KKVResultState.class, false, config, null);
            getView().setBackgroundColor(Color.WHITE);
        } else {
            getPageStateSwitcher().showCommonEmptyState(false, config);

        }


    }

    @Override
    protected void initAdapter() {
        adapter = new CommonListAdapter<>(viewType);
    }

    /**
     * The filter is stored before reload, so the reloaded first page uses the new charge type.
     */
    public void selectRechargeType(int chargeType) {
        selectedType = chargeType;
        reload();
    }

    /**
     * Null signals that no type list exists yet; once a page loads successfully, the list has at
     * least the "all" entry.
     */
    public List<RechargeType> setupContent() {
        if (detailResponse == null || detailResponse.getChargeTypes() == null || detailResponse.getChargeTypes().size() <= 0) {
            return null;
        }
        return detailResponse.getChargeTypes();
    }

    @Override
    public boolean isSupportRefresh() {
        // Returning true marks this list as refreshable for the base class.
        return true;
    }
}
