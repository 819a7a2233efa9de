/*
 * Shows a paged, refreshable list of permanently purchased topics, each row able to expand into
 * its purchased comics. loadPageData fetches a page of topics, then fetches the comics of that
 * page's first topic, wraps all topics into models with only the first one open, and replaces or
 * appends them by offset. Row taps and purchase events arrive over EventBus on the main thread: a
 * tap collapses an open row, opens a row whose comics are already loaded, or fetches the comics
 * first. A purchase event reloads the comics of the matching topic. The fragment registers with
 * EventBus when its view is created and unregisters in onDestroy.
 */
package com.cyvetec.pay.kkb.purchasedUS;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordero.asia.fareast.common.base.AbroadCommonRefreshListFragment;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.pageswitcher.KKVResultState;
import com.cyvetec.client.library.pay.R;
import com.cyvetec.comic.event.PayedTopicClickUSEvent;
import com.cyvetec.comic.rest.model.API.PayedComicsResponse;
import com.cyvetec.comic.rest.model.API.PayedTopicsResponse;
import com.cyvetec.comic.rest.model.API.PayedTopicsUSModel;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.constant.ViewHolderType;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig;
import com.cyvetec.library.libraryrecycler.commonlist.CommonListAdapter;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.pay.comic.event.ComicPaySucceedEvent;
import com.cyvetec.pay.kkb.BuildConfigServiceUtil;
import com.cyvetec.pay.net.PayInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@KKTrackPage(level = Level.NORMAL, page = "TopupPurchasePage")
@ModelTrack(modelName = "TopupPurchasePage")
public class PurchasedComicsUSFragment extends AbroadCommonRefreshListFragment<PayedTopicsUSModel> {

