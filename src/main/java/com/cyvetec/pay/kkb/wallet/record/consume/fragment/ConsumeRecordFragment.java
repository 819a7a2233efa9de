/*
 * Shows a paged, pull-to-refresh list of consume records that can be filtered by a consume type.
 * The base list fragment calls loadPageData, which asks PayInterface for one page. The success
 * callback keeps the response, puts an "all" entry at the front of its type list and posts
 * RechargeRecordInfoChangeEvent. It then replaces or appends the adapter rows, depending on
 * whether the request started from id 0. setupContent exposes the stored type list, and
 * selectConsumeType changes the filter and reloads. The type list is updated before the event is
 * posted, so setupContent already returns it when the event is handled.
 */
package com.cyvetec.pay.kkb.wallet.record.consume.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dordero.asia.fareast.common.base.AbroadCommonRefreshListFragment;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.client.library.pay.R;
import com.cyvetec.comic.rest.model.API.ConsumeDetailResponse;
import com.cyvetec.comic.rest.model.ConsumeInfo;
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
 * Comments:消费记录
 */
@KKTrackPage(level = Level.NORMAL, page = "PurchaseHistory")
@ModelTrack(modelName = "PurchaseHistory")
public class ConsumeRecordFragment extends AbroadCommonRefreshListFragment<ConsumeInfo> {


    /**
     * Picks the consume record row holder for the adapter built in initAdapter.
     */
    private static final ViewHolderType viewType = ViewHolderType.ConsumeRecord;
    /**
     * Last successful response; null until the first page arrives.
     */
    private ConsumeDetailResponse detailResponse;
    private boolean loadFlag = false;
    /**
     * Filter value sent with every page request; it starts at 0 and changes only through
     * selectConsumeType.
     */
    private int selectedType = 0;

    @Override
    protected void initAdapter() {
        adapter = new CommonListAdapter<>(viewType);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMainBackground(Color.WHITE);
    }

    @Override
    protected void loadPageData(long sinceId, int size) {
        // Passes the base class's paging cursor and page size through, with loadFlag as the
        // needRefresh argument.
        loadConsumeDetails(sinceId, size, loadFlag);
    }

    /**
     * A lastId of 0 marks a first-page load; any other value continues from the cursor of the
     * previous page.
     */
    private void loadConsumeDetails(final long lastId, int pageSize, boolean needRefresh) {
        // The cast to String picks the String overload of showLoading.
        showLoading((String) null);
        PayInterface.Companion.getInstance().getConsumeDetails(lastId, pageSize, needRefresh, selectedType).enqueue(new UiCallBack<ConsumeDetailResponse>() {
            @Override
            public void onSuccessful(ConsumeDetailResponse response) {
                hideLoading();
                if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
                    // Exposure tracking of the list runs only when the build config service is
                    // enabled.
                    BuildConfigServiceUtil.getPayAbroadTrackService().trackViewExposure(recyclerView);
                }
                stopRefresh(true);
                detailResponse = response;


                // A null type list is replaced by an empty one so the insert at index 0 below
                // cannot fail.
                if (detailResponse.getConsumeType() == null) {
                    detailResponse.setConsumeType(new ArrayList<>());
                }
                // the "all" entry always heads the type list
                RechargeType rechargeType = new RechargeType();
                rechargeType.setDesc(Global.getContext().getResources()
                        .getString(R.string.my_joined_group_all));
                // The entry is added to the response that was just received, so the list holds one
                // "all" entry per response and never piles up across pages.
                detailResponse.getConsumeType().add(0, rechargeType);
                EventBus.getDefault().post(new RechargeRecordInfoChangeEvent());

                // A first page replaces the rows and scrolls back to the top; a later page appends
                // its rows, and getSince gives the cursor for the next request.
                if (lastId == 0) {
                    adapter.setData(detailResponse.getConsumeInfoList(), detailResponse.getSince());
                    recyclerView.scrollToPosition(0);
                } else {
                    adapter.addData(detailResponse.getConsumeInfoList(), detailResponse.getSince());
                }
                // The check runs after the update, so an empty first page shows the empty state,
                // while an empty later page keeps the rows already shown.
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

    @Override
    protected void showEmptyState() {
        // Result type 3 is passed as is to the page state switcher.
        KKVResultConfig config = new KKVResultConfig.Builder()
                .resultType(3)
                .title(ResourcesUtils.getString(R.string.consume_record_fragment_list_empty))
                .build();
        // Release builds clear the title, move the text into the description, show KKVResultState
        // directly and paint the root view white; other builds show the common empty state with
        // the text as title.
        if (BuildExtKt.isReleaseBuild()) {
            config.setTitle("");
            config.setDescription(ResourcesUtils.getString(R.string.consume_record_fragment_list_empty));
            getPageStateSwitcher().show(KKVResultState.class, false, config, null);
            getView().setBackgroundColor(Color.WHITE);
        } else {
            showCommonEmptyState(false, config);
        }
    }


    /**
     * Factory with no arguments; the fragment needs no bundle.
     */
    public static ConsumeRecordFragment setupViews() {
        ConsumeRecordFragment fragment = new ConsumeRecordFragment();

        return fragment;
    }

    /**
     * Stores the filter first, so the page request started by reload carries the new type.
     */
    public void selectConsumeType(int type) {
        selectedType = type;
        reload();
    }

    /**
     * Returns null when no response or no types exist yet; after any successful load the list
     * holds at least the "all" entry.
     */
    public List<RechargeType> setupContent() {
        if (detailResponse == null || detailResponse.getConsumeType() == null || detailResponse.getConsumeType().size() <= 0) {
            return null;
        }
        return detailResponse.getConsumeType();
    }

    @Override
    public boolean isSupportRefresh() {
        return true;
    }
}
