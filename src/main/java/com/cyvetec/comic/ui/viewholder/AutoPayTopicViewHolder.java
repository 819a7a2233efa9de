/*
 * A list row for a topic on auto-pay. refreshView fills the cover, title, purchase line, author,
 * shelf mark and edge paddings from the bound data. A click on the row, or any click on a view
 * other than the cancel button, opens the topic detail. The cancel button asks for confirmation,
 * calls cancelAutoPay, and on success removes the row if it still holds the same topic. It then
 * shows a success dialog that dismissTask closes after a delay unless the user confirms first.
 */
package com.cyvetec.comic.ui.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.pay.R;
import com.cyvetec.comic.launch.LaunchTopicDetail;
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ReadTopicModel;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.API.EmptyDataResponse;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.image.TreatedImageLoader;
import com.cyvetec.library.account.api.model.User;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.ui.BaseActivity;
import com.cyvetec.library.businessbase.ui.view.LabelImageView;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.common.buildconfig.IBuildConfigService;
import com.cyvetec.library.libraryrecycler.commonlist.BaseViewHolder;
import com.cyvetec.library.libraryrecycler.commonlist.CommonListAdapter;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.ui.KKDialog;
import com.cyvetec.pay.net.PayInterface;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

/**
 * 已自动跟读专题 ViewHolder
 *
 */
public class AutoPayTopicViewHolder extends BaseViewHolder<Topic> implements View.OnClickListener{

    @BindView(R.id.view_top_padding)
    View mViewTopPadding;
    @BindView(R.id.view_bottom_padding)
    View mViewBottomPadding;
    @BindView(R.id.img_topic_cover)
    LabelImageView mImgTopicCover;
    @BindView(R.id.v_shelf)
    View mShelfView;
    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @BindView(R.id.tv_payed_comics_count)
    TextView mTvPayedComicsCount;
    @BindView(R.id.tv_author_name)
    TextView mTvAuthorName;
    @BindView(R.id.btn_cancel_auto_pay)
    Button mBtnCancelAutoPay;
    /**
     * Holds the latest success dialog so dismissTask can close it; each success replaces it.
     */
    private KKDialog cancelDialog;