    /**
     * Row type for every item in the adapter created by initAdapter.
     */
    private static final ViewHolderType viewHolderType = ViewHolderType.PayedTopic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is guarded because onCreateView can run again for the same instance, for
        // example when the pager recreates its view, and EventBus rejects a second register call
        // for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(-1);
        // The decoration is added after super.onViewCreated has created recyclerView, and it also
        // listens to that list's touches; invalidateItemDecorations forces the item offsets to be
        // recomputed with it.
        PurchasedItemDecoration itemDecoration = new PurchasedItemDecoration(requireActivity());
        itemDecoration.addOnItemTouchListener(recyclerView);
        addItemDecoration(itemDecoration);
        recyclerView.invalidateItemDecorations();
    }

    @Override
    protected void initAdapter() {
        this.adapter = new CommonListAdapter<>(viewHolderType);
    }

    public static PurchasedComicsUSFragment setupViews() {
        return new PurchasedComicsUSFragment();
    }

    @Override
    protected void showEmptyState() {
        // The default empty config carries the empty text as its description; release builds move
        // that text to the title and clear the description instead.
        KKVResultConfig config = new KKVResultConfig.Builder().resultType(3)
                .description(ResourcesUtils.getString(R.string.brevity_paid_topic_list_empty))
                .build();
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
        showLoading(null);

        // First request fetches a page of topics; a second request for one topic's comics is
        // chained inside its success handler.
        PayInterface.Companion.getInstance().getPerpetualPayedTopics(offset, limit).enqueue(new UiCallBack<PayedTopicsResponse>() {

            @Override
            public void onSuccessful(PayedTopicsResponse response) {
                onTopicsLoaded(response);
            }

            void onTopicsLoaded(final PayedTopicsResponse response) {
                hideLoading();
                stopRefresh(true);
                // Only a non-empty page triggers the comics request. An empty page shows the empty
                // state when it is the first page, and otherwise leaves the rows already shown as
                // they were.
                if (response.getTopics().size() > 0) {
                    // Comics are fetched for index 0 of this page, so on a later page the topic
                    // that opens is the first one of that page, not the first one in the whole
                    // list.
                    PayInterface.Companion.getInstance().getPerpetualPayedTopicComics(response.getTopics().get(0).id).enqueue(new UiCallBack<PayedComicsResponse>() {
                        @Override
                        public void onSuccessful(PayedComicsResponse comicsResponse) {
                            onComicsLoaded(comicsResponse);
                        }

                        void onComicsLoaded(PayedComicsResponse comicsResponse) {
                            // The models are built fresh from the topics, and attachComics
                            // collapses every one of them before opening index 0, so each page
                            // arrives with exactly one open row.
                            List<PayedTopicsUSModel> models = toModels(response.getTopics());
                            final List<PayedTopicsUSModel> modelsWithComics = attachComics(models, 0, comicsResponse);

                            // Offset 0 replaces the list and scrolls back to the top; any other
                            // offset appends after the rows already shown.
                            if (offset == 0) {
                                adapter.setData(modelsWithComics, response.getSince());
                                recyclerView.scrollToPosition(0);
                            } else {
                                adapter.addData(modelsWithComics, response.getSince());
                            }

                            // Checked after merging, so only a list with no rows at all shows the
                            // empty state.
                            if (adapter.isEmpty()) {
                                showEmptyState();
                            } else {
                                showSuccessView();
                            }
                        }

                        @Override
                        public void onFailure(NetException exception) {
                            // If the comics request fails, none of this page's topics reach the
                            // adapter, and control passes to the base loadMore.
                            loadMore();
                        }
                    });
                } else {
                    if (offset == 0) {
                        showEmptyState();
                    }
                }
            }

            @Override
            public void onFailure(NetException exception) {
                // When the topic page fails, the spinner is hidden and loadMore is called, just as
                // in the auto-pay list.
                hideLoading();
                loadMore();
            }
        }, this);
    }

    @Override
    public boolean isSupportRefresh() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page close is tracked only when the activity is finishing and the build-config service
        // is enabled.
        if (getActivity().isFinishing()) {
            if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
                BuildConfigServiceUtil.getPayAbroadTrackService().trackPageClose(getContext(), getPageName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView; because it runs here, events keep
        // arriving while the view is destroyed and recreated, until the fragment itself goes away.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toggles a tapped row on the main thread, since it changes adapter state. An open row closes
     * at once. A closed row with three loaded comics opens at once. A closed row whose comics are
     * null or empty waits for loadComics, which opens it on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickTopicItems(PayedTopicClickUSEvent event) {
        PayedTopicsUSModel bean = event.getTopicModel();
        if (bean.getOpen()) {
            bean.setOpen(false);
            // notifyDataSetChanged redraws every row, because the index of the tapped row is not
            // known here.
            adapter.notifyDataSetChanged();
        } else {
            if (bean.getComics() != null && bean.getComics().size() > 0) {
                bean.setOpen(true);
                adapter.notifyDataSetChanged();
            } else {
                loadComics(bean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buyComicSuccess(ComicPaySucceedEvent event) {
        // Scans the loaded models for the first one whose topic id equals the event's getTimestamp
        // value. If none matches, model stays null and loadComics returns at once.
        List<PayedTopicsUSModel> topicsModels = adapter.getData();
        Long topicId = event.getTimestamp();
        PayedTopicsUSModel model = null;

        for (int i = 0; i < topicsModels.size(); i++) {
            if (topicsModels.get(i).getTopic().id == topicId) {
                model = topicsModels.get(i);
                break;
            }
        }

        loadComics(model);
    }

    /**
     * 加载漫画数据
     */
    private void loadComics(final PayedTopicsUSModel topicsModel) {
        // A null model comes from buyComicSuccess when no row matches the event.
        if (topicsModel == null) return;

        // The failure handler does nothing, so the model keeps its open state and comics as they
        // were.
        PayInterface.Companion.getInstance().getPerpetualPayedTopicComics(topicsModel.getTopic().id).enqueue(new UiCallBack<PayedComicsResponse>() {
            @Override
            public void onFailure(NetException exception) {

            }

            @Override
            public void onSuccessful(PayedComicsResponse comicsResponse) {
                onComicsLoaded(comicsResponse);
            }

            void onComicsLoaded(PayedComicsResponse comicsResponse) {
                // configComicsData fills the model from the response, then the row is opened and
                // the whole list redrawn. Unlike attachComics, other rows stay as they are, so
                // several rows can be open at the same time.
                topicsModel.configComicsData(comicsResponse);
                topicsModel.setOpen(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * topic 转为 model
     *
     * @param topics topics
     * @return model
     */
    private List<PayedTopicsUSModel> toModels(List<Topic> topics) {
        // One model per topic, kept in the same order, so index 0 here is index 0 of the page.
        ArrayList<PayedTopicsUSModel> models = new ArrayList<>();
        for (int i = 0; i < topics.size(); i++) {
            Topic topic = topics.get(i);
            models.add(new PayedTopicsUSModel(topic));
        }
        return models;
    }

    /**
     * 添加漫画
     * @param models   models
     * @param position position
     * @param response response
     */
    private List<PayedTopicsUSModel> attachComics(List<PayedTopicsUSModel> models, int position, PayedComicsResponse response) {
        // Collapses every row in this list first, so only the row at position stays open. The
        // position must be a valid index; the only caller passes 0, and only for a non-empty page.
        collapseAll(models);
        PayedTopicsUSModel model = models.get(position);
        model.setComics(response.getComics());
        model.setOpen(true);
        return models;
    }

    /**
     * 收缩全部
     *
     * @param models models
     */
    private void collapseAll(List<PayedTopicsUSModel> models) {
        // This affects only the given list, not rows from earlier pages that are already in the
        // adapter.
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setOpen(false);
        }
    }

}
