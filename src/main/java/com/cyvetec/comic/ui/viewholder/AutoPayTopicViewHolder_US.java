/*
 * Shows one auto-paid topic as a list row and lets the user turn auto-pay off for it. refreshView
 * fills the cover, title, purchase text and last deal time from the bound Topic. A row tap opens
 * the topic's detail page, while the cancel button goes through onClick to a confirmation dialog.
 * Confirming calls cancelAutoPay, whose network callback removes the row from the adapter only if
 * the holder still shows the same topic, then shows a success toast. Each onClick path ends with
 * the two click-tracker calls.
 */
package com.cyvetec.comic.ui.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dordero.asia.fareast.common.dialog.DialogButtonConfig;
import com.dordero.asia.fareast.common.dialog.DialogTextConfig;
import com.dordero.asia.fareast.common.dialog.DialogUtil;
import com.dordero.asia.fareast.common.toast.EnKKToast;
import com.cyvetec.client.library.pay.R;
import com.cyvetec.client.library.pay.R2;
import com.cyvetec.comic.launch.LaunchTopicDetail;
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ReadTopicModel;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.API.EmptyDataResponse;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.ui.BaseActivity;
import com.cyvetec.library.businessbase.ui.view.LabelImageView;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.image.request.param.KKRoundingParam;
import com.cyvetec.library.libraryrecycler.commonlist.BaseViewHolder;
import com.cyvetec.library.libraryrecycler.commonlist.CommonListAdapter;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.ui.view.KKLayoutButton;
import com.cyvetec.pay.net.PayInterface;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AutoPayTopicViewHolder_US extends BaseViewHolder<Topic> implements View.OnClickListener{
    @BindView(R2.id.img_topic_cover)
    LabelImageView mImgTopicCover;
    @BindView(R2.id.tv_topic_title)
    TextView       mTvTopicTitle;
    @BindView(R2.id.tv_author_name)
    TextView       mTvAuthorName;
    @BindView(R2.id.tv_payed_comics_count)
    TextView       mTvPayedComicsCount;
    @BindView(R2.id.btn_cancel_auto_pay)
    KKLayoutButton mBtnCancelAutoPay;

    /**
     * The cancel button is dereferenced right after super returns, so its view must already be
     * bound by then or this throws a NullPointerException.
     */
    AutoPayTopicViewHolder_US(ViewGroup parent) {
        super(parent, R.layout.listitem_auto_pay_topic_us);
        this.setItemClickListener(new CommonListAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int position, Object item) {
                // Casts the adapter's item to Topic, which throws ClassCastException if the list
                // holds anything else.
                openTopicDetail(position, (Topic) item);
            }

            // Reads the bound data, not the item argument.
            public void openTopicDetail(int position, Topic item) {
                // Fills a tracking model with trigger page "AutoPayPage", the topic's id and
                // title, and the current gender type; onClick's else branch builds the same model.
                ReadTopicModel.create().triggerPage("AutoPayPage")
                        .topicId(data.getId())
                        .topicName(data.getTitle())
                        .genderType(DataCategoryManager.getInstance().getGenderType());
                // Opens the detail page with topic source 22, the same value onClick's else branch
                // passes.
                LaunchTopicDetail.create().setTopicId(data.getId()).setTopicSource(22).startActivity(context);
            }
        });
        // Only the cancel button is routed to onClick; row taps go through the item click listener
        // above.
        mBtnCancelAutoPay.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        // With no data the method returns without clearing anything, so a recycled row keeps the
        // previous topic's content.
        if (data == null) {
            return;
        }
        String url = data.getVerticalImageUrl();
        // The cover loads only when the vertical URL is non-empty, so an empty URL leaves whatever
        // image the recycled view last showed.
        if (!TextUtils.isEmpty(url)) {
            // Rounds the corners by 6dp and passes the special offer's image URL as a label
            // overlay, or null when there is no offer.
            mImgTopicCover.loadImage(url,
                    KKRoundingParam.fromCornersRadius(UIUtil.dp2px(mImgTopicCover.getContext(), 6.0F)),
                    R.drawable.ic_common_placeholder_f5f5f5,
                    data.getSpecialOffer() != null ? data.getSpecialOffer().imageUrl : null);
        }
        mTvTopicTitle.setText(data.getTitle());
        // When the purchase info is empty it falls back to the formatted count, so 5 purchased
        // comics fills payed_comic_count with 5.
        mTvAuthorName.setText(TextUtils.isEmpty(data.getPurchaseComicInfo()) ? ResourcesUtils.getString(R.string.payed_comic_count, data.getPurchasedComicCount()) : data.getPurchaseComicInfo());
        mTvPayedComicsCount.setText(data.getPurchasedComicLastDealTime());
    }

    @Override
    public void onClick(View v) {
        TrackAspect.updateLastVisibleTrackContext(v);
        // Without a context, data or a positive id, nothing is opened, but the click is still
        // reported before returning.
        if (context == null || data == null || data.getId() <= 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            TrackAspect.trackViewClick(v);
            return;
        }
        if (v.getId() == R.id.btn_cancel_auto_pay) {
            // Title and message only, with no middle text. The first button runs cancelAutoPay.
            // The second button's callback does nothing.
            DialogUtil.showDialog(
                    context,
                    new DialogTextConfig(
                            ResourcesUtils.getString(com.cyvetec.client.library.pay.R.string.auto_pay_cancel_dialog_title),
                            null,
                            ResourcesUtils.getString(com.cyvetec.client.library.pay.R.string.auto_pay_cancel_dialog_message)
                    ),
                    null,
                    new DialogButtonConfig(ResourcesUtils.getString(com.cyvetec.client.library.pay.R.string.auto_pay_continue), true, new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View view) {
                            // Only this confirm button reaches the network call; dismissing by
                            // other means does nothing.
                            cancelAutoPay();
                            return null;
                        }
                    }),
                    new DialogButtonConfig(ResourcesUtils.getString(com.cyvetec.client.library.pay.R.string.auto_pay_not_now), false, new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View view) {
                            return null;
                        }
                    }),
                    false

            );

        } else {
            ReadTopicModel.create().triggerPage("AutoPayPage")
                    .topicId(data.getId())
                    .topicName(data.getTitle())
                    .genderType(DataCategoryManager.getInstance().getGenderType());
            LaunchTopicDetail.create().setTopicId(data.getId()).setTopicSource(22).startActivity(context);
        }
        // These tracker calls run after both branches, so they report the click only after the
        // dialog or navigation has started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        TrackAspect.trackViewClick(v);

    }

    private void cancelAutoPay() {
        // Keeps the topic that was bound when the request started, so the callback can tell
        // whether the holder was rebound meanwhile.
        final Topic topic = data;
        // Ties the request to the activity when the context is a BaseActivity; otherwise it passes
        // null.
        PayInterface.Companion.getInstance().cancelAutoPay(data.getId()).enqueue(new UiCallBack() {
            @Override
            public void onSuccessful(Object responseObject) {
                handleSuccess((EmptyDataResponse) responseObject);
            }

            // A failed request is ignored: the row stays and no message is shown.
            @Override
            public void onFailure(NetException e) {

            }

            public void handleSuccess(EmptyDataResponse response) {
                // getAdapterPosition returns -1 once the holder is detached, which the check below
                // filters out.
                int position = getAdapterPosition();
                // If the holder was recycled to another topic, removing its current position would
                // drop the wrong row, so removal needs the same Topic instance.
                if (adapter != null && position >= 0 && data == topic){
                    adapter.removeItem(position);
                }
                // The toast is shown even when the row was not removed.
                showCancelSuccessToast();
            }
        }, context instanceof BaseActivity ? (BaseActivity) context : null);
    }

    private void showCancelSuccessToast() {
        // Shows the success text with a 16dp by 16dp success icon.
        EnKKToast.makeText(ResourcesUtils.getString(com.cyvetec.client.library.pay.R.string.auto_pay_cancel_dialog_title_success))
                .withIcon(
                        ResourcesUtils.getDrawable(com.cyvetec.client.library.pay.R.drawable.common_icon_toast_success),
                        ResourcesUtils.dp2px(16),
                        ResourcesUtils.dp2px(16)
                )
                .show();
    }
}
