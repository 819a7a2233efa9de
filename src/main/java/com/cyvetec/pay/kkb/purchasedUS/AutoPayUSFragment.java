/*
 * Shows a paged, refreshable list of topics set up for automatic purchase, fetched from the pay
 * service. The fragment gives the base list fragment an adapter and wraps it for header and footer
 * support. Its loadPageData requests one page by offset and limit, replaces the list when the
 * offset is 0, and appends to it otherwise. After each successful page it shows either the empty
 * state or the list, depending on whether the adapter holds any rows. Loading starts as soon as
 * the view exists, and a page-close event is tracked when the hosting activity is finishing.
 */
package com.cyvetec.pay.kkb.purchasedUS;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordero.asia.fareast.common.base.AbroadCommonRefreshListFragment;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.pageswitcher.KKVResultState;
import com.cyvetec.client.library.pay.R;
import com.cyvetec.comic.rest.model.API.AutoPayTopicsResponse;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.constant.ViewHolderType;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.libraryrecycler.commonlist.CommonListAdapter;
import com.cyvetec.library.libraryrecycler.commonlist.HeaderFooterHelper;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.pay.kkb.BuildConfigServiceUtil;
import com.cyvetec.pay.net.PayInterface;

/**
 * 美版自动购买记录
 */
@KKTrackPage(level = Level.NORMAL, page = "AutomaticPurchasePage")
@ModelTrack(modelName = "AutomaticPurchasePage")
public class AutoPayUSFragment extends AbroadCommonRefreshListFragment<Topic> {

    /**
     * Single view holder type used for every row of the adapter built in initAdapter.
     */
    private static final ViewHolderType viewHolderType = ViewHolderType.AutoPayTopic;

    /**
     * Factory used by the hosting activity; it takes no arguments, so each instance starts with no
     * per-instance setup.
     */
    public static AbroadCommonRefreshListFragment setupViews() {
        return new AutoPayUSFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load only after super.onViewCreated has run, so the base list views
        // exist before results arrive.
        loadData(-1);
    }

    @Override
    protected RecyclerView.Adapter getRecyclerAdapter() {
        // Wraps the list adapter created in initAdapter so headers and footers can be added. Each
        // header or footer view is inflated from its layout resource into the parent without being
        // attached, and it is held in a bare ViewHolder because it needs no binding.
        HeaderFooterHelper headerFooterHelper =
                new HeaderFooterHelper(getActivity(), adapter, new HeaderFooterHelper.HeaderFooterHolderCreator() {
                    @Override
                    public RecyclerView.ViewHolder createViewHolder(Context context, int resId, ViewGroup viewGroup) {
                        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(resId, viewGroup, false)) {
                        };
                    }
                });
        // The RecyclerView receives the wrapped adapter, while loadPageData keeps writing rows to
        // the inner adapter field.
        return headerFooterHelper.getAdapter();
    }

    @Override
    protected void initAdapter() {
        // Called by the base class; the adapter field set here is read by getRecyclerAdapter and
        // loadPageData.
        this.adapter = new CommonListAdapter<>(viewHolderType);
    }

    @Override
    protected void showEmptyState() {
        // Default empty config, titled with the auto-pay empty text.
        KKVResultConfig config = new KKVResultConfig.Builder().resultType(3)
                .title(ResourcesUtils.getString(R.string.pay_auto_pay_manager_empty))
                .build();
        // Release builds override the config: the description is cleared, the title is swapped for
        // the paid-topic empty text, the root view is painted white, and the page is shown through
        // KKVResultState. Other builds show the common empty state with the auto-pay title.
        if (BuildExtKt.isReleaseBuild()) {
            config.setDescription("");
            config.setTitle(ResourcesUtils.getString(R.string.brevity_paid_topic_list_empty));
            getView().setBackgroundColor(Color.WHITE);
            getPageStateSwitcher().show(KKVResultState.class, false, config, null);
        } else {
            getPageStateSwitcher().showCommonEmptyState(false, config);
        }
    }

    @Override
    protected void loadPageData(long offset, int limit) {
        // A spinner is shown for every page request, whether it is the first load or a later page.
        showLoading(null);

        // Requests one page of auto-purchase topics, starting at offset and holding at most limit
        // items.
        PayInterface.Companion.getInstance().getAutoPayTopics(offset, limit).enqueue(new UiCallBack<AutoPayTopicsResponse>() {
            @Override
            public void onSuccessful(AutoPayTopicsResponse response) {
                onPageLoaded(response);
            }

            void onPageLoaded(AutoPayTopicsResponse response) {
                hideLoading();
                stopRefresh(true);

                // Offset 0 means a first page or a refresh, so the old rows are dropped. Any
                // nonzero offset keeps the rows already shown and adds the new ones after them.
                // The response's since value is handed to the adapter together with the rows.
                if (offset == 0) {
                    adapter.setData(response.getTopics(), response.getSince());
                } else {
                    adapter.addData(response.getTopics(), response.getSince());
                }

                // Checked after merging, so an empty later page does not hide rows already shown;
                // the empty state appears only when the list has no rows at all.
                if (adapter.isEmpty()) {
                    showEmptyState();
                } else {
                    showSuccessView();
                }
            }

            @Override
            public void onFailure(NetException exception) {
                // On failure the spinner is hidden and the base loadMore is called, with the list
                // data left untouched.
                hideLoading();
                loadMore();
            }
        }, this);

    }

    /**
     * Turns on pull-to-refresh in the base list.
     */
    @Override
    public boolean isSupportRefresh() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page close is tracked only when the activity itself is finishing, not on every pause
        // such as switching apps, and only when the build-config service is enabled.
        if (requireActivity().isFinishing()) {
            if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
                BuildConfigServiceUtil.getPayAbroadTrackService().trackPageClose(getContext(), getPageName());
            }
        }
    }
}
