/*
 * Renders the "see more comments" row of the infinite comic list. The constructor shows the bottom
 * divider only in vertical scroll mode, and bindData hides it again when the bound comic has a
 * following comic. A click looks up the comic detail by the holder's comic id and posts it on
 * EventBus for tracking. When the detail is present, the click then opens the comment list for
 * that comic, and it always ends with the click tracking hooks.
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.View;

import butterknife.BindView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.R2;
import com.cyvetec.client.library.comment.event.ComicTrackDataEvent;
import com.cyvetec.comic.business.tracker.CommentTracker;
import com.cyvetec.comic.comicdetails.model.PageScrollMode;
import com.cyvetec.comic.comment.view.CommentListActivity;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.comic.rest.model.API.APIConstant;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import org.greenrobot.eventbus.EventBus;

public class InfiniteCommentMoreHolder extends BaseComicInfiniteHolder {

    static final int layoutId = R.layout.item_infinite_comment_more;

    @BindView(R2.id.line)
    View bottomLine;

    public InfiniteCommentMoreHolder(View itemView, IInfiniteAdapterController controller) {
        super(itemView, controller);
        if (controller.getDataProvider().getScrollMode() == PageScrollMode.Vertical) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindData(ViewItemData data) {
        // This only hides the divider; the constructor is the only place that makes it visible, so
        // the shown state comes from the scroll mode at creation time.
        if (!ComicUtil.hasNoNextComic(controller.getDataProvider().getComicDetail(data.getItemId()))) {
            bottomLine.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackAspect.updateLastVisibleTrackContext(view);
                // The detail is looked up through getComicId() when the click happens, not taken
                // from the data given to bindData.
                ComicDetailResponse comicDetail = controller.getDataProvider().getComicDetail(getComicId());
                // The event is posted even when the detail is null; only the navigation below
                // checks for null.
                EventBus.getDefault().post(new ComicTrackDataEvent(comicDetail));
                if (comicDetail!=null) {
                    // The price values are built from the free flag and the payment truncated to
                    // an int.
                    CommentListActivity.start(context, "ComicPage", comicDetail.getId(), CommentTracker.buildPriceValues(comicDetail.isFree(), (int) comicDetail.getPayment()), APIConstant.CommentType.comic.targetType, comicDetail.topicId(), "漫画详情页-查看更多评论");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                TrackAspect.trackViewClick(view);
            }
        });

    }

}
