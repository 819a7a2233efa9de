/*
 * Builds a topic detail screen with a collapsing header. The header holds a cover image, a toolbar
 * that changes style as the app bar collapses, a favourite button and a continue-reading entry. A
 * CN layout adds the info and anthology fragments straight into their containers, while an EN
 * layout puts them in a tabbed ViewPager. App bar offsets flow through the listener in initViews
 * into offsetChanged, which updates header alpha, toolbar colours and the favourite button through
 * updateFav. The base class holds the shared state: header offset, header alpha, selected
 * position, prepare() and desc-expanded.
 */
package com.cyvetec.library.libtopicdetail.ui

import android.graphics.Color
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.dordero.asia.fareast.common.ext.adjustColorAlpha
import com.dordero.asia.fareast.common.ext.setCompoundDrawablesIntrinsic
import com.cyvetec.comic.launch.LaunchComicDetail
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.libtopicdetail.R
import com.cyvetec.library.libtopicdetail.adapter.TopicDetailViewPagerAdapter
import com.cyvetec.library.libtopicdetail.bean.ContinueReadComic
import com.cyvetec.library.libtopicdetail.bean.TopicDetail
import com.cyvetec.library.libtopicdetail.util.IServiceUtil
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.view.exposure.annotation.ViewExposure
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.crash.aop.AopFragmentUtil
import kotlinx.android.synthetic.main.topic_detail_activity.*

@ViewExposure
@KKTrackPage(level = Level.NORMAL, note = "专题页", page = "TopicPage")
class TopicDetailActivity : BaseTopicDetailActivity() {
    override fun getLayoutId() = R.layout.topic_detail_activity
    // The favourite button is hidden when getHeaderOffset() is 0 or prepare() is true; otherwise
    // it is shown with the stored header alpha. In the EN layout, onPageSelected stores the page
    // index through setHeaderOffset first, so the result depends on the selected tab.
    fun updateFav() {
        when {
            getHeaderOffset() == 0 -> mFLFav.gone()
            prepare() -> mFLFav.gone()
            else -> {
                if (mFLFav.visibility == View.GONE) {
                    mFLFav.visible()
                }
                mFLFav.alpha = getHeaderAlpha()
            }
        }
    }

