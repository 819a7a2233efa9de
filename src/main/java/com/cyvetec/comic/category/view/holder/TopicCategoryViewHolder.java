/*
 * Binds one topic cell in a category list using a CategoryView. The view receives the Topic as its
 * model and then the container index from the controller. An abroad exposure is reported when the
 * build-config service is enabled. A click handler records tracking data and opens the topic
 * through openTopic, which chooses between the topic-detail provider and the native navigation
 * service on that same flag.
 */
package com.cyvetec.comic.category.view.holder;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.category.listenter.ICategoryAdapterController;
import com.cyvetec.comic.category.widget.CategoryView;
import com.cyvetec.comic.comicdetails.model.SourceData;
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ReadTopicModel;
import com.cyvetec.comic.librarytopicdetailapi.ITopicDetailDataProvider;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.comic.util.BuildConfigServiceUtil;
import com.cyvetec.library.arch.rv.ViewItemData;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.modularization.provider.IKKNavService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class TopicCategoryViewHolder extends BaseCategoryViewHolder implements View.OnClickListener {
    public static final String TAG = "TopicCategoryViewHolder";

    @BindView(4189)
    CategoryView categoryView;

    public TopicCategoryViewHolder(View itemView, ICategoryAdapterController controller) {
        super(itemView, controller);
    }

    @Override
    public void bindData(ViewItemData viewItemData) {
        // The item data must be a Topic, or this cast throws ClassCastException.
        final Topic topic = (Topic) viewItemData.getData();
        // Captured at bind time, so clicks report the position from the last bind even if the item
        // has since moved.
        final int position = getAdapterPosition();

        categoryView.updateModel(topic);
        categoryView.bindData(controller.getContainerIndex());

        // No category exposure is sent from this holder; only the abroad exposure, and only when
        // the service is enabled.
        if (BuildConfigServiceUtil.isServiceEnabled()) {
            BuildConfigServiceUtil.getAbroadTrackService().trackViewExposure(itemView, topic.getId());
        }
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrackAspect.updateLastVisibleTrackContext(v);
                // The trigger page falls back to "CategoryPage" when the container title is empty,
                // and the order number is the position captured at bind.
                ReadTopicModel readTopicModel = ReadTopicModel.create()
                        .triggerPage(TextUtils.isEmpty(controller.getContainerTitle()) ? "CategoryPage" : controller.getContainerTitle())
                        .triggerOrderNumber(position)
                        .category(controller.getCategoryTitle())
                        .topicId(topic.getId())
                        .topicName(topic.getTitle());

                // Author fields are set only when the topic has a user, so a missing user is
                // skipped rather than dereferenced.
                if(topic.getUser() != null) {
                    readTopicModel.authorId(topic.getUser().getId()).nickName(topic.getUser().getNickname());
                }
                readTopicModel.genderType(DataCategoryManager.getInstance().getGenderType());
                openTopic(topic);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
            }
        });
    }

    private void openTopic(Topic comicItem) {
        if (comicItem != null) {
            String sourceModule = controller.getCategoryTitle();
            // trk is "FindCat" for an empty category title and "FindCat_" followed by the title
            // otherwise. Only the native route below reads it.
            String trk = !TextUtils.isEmpty(sourceModule) ? Utility.concat("FindCat", "_", sourceModule) : "FindCat";
            SourceData sourceData = SourceData.create().sourceModule(controller.getCategoryTitle());
            // With the service enabled, the whole Topic goes to the topic-detail provider.
            // Otherwise only the topic id goes to the native service, and nothing opens if that
            // service is missing.
            if (BuildConfigServiceUtil.isServiceEnabled()) {
                ARouter.getInstance().navigation(ITopicDetailDataProvider.class)
                        .openTopicWithSource(controller.getHostActivity(), comicItem, 8, sourceData);
            }else {
                IKKNavService kkNativeService = ARouter.getInstance().navigation(IKKNavService.class);
                if (kkNativeService != null) {
                    kkNativeService.launchComic(controller.getHostActivity(), trk, sourceData, comicItem.getId(), -1);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        TrackAspect.updateLastVisibleTrackContext(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        TrackAspect.trackViewClick(v);
    }

}
