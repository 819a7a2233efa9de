/*
 * Shows one purchased topic as a list row and opens that topic when the row is tapped. refreshView
 * picks a cover from the two cover URLs and fills the title, purchased count and last comic name.
 * It shows the top spacer only on the first row and the bottom spacer only on the last, and uses
 * the shelf flag to switch between the last comic name and the shelf marker. The item click
 * listener records tracking fields and then asks the pay service to open the topic.
 */
package com.cyvetec.comic.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.pay.R;
import com.cyvetec.client.library.pay.R2;
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ReadTopicModel;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.comic.rest.model.Topic;
import com.cyvetec.image.TreatedImageLoader;
import com.cyvetec.library.businessbase.ui.view.LabelImageView;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.client.pay.api.provider.other.IKKPayService;
import com.cyvetec.library.libraryrecycler.commonlist.BaseViewHolder;
import com.cyvetec.library.libraryrecycler.commonlist.CommonListAdapter;

public class PayedTopicViewHolder extends BaseViewHolder<Topic> {
    @BindView(R2.id.img_topic_cover)
    LabelImageView mImgTopicCover;

    @BindView(R2.id.tv_topic_title)
    TextView       mTvTopicTitle;

    @BindView(R2.id.tv_payed_comics_count)
    TextView       mTvPayedComicsCount;

    @BindView(R2.id.tv_last_comic_name)
    TextView       mTvLastComicName;

    @BindView(R2.id.view_top_padding)
    View           mViewTopPadding;

    @BindView(R2.id.view_bottom_padding)
    View           mViewBottomPadding;
    @BindView(R2.id.shelfView)
    View           mShelfView;

    public PayedTopicViewHolder(ViewGroup parent) {
        super(parent, R.layout.listitem_payed_topic);
        // Row taps come through the adapter's item click listener, not through a
        // View.OnClickListener.
        this.setItemClickListener(new CommonListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                openTopic(position, (Topic) item);
            }


            public void openTopic(int position, Topic item) {
                // Reads the holder's bound data, not the item argument.
                Topic topic = (Topic) data;
                // Without a context, a topic or a positive id, the tap is ignored.
                if (context == null || topic == null || topic.getId() <= 0) {
                    return;
                }
                // Fills a tracking model with trigger page "PayedTopicPage", the topic id, title
                // and gender type.
                ReadTopicModel.create().triggerPage("PayedTopicPage")
                        .topicId(topic.getId())
                        .topicName(topic.getTitle())
                        .genderType(DataCategoryManager.getInstance().getGenderType());

                // The service is looked up twice, and navigation is skipped when none is
                // registered; 13 is passed as the last argument to openTopic.
                if (ARouter.getInstance().navigation(IKKPayService.class) != null)
                    ARouter.getInstance().navigation(IKKPayService.class).openTopic(context, topic.getId(), 13);

            }
        });

    }

    @Override
    protected void refreshView() {
        // The topic is used without a null check, so refreshView needs bound data.
        Topic topic = data;
        String url = topic.getCover_image_url();
        String maleCoverImageUrl = topic.getMaleCoverImageUrl();
        // A cover loads when either URL is present; otherwise the recycled view keeps its old
        // image.
        if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(maleCoverImageUrl)) {
            // chooseCoverUrl decides between the regular and male cover URLs.
            url = TreatedImageLoader.getInstance().chooseCoverUrl(url, maleCoverImageUrl);
            mImgTopicCover.loadImage(url, R.drawable.ic_common_placeholder_f5f5f5, topic.getSpecialOffer() != null ? topic.getSpecialOffer().imageUrl : null);
        }

        mTvTopicTitle.setText(topic.getTitle());
        // Formats the purchased count into payed_comic_count.
        mTvPayedComicsCount.setText(UIUtil.getString(R.string.payed_comic_count, topic.getPurchasedComicCount()));

        String lastComicName = topic.getLatest_comic_title();
        // Turns a null title into an empty string, so the formatted text does not read "null".
        lastComicName = lastComicName == null ? "" : lastComicName;

        // Shelf topics hide the last comic name with GONE; its text is still set below.
        if (topic.isShelf()) {
            mTvLastComicName.setVisibility(View.GONE);
        } else {
            mTvLastComicName.setVisibility(View.VISIBLE);
        }

        mTvLastComicName.setText(UIUtil.getString
                (R.string.payed_topic_last_comic_name, lastComicName));

        // Only the first row shows the top spacer; a detached holder gets position -1 and hides
        // it.
        if (getAdapterPosition() == 0) {
            mViewTopPadding.setVisibility(View.VISIBLE);
        } else {
            mViewTopPadding.setVisibility(View.GONE);
        }

        // With 5 items, only position 4 shows the bottom spacer.
        if (adapter != null && getAdapterPosition() == adapter.getItemCount() - 1) {
            mViewBottomPadding.setVisibility(View.VISIBLE);
        } else {
            mViewBottomPadding.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the marker's space when the topic is not on the shelf.
        mShelfView.setVisibility(topic.isShelf() ? View.VISIBLE : View.INVISIBLE);
    }
}
