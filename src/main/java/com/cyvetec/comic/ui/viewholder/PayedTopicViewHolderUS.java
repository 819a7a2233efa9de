/*
 * Shows one paid topic as a header row with a nested vertical list of its comics below it. The
 * header holds the title, the purchased count in brackets and an open or closed icon. The
 * constructor sets up the layout manager and click listener. refreshView creates the nested
 * adapter on the first bind and reuses it after that, and bindTopic fills it only while the topic
 * is open. A click posts a PayedTopicClickUSEvent on the default EventBus.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvetec.client.library.pay.R;
import com.cyvetec.comic.event.PayedTopicClickUSEvent;
import com.cyvetec.comic.rest.model.API.PayedTopicsUSModel;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.libraryrecycler.commonlist.BaseViewHolder;
import com.cyvetec.library.libraryrecycler.commonlist.CommonListAdapter;

import org.greenrobot.eventbus.EventBus;

public class PayedTopicViewHolderUS extends BaseViewHolder<PayedTopicsUSModel> {

    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @BindView(R.id.tv_payed_comics_count)
    TextView mTvPayedComicsCount;
    @BindView(R.id.right_icon)
    ImageView mRightIcon;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycleView;
    /**
     * Created on the first refreshView and reused whenever this holder is rebound to another
     * topic.
     */
    private PayedTopicViewHolderAdapterUS adapter;

    public PayedTopicViewHolderUS(ViewGroup parent) {
        super(parent, R.layout.listitem_payed_topic_us);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        setItemClickListener((CommonListAdapter.ItemClickListener<PayedTopicsUSModel>) (i, model) -> onItemClick(i, model));

    }

    private void onItemClick(int position, PayedTopicsUSModel model) {
        // the bound item is posted, not the clicked argument
        PayedTopicsUSModel data = this.data;
        // An event is posted only when there is a context, a bound model and a topic id above
        // zero; a topic with id 0 posts nothing.
        if (context != null && data != null && data.getTopic().getId() > 0) {
            EventBus.getDefault().post(new PayedTopicClickUSEvent(this.data));
        }
    }

    private void bindTopic(PayedTopicsUSModel model) {
        adapter.getData().clear();
        // Open topics list their comics; closed topics pass null, so the nested list collapses.
        if (model.getOpen()) {
            adapter.setData(model.getComics());
        } else {
            adapter.setData(null);
        }
        // A full refresh is used because the whole backing list may have been replaced.
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void refreshView() {
        PayedTopicsUSModel data = this.data;
        // This check makes the adapter exist before bindTopic, which uses it straight away.
        if (adapter == null) {
            adapter = new PayedTopicViewHolderAdapterUS();
            mRecycleView.setAdapter(adapter);

        }
        bindTopic(data);
        mTvTopicTitle.setText(data.getTopic().getTitle());
        // A purchased count of 5 is shown as "(5)".
        mTvPayedComicsCount.setText("(" + data.getTopic().getPurchasedComicCount() + ")");
        if (this.data.getOpen()) {
            mRightIcon.setImageDrawable(ResourcesUtils.getDrawable(R.drawable.ic_paid_comics_us_open));
        } else {
            mRightIcon.setImageDrawable(ResourcesUtils.getDrawable(R.drawable.ic_paid_comics_us_close));
        }

    }
}
