/*
 * Binds one topic cell in a category list. It casts the item data to a Topic and fills a vertical
 * topic view with the cover image, the category and a width of one third of the usable screen. It
 * then reports exposures and sets a click handler that logs tracking events and opens the topic.
 * The controller given to the constructor supplies the container title, category title and host
 * activity, which both the click handler and openTopic read. Opening the topic takes one of two
 * routes, chosen by whether the build-config service is enabled.
 */
package com.cyvetec.comic.category.view.holder;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager;
import com.dordero.asia.fareast.common.appsflyer.EventValues;
import com.dordero.asia.fareast.common.ui.KKTopicVertical;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.category.listenter.ICategoryAdapterController;
import com.cyvetec.comic.comicdetails.model.SourceData;
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ReadTopicModel;
import com.cyvetec.comic.librarytopicdetailapi.ITopicDetailDataProvider;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.comic.track.content.CategoryTracker;
import com.cyvetec.comic.util.BuildConfigServiceUtil;
import com.cyvetec.library.arch.rv.ViewItemData;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.base.utils.ScreenUtils;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.modularization.provider.IKKNavService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class EnTopicCategoryViewHolder extends BaseCategoryViewHolder implements View.OnClickListener {
    public static final String TAG = "EnTopicCategoryViewHolder";

    @BindView(4189)
    KKTopicVertical categoryView;

    public EnTopicCategoryViewHolder(View itemView, ICategoryAdapterController controller) {
        super(itemView, controller);
    }

    @Override
    public void bindData(ViewItemData viewItemData) {
        // The item data must be a Topic; any other type throws ClassCastException here.
        final Topic topic = (Topic) viewItemData.getData();
        // The position is captured at bind time and reused in the click handler, so the tracked
        // order number is the one from the last bind, not the click.
        final int position = getAdapterPosition();

        // The column width is the screen width minus 48dp, split three ways. With a 1080px screen
        // and 48dp equal to 144px, that is (1080 - 144) / 3 = 312px.
        categoryView.bindData(topic.vertical_image_url,
                null, null, Arrays.asList(topic.getCategory()),
                (ScreenUtils.getScreenWidth() - ResourcesUtils.dpToPx(48)) / 3,
                -1, null);

        // The abroad exposure is sent only when the service is enabled, while the category
        // exposure below is sent in both cases.
        if (BuildConfigServiceUtil.isServiceEnabled()) {
            BuildConfigServiceUtil.getAbroadTrackService().trackViewExposure(itemView, topic.getId());
        }
        CategoryTracker.INSTANCE.trackContentExposure(itemView, topic, getAdapterPosition());
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrackAspect.updateLastVisibleTrackContext(v);
                AppsFlyerManager.logEvent("af_genres_click",
                        new EventValues("af_topic_id", topic.id),
                        new EventValues("af_topic_name", topic.title));


                // An empty container title falls back to "CategoryPage" as the trigger page.
                ReadTopicModel readTopicModel = ReadTopicModel.create()
                        .triggerPage(TextUtils.isEmpty(controller.getContainerTitle()) ? "CategoryPage" : controller.getContainerTitle())
                        .triggerOrderNumber(position)
                        .category(controller.getCategoryTitle())
                        .topicId(topic.getId())
                        .topicName(topic.getTitle());
                // Author id and nickname are added only when the topic has a user, so a topic
                // without one does not dereference null.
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
            // trk is read only on the native-launch route below. With an empty category title it
            // is just "FindCat"; otherwise the title is joined after "FindCat_".
            String trk = !TextUtils.isEmpty(sourceModule) ? Utility.concat("FindCat", "_", sourceModule) : "FindCat";
            SourceData sourceData = SourceData.create().sourceModule(controller.getCategoryTitle());
            if (BuildConfigServiceUtil.isServiceEnabled()) {
                ARouter.getInstance().navigation(ITopicDetailDataProvider.class)
                        .openTopicWithSource(controller.getHostActivity(), comicItem, 8, sourceData);
            }else {
                IKKNavService kkNativeService = ARouter.getInstance().navigation(IKKNavService.class);
                // If no navigation service is registered, this route opens nothing.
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
