/*
 * Shows one purchased comic as a row with its title, deal time and cover, and opens that comic's
 * full detail page when the row is tapped. setComic must be called before bind or any click, since
 * both read the stored comic. Views are looked up directly with findView rather than through
 * annotations.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.pay.R;
import com.cyvetec.comic.rest.model.Comic;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.client.pay.api.provider.other.IKKPayService;
import com.cyvetec.library.image.request.KKImageRequestBuilder;
import com.cyvetec.library.image.request.param.ImageWidth;
import com.cyvetec.library.libraryrecycler.viewholder.BaseRecyclerHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

class PayedTopicDetailViewHolderUS extends BaseRecyclerHolder implements View.OnClickListener {
    TextView titleText;
    TextView dateText;
    KKSimpleDraweeView coverImage;
    private Comic comic;

    public PayedTopicDetailViewHolderUS(View view) {
        super(view);
        titleText = (TextView) findView(R.id.tv_topic_title);
        dateText = (TextView) findView(R.id.consume_date);
        coverImage = (KKSimpleDraweeView) findView(R.id.cover_comic_image);
        // The whole row is the click target.
        view.setOnClickListener(this);
    }

    /**
     * Must be called before bind or a click. Both read comic without a null check.
     */
    public void setComic(Comic comic) {
        this.comic = comic;
    }

    @Override
    public void bind(int position) {
        // Reads the title, deal time and cover from the comic set by setComic.
        titleText.setText(comic.title);
        dateText.setText(comic.dealTime);
        // Requests the cover at one third of the screen width with 6dp rounded corners and a grey
        // placeholder.
        KKImageRequestBuilder.create()
                .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                .imageWidth(ImageWidth.ONE_THIRD_SCREEN)
                .cornerRadius((float) UIUtil.dp2px(6.0F))
                .url(comic.cover_image_url)
                .into(coverImage);
    }

    @Override
    public void onClick(View v) {
        TrackAspect.updateLastVisibleTrackContext(v);
        // Tracking runs after navigation has been requested.
        openPayService();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        TrackAspect.trackViewClick(v);
    }

    private void openPayService() {
        // Needs comic.topic to be non-null, since its id is passed along with the comic id.
        ARouter.getInstance().navigation(IKKPayService.class).openComicDetailFull(itemView.getContext(), "", null, comic.id, comic.topic.getId(), 0, "", false);
    }
}
