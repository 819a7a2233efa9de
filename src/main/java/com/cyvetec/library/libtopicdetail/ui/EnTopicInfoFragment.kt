/*
 * Shows a topic's header: the title, counts, authors, reason tags and a description that can be
 * folded, tinted with the topic's main cover colour. renderTopicDetail fills the views and wires
 * the click handlers. prepareView swaps the content for a network-error tip whose retry reloads
 * the topic. renderTopicDetail hides that tip again. Header scroll progress fades two groups of
 * views at different rates.
 */
package com.cyvetec.library.libtopicdetail.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.ext.setCategoriesText
import com.dordero.asia.fareast.common.ext.setCompoundDrawablesIntrinsic
import com.dordero.asia.fareast.common.ext.setReadCountText
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.libtopicdetail.R
import com.cyvetec.library.libtopicdetail.bean.TopicDetail
import com.cyvetec.library.libtopicdetail.widget.ErrorBean
import com.cyvetec.library.ui.view.gradient.GradientOrientation
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.topic_detail_en_fragment_detail.*

/**
 * @Description 专题页信息区fragment
 */
internal class EnTopicInfoFragment : BaseTopicInfoFragment() {

    // Called only when a folded description is expanded, with the description view, the topic id
    // as a Long and the title; by default it does nothing.
    var TVDetailDescClick: (View, Long, String) -> Unit = { _, _, _ -> }

    override fun getLayoutId(): Int = R.layout.topic_detail_en_fragment_detail

    private fun applyTopicColors(color: String) {
        // An empty colour string falls back to opaque black.
        val colors = color.takeIf { it.isNotEmpty() } ?: "#000000"
        mLLTopicInfo.gradientOrientation = GradientOrientation.VERTICAL
        // Replacing "#" with "#00" gives the same RGB with zero alpha, e.g. "#1A2B3C" becomes
        // "#001A2B3C", so the vertical gradient fades from transparent to the solid colour.
        mLLTopicInfo.setGradientColors(
            intArrayOf(Color.parseColor(colors.replace("#", "#00")), Color.parseColor(colors))
        )
        mLLDetailDesc.setBackgroundColor(Color.parseColor(colors))
        mLLTopicInfo.setShadowY(0.9f)
    }

    override fun initData(bundle: Bundle?) {
        // The tag list must get its layout manager and adapter here, before renderTopicDetail
        // passes data to tagAdapter.
        initTagRecycler()
    }


    // A null flag counts as not favourited for the selected state and the label.
    override fun onDescFlagChanged(isFav: Boolean?) {
        mFLInfoFav.isSelected = isFav == true
        mIVInfoFav.isSelected = isFav == true
        mTopicCollectBtn.text = getString(
            if (isFav == true) {
                R.string.topic_detail_faved
            } else {
                R.string.topic_detail_fav_un
            }
        )
        mTopicCollectBtn.visibility = View.VISIBLE
        // The add icon shows only for an explicit false; null and true both clear the drawable.
        if (isFav == false) {
            mTopicCollectBtn.setCompoundDrawablesIntrinsic(R.drawable.topic_detail_fav_add)
        } else {
            mTopicCollectBtn.setCompoundDrawablesIntrinsic(0)
        }
    }

    override fun renderTopicDetail(topicDetail: TopicDetail) {
        // Undoes what prepareView did: hides the error tip and shows the content areas again.
        mCLTip?.gone()
        mLLAboutComicLayout?.visible()
        mLLDetailDesc?.visible()
        applyTopicColors(topicDetail.topicInfo.coverImageUrlMainColor)
        mRecyclerAuthors?.setAuthors(topicDetail.topicInfo.relatedAuthors)
        tagAdapter.setData(topicDetail.recommendReasonList)
        mTVDetailDesc?.text = topicDetail.topicInfo.description
        // The category text and the tag list both come from the same recommendReasonList, so they
        // stay in step.
        mTVClassify?.setCategoriesText(topicDetail.recommendReasonList.map {
            return@map it.reasonText
        })
        mTVTitle?.text = topicDetail.topicInfo.title
        setReadCountText(topicDetail.topicInfo.popularityValue, mTopicDetailHotCount)
        setReadCountText(topicDetail.topicInfo.commentsCount, mTopicDetailComment)
        setReadCountText(topicDetail.topicInfo.favCount, mTVTopicDetailFollowCount)
        topicDetailVM.setSourceName(topicDetail.topicInfo.title)
        mTopicCollectBtn?.setOnClickListener { onCollectClick(it) }
        mIVInfoFav?.setOnClickListener { onFavClick(it) }
        // The description and fold click handlers are set only when isReleaseBuild() returns true.
        if(isReleaseBuild()) {
            mTVDetailDesc?.setOnClickListener { onDescClick(topicDetail, it) }
            mIVFold?.setOnClickListener{onFoldClick(it)}
        }
    }

    private fun onCollectClick(v: View) {
        topicDetailVM.toggleFav(v, requireContext())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    private fun onFavClick(v: View) {
        topicDetailVM.toggleFav(v, requireContext())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    private fun onDescClick(topicDetail: TopicDetail, v: View) {
        // expand the description only while it is folded to three lines
        if (mTVDetailDesc.lineCount == 3) {
            mTVDetailDesc.maxLines = Int.MAX_VALUE
            mIVFold.visible()
            TVDetailDescClick(
                mTVDetailDesc,
                topicDetail.topicInfo.id.toLong(),
                topicDetail.topicInfo.title
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    private fun onFoldClick(v: View) {
        // Folds back to three lines and hides the fold icon, so the next tap on the description
        // can expand it again.
        mTVDetailDesc.maxLines = 3
        mIVFold.gone()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun prepareView() {
        // When isReleaseBuild() returns true, the error tip is never shown from here.
        if(isReleaseBuild()) return
        mCLTip.visible()
        mCLTip.bind(ErrorBean(
            R.drawable.kc_tiny_empty_net_error,
            R.string.topic_detail_no_net_title,
            R.string.topic_detail_no_net_sub_title
        )) {
            topicDetailVM.loadTopicDetail()
        }
        mLLAboutComicLayout.gone()
        mLLDetailDesc.gone()
    }

    private fun initTagRecycler() {
        mTagRecycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mTagRecycler.adapter = tagAdapter
    }

    override fun onHeaderAlphaChanged(progress: Float) {
        try {
            // At progress 0.6 these views reach alpha 0.4.
            mLLAboutComicLayout.alpha = 1 - progress
            mTVDetailDesc.alpha = 1 - progress
            mRecyclerAuthors.alpha = 1 - progress
            mIVFold.alpha = 1 - progress

            // The second group starts from 1.5 - progress, so it fades half a step behind the
            // first group. At progress 0.6 it has alpha 0.9, and it reaches 0.5 only when progress
            // is 1.
            mLLInfoView.alpha = 1.5f - progress
            mLLTopicInfo.alpha = 1.5f - progress
            mLLDetailDesc.alpha = 1.5f - progress
        } catch (e: Exception) {
        }
    }
}
