/*
 * Shows a topic's info panel: title, description, related authors, a horizontal list of recommend
 * reasons, popularity, comment and follow counts, plus a favourite button and icon.
 * renderTopicDetail fills these views from a TopicDetail and swaps the error tip for the content.
 * prepareView does the reverse and shows a no-network panel whose retry reloads through
 * topicDetailVM. onDescFlagChanged mirrors the favourite state on both controls. Both favourite
 * controls lead to the same topicDetailVM.toggleFav call, and both report the click to tracking.
 */
package com.cyvetec.library.libtopicdetail.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.ext.setCompoundDrawablesIntrinsic
import com.dordero.asia.fareast.common.ext.setReadCountText
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.libtopicdetail.R
import com.cyvetec.library.libtopicdetail.bean.TopicDetail
import com.cyvetec.library.libtopicdetail.widget.ErrorBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.topic_detail_fragment_detail.*

class TopicInfoFragment : BaseTopicInfoFragment() {

    override fun getLayoutId(): Int = R.layout.topic_detail_fragment_detail

    // Only the tag list is prepared here, so tagAdapter is attached before renderTopicDetail fills
    // it.
    override fun initData(savedInstanceState: Bundle?) {
        initTagRecycler()
    }

    // A null flag shows as not selected, but the button differs by case: true shows the faved text
    // and no drawable, false shows the un-faved text with the add drawable, and null shows the
    // un-faved text with no drawable.
    override fun onDescFlagChanged(isFav: Boolean?) {
        mFLInfoFav.isSelected = isFav ?: false
        mIVInfoFav.isSelected = isFav ?: false
        mTopicCollectBtn.text =
            getString(if (isFav == true) R.string.topic_detail_faved else R.string.topic_detail_fav_un)
        mTopicCollectBtn.visibility = View.VISIBLE
        if (isFav == false) {
            mTopicCollectBtn.setCompoundDrawablesIntrinsic(R.drawable.topic_detail_fav_add)
        } else {
            mTopicCollectBtn.setCompoundDrawablesIntrinsic(0)
        }
    }

    // Listeners are assigned again on every render, which replaces the earlier ones rather than
    // adding to them.
    override fun renderTopicDetail(topicDetail: TopicDetail) {
        mCLTip?.gone()
        mLLAboutComicLayout?.visible()
        mRecyclerAuthors.setAuthors(topicDetail.topicInfo.relatedAuthors)
        tagAdapter.setData(topicDetail.recommendReasonList)
        mTVDetailDesc?.text = topicDetail.topicInfo.description
        mTVTitle?.text = topicDetail.topicInfo.title
        val hotCount = topicDetail.topicInfo.popularityValue
        // Popularity, comment and follow counts all go through the same setReadCountText
        // formatting.
        setReadCountText(hotCount, mTopicDetailHotCount)
        val commentCount = topicDetail.topicInfo.commentsCount
        setReadCountText(commentCount, mTopicDetailComment)
        val followCount = topicDetail.topicInfo.favCount
        setReadCountText(followCount, mTVTopicDetailFollowCount)
        mTopicCollectBtn?.setOnClickListener {
            onCollectClick(it)
        }

        mIVInfoFav?.setOnClickListener {
            onFavClick(it)
        }
    }

    // The toggle goes through the view model first, then the click is reported to Sensors
    // auto-tracking.
    private fun onCollectClick(view: View){
        topicDetailVM.toggleFav(view, requireContext())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Same path as onCollectClick, so the icon and the button toggle the same state.
    private fun onFavClick(view: View){
        topicDetailVM.toggleFav(view, requireContext())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // The retry action calls loadTopicDetail again. The content layout stays hidden until
    // renderTopicDetail shows it.
    override fun prepareView() {
        mCLTip.visible()
        mCLTip.bind(
            ErrorBean(
                iconRes = R.drawable.kc_tiny_empty_net_error,
                titleRes = R.string.topic_detail_no_net_title,
                subTitleRes = R.string.topic_detail_no_net_sub_title
            )
        ) {
            topicDetailVM.loadTopicDetail()
        }
        mLLAboutComicLayout.gone()
    }

    // Tags scroll horizontally in normal order.
    private fun initTagRecycler() {
        mTagRecycler.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mTagRecycler.adapter = tagAdapter
    }

    // Fades the info block out as the header fades in. For example, a header alpha of 0.3 leaves
    // the layout and description at 0.7.
    override fun onHeaderAlphaChanged(alpha: Float) {
        mLLAboutComicLayout.alpha = 1 - alpha
        mTVDetailDesc.alpha = 1 - alpha
    }
}