    AutoPayTopicViewHolder(ViewGroup parent){
        super(parent, R.layout.listitem_auto_pay_topic);
        setItemClickListener(new CommonListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                openTopicDetail(position, (Topic) item);
            }

            // The parameters are ignored; the holder's current data is used, the same as in the
            // click handler's last branch.
            public void openTopicDetail(int position, Topic topic) {
                ReadTopicModel.create().triggerPage("AutoPayPage").topicId(data.getId()).topicName(data.getTitle()).genderType(DataCategoryManager.getInstance().getGenderType());
                LaunchTopicDetail.create().setTopicId(data.getId()).setTopicSource(22).startActivity(context);
            }
        });
        mBtnCancelAutoPay.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        // Null data leaves the row showing whatever it was last bound to.
        if (data == null) {
            return;
        }
        String coverImageUrl = data.getCover_image_url();
        String maleCoverImageUrl = data.getMaleCoverImageUrl();

       // The cover loads only if at least one url is non-empty; chooseCoverUrl picks between them,
       // and a special offer image is passed only when an offer exists.
       if (!TextUtils.isEmpty(coverImageUrl) || !TextUtils.isEmpty(maleCoverImageUrl)) {
           mImgTopicCover.loadImage(TreatedImageLoader.getInstance().chooseCoverUrl(coverImageUrl, maleCoverImageUrl), R.drawable.ic_common_placeholder_f5f5f5, data.getSpecialOffer() != null ? data.getSpecialOffer().imageUrl : null);
       }

        mTvTopicTitle.setText(data.getTitle());

        // When the build config service is present and asks for it, the last deal time is shown;
        // otherwise the purchase info text is shown, or a formatted purchased count when that text
        // is empty.
        IBuildConfigService service = ARouter.getInstance().navigation(IBuildConfigService.class);
        if (service != null && service.showPurchaseTime()) {
            mTvPayedComicsCount.setText(data.getPurchasedComicLastDealTime());
        } else {
            mTvPayedComicsCount.setText(TextUtils.isEmpty(this.data.getPurchaseComicInfo()) ?
                    UIUtil.getString(R.string.payed_comic_count, data.getPurchasedComicCount()) : this.data.getPurchaseComicInfo());
        }

        // Falls back to an empty name when the user or nickname is null, so a reused row never
        // keeps an earlier author.
        User user = data.getUser();
        String authorName = "";
        if (user != null) {
            String nickname = data.getUser().getNickname();
            if (nickname != null) {
                authorName = nickname;
            }
        }
        mTvAuthorName.setText(authorName);

        // Only the first row shows the top padding and only the last shows the bottom one. In a
        // 3-item list, row 2 gets the bottom padding. A position of -1 hides both.
        int adapterPosition = getAdapterPosition();
        if(adapterPosition == 0){
            mViewTopPadding.setVisibility(View.VISIBLE);
        } else {
            mViewTopPadding.setVisibility(View.GONE);
        }

        if(adapter != null && adapterPosition == adapter.getItemCount() - 1){
            mViewBottomPadding.setVisibility(View.VISIBLE);
        } else {
            mViewBottomPadding.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the shelf mark's space so the row layout does not shift.
        mShelfView.setVisibility(data.isShelf()?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        TrackAspect.updateLastVisibleTrackContext(v);
        // Without context, data or a positive id nothing opens, but the click is still reported to
        // both trackers before returning.
        if (context == null || data == null || data.getId() <= 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            TrackAspect.trackViewClick(v);
            return;
        }
        if (v.getId() == R.id.btn_cancel_auto_pay) {
            new KKDialog.Builder(context).
                    setTitle(ResourcesUtils.getString(R.string.auto_pay_cancel_dialog_title)).
                    setMessage(ResourcesUtils.getString(R.string.auto_pay_cancel_dialog_message)).
                    setCancelable(true).
                    setPositiveButton(ResourcesUtils.getString(R.string.confirm), new KKDialog.OnClickListener() {
                        @Override
                        public void onClick(KKDialog dialog, View clickedView) {
                            // Captured at confirm time so the callback can tell whether the row
                            // was rebound to another topic before the response arrived.
                            final Topic topic = data;
                            PayInterface.Companion.getInstance().cancelAutoPay(data.getId()).enqueue(new UiCallBack() {
                                @Override
                                public void onFailure(NetException exception) {

                                }

                                public void onCancelSuccess(EmptyDataResponse response) {
                                    int position = getAdapterPosition();
                                    // The row is removed only with an adapter, a valid position
                                    // and the same topic; the success dialog is shown in every
                                    // case.
                                    if(adapter != null && position >= 0 && data == topic){
                                        adapter.removeItem(position);
                                    }
                                    showCancelSuccessDialog();
                                }

                                @Override
                                public void onSuccessful(Object result) {
                                    onCancelSuccess((EmptyDataResponse) result);
                                }
                            }, context instanceof BaseActivity ? (BaseActivity) context : null);
                        }
                    }).
                    setNegativeButton(ResourcesUtils.getString(R.string.cancel), new KKDialog.OnClickListener() {
                        @Override
                        public void onClick(KKDialog dialog, View clickedView) {

                        }
                    }).
                    show();
        } else {
            ReadTopicModel.create().triggerPage("AutoPayPage").topicId(data.getId()).topicName(data.getTitle()).genderType(DataCategoryManager.getInstance().getGenderType());
            LaunchTopicDetail.create().setTopicId(data.getId()).setTopicSource(22).startActivity(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        TrackAspect.trackViewClick(v);
    }

    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            // A finishing or destroyed activity is left alone, and the dialog is dismissed only
            // while it is showing.
            if(context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())){
                return;
            }
            if(cancelDialog != null && cancelDialog.isShowing()){
                cancelDialog.dismiss();
            }
        }
    };

    private void showCancelSuccessDialog(){
        cancelDialog = new KKDialog.Builder(context).
                setTitle(ResourcesUtils.getString(R.string.auto_pay_cancel_dialog_title)).
                setMessage(ResourcesUtils.getString(R.string.auto_pay_cancel_dialog_title_success)).
                setCancelable(true).
                setPositiveButton(ResourcesUtils.getString(R.string.confirm), new KKDialog.OnClickListener() {
                    @Override
                    public void onClick(KKDialog dialog, View clickedView) {
                        // Removing the pending task stops it from running after the user has
                        // already closed the dialog.
                        dialog.dismiss();
                        ThreadPoolUtils.removeCallbacks(dismissTask);
                    }
                }).
                show();
        // dismiss the success dialog automatically after two seconds
        ThreadPoolUtils.postDelayed(dismissTask, 2000);
    }

}