    override fun initCnLayout() {
        // Each fragment gets its own transaction and its own container, so both are shown at once
        // without tabs.
        AopFragmentUtil.commit(
            supportFragmentManager.beginTransaction().add(
                R.id.mAnthologyFragment,
                getAnthologyFragment()
            )
        )
        AopFragmentUtil.commit(
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.mTopicInfoFragment,
                    getTopicInfoFragment()
                )
        )
    }

    override fun initEnLayout() {
        // The fragment order must match the tab titles below: info at index 0 and anthology at
        // index 1.
        mTopicDetailViewpager.adapter = TopicDetailViewPagerAdapter(supportFragmentManager).apply {
            fragments.add(getTopicInfoFragment())
            fragments.add(getAnthologyFragment())
        }
        mTabLayout.setViewPager(
            mTopicDetailViewpager,
            arrayOf(getString(R.string.topic_detail_info), getString(R.string.topic_detail_anthology))
        )
        mTopicDetailViewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                this@TopicDetailActivity.setHeaderOffset(position)
                updateFav()
            }
        })
    }

    fun offsetChanged(offset: Int) {
        // The offset is negative while collapsing, so its absolute value is used. For example, a
        // 600px collapsing layout and a 150px toolbar give a range of 450, and an offset of -225
        // gives an alpha of 0.5.
        val toolBarRange = (mCollapsingToolbarLayout.height - toolbar.height).toFloat()
        val transparentRatio = Math.abs(offset).toFloat()
        val alpha = transparentRatio / toolBarRange
        setHeaderAlpha(alpha)

        // The toolbar colour ratio uses half the cover height. A 400px cover gives maxOffset 200,
        // so an offset of -100 gives a ratio of 0.5.
        val maxOffset = (mIVCover.height / 2)
        val colorRatio = Math.abs(offset * 1.0f / maxOffset)
        toolbar.setBackgroundColor(Color.WHITE.adjustColorAlpha(colorRatio))
        when {
            // The threshold uses integer division, so a 200 maxOffset switches styles at 100px of
            // scroll. prepare() guards each branch, so the icon, title and desc changes run only
            // when it returns the value matching that branch.
            transparentRatio < maxOffset / 2 -> {
                if (prepare()) return
                setDescExpanded(true)
                ivBack.setImageResource(R.drawable.topic_detail_ic_left_back_white)
                tvToolbarTitle.visibility = View.GONE
                tvToolbarTitle.setTextColor(Color.parseColor("#FFFFFF"))
                updateFav()
            }
            else -> {
                // The title fades with the same ratio as the header even before the dark style is
                // applied.
                tvToolbarTitle.alpha = alpha
                updateFav()
                if (!prepare()) return
                setDescExpanded(false)
                ivBack.setImageResource(R.drawable.topic_detail_ic_left_back_black)
                tvToolbarTitle.visibility = View.VISIBLE
                tvToolbarTitle.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

    override fun renderTopicDetail(topicDetail: TopicDetail) {
        tvToolbarTitle.text = topicDetail.topicInfo.title
        var continueReadComic = topicDetail.topicInfo.continueReadComic
        // With no continue-reading comic, or a comic id of 0, the first comic in the list is used.
        // It is written back into topicInfo so the click handler below launches it. With an empty
        // list the value stays null and a click launches id 0.
        if (continueReadComic == null || continueReadComic.comicId == 0L) {
            if (topicDetail.comics.isNotEmpty()) {
                continueReadComic =
                    ContinueReadComic().apply {
                        this.comicId = topicDetail.comics[0].id
                        this.comicTitle = topicDetail.comics[0].title
                    }
                topicDetail.topicInfo.continueReadComic = continueReadComic
            }
        }
        continueReadComic?.let { mTVLastComicName.text = it.comicTitle }
        FrescoImageHelper.create().load(topicDetail.topicInfo.coverImageUrl)
            .placeHolder(R.drawable.topic_detail_placeholder)
            .errorPlaceHolder(R.drawable.topic_detail_placeholder)
            .scaleType(KKScaleType.TOP_CROP)
            .into(mIVCover)
        onDescFlagChanged(topicDetail.topicInfo.isFavourite)
        getTopicInfoFragment().renderTopicDetail(topicDetail)
        mTVContinueRead.setOnClickListener {
            LaunchComicDetail.create(topicDetail.topicInfo.continueReadComic?.comicId ?: 0L)
                .title(topicDetail.topicInfo.title)
                .startActivity(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    // A null flag counts as not selected and shows the unfavoured text, but the add icon is set
    // only for an explicit false.
    override fun onDescFlagChanged(favored: Boolean?) {
        mFLFav.isSelected = favored ?: false
        mTVFav.text =
            getString(if (favored == true) R.string.topic_detail_faved else R.string.topic_detail_fav_un)
        if (favored == false) {
            mTVFav.setCompoundDrawablesIntrinsic(R.drawable.topic_detail_fav_add)
        } else {
            mTVFav.setCompoundDrawablesIntrinsic(0)
        }
    }

    override fun onPause() {
        super.onPause()
        // The event is sent only when the activity is finishing, so ordinary pauses are not
        // tracked.
        if (isFinishing) {
            IServiceUtil.iTopicDetailTrackService?.trackTopicEvent(this, "TopicPage")
        }
    }

    override fun initViews() {
        // The stored selected position holds the last app bar offset here, so repeated callbacks
        // with the same offset skip the restyling work.
        mLayoutAppbar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
                if (offset != getSelectedPosition()) {
                    setSelectedPosition(offset)
                    offsetChanged(offset)
                }
            }
        )

        //点击事件
        ivBack.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mFLFav.setOnClickListener {
            // The view model receives both the clicked view and the activity to perform the
            // toggle.
            mViewModel.toggleFav(it, this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mIVShare.setOnClickListener {
            mViewModel.share(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
