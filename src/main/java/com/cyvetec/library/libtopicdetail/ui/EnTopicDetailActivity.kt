/*
 * Shows a topic detail screen with a collapsing header, two hosted fragments and a
 * continue-reading button. initViews attaches an app bar offset listener that remembers the last
 * offset through setSelectedPosition and passes each new offset to offsetChanged. offsetChanged
 * turns the offset into fade and slide fractions for the header, the description fragment, the
 * favourite button and the two cover images. renderTopicDetail fills the title, the covers, the
 * favourite state and the continue target. A ReadComicFinishEvent from EventBus overrides that
 * target; the subscription starts in initCnLayout and ends in onDestroy.
 */
package com.cyvetec.library.libtopicdetail.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.appsflyer.EventValues
import com.dordero.asia.fareast.common.event.ReadComicFinishEvent
import com.dordero.asia.fareast.common.ext.dpToPx
import com.dordero.asia.fareast.common.ext.setCompoundDrawablesIntrinsic
import com.dordero.asia.fareast.common.track.model.ClickModel
import com.dordero.asia.fareast.common.track.tracker.ClickTracker
import com.cyvetec.comic.launch.LaunchComicDetail
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.libtopicdetail.R
import com.cyvetec.library.libtopicdetail.bean.ContinueReadComic
import com.cyvetec.library.libtopicdetail.bean.TopicDetail
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.library.view.exposure.annotation.ViewExposure
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.crash.aop.AopFragmentUtil

import kotlin.math.abs
import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@KKTrackPage(
    page = "TopicPage",
    level = Level.NORMAL,
    note = "专题页"
)
@ViewExposure
class EnTopicDetailActivity : BaseTopicDetailActivity() {
    /**
     * Ignores the clicked view and reports an IntroductionClick with the topic id and name,
     * attached to the continue-read button view; getDetailDescClickListener hands out this
     * instance.
     */
    private val detailDescClickAction: (View, Long, String) -> Unit = { _, topicId, topicName ->
        val mTVContinueRead = findViewById<KKTextView>(R.id.mTVContinueRead)
        ClickTracker.trackClick(
            mTVContinueRead,
            ClickModel("IntroductionClick").apply {
                setTopicID(topicId)
                setTopicName(topicName)
            }
        )
    }
    override fun getLayoutId(): Int {
        return R.layout.topic_detail_en_activity
    }

    /**
     * The EventBus registration here is what lets readComicFinishEvent receive events. The two
     * fragment transactions fill the containers that offsetChanged and renderTopicDetail later
     * address by id.
     */
    override fun initCnLayout() {
        EventBus.getDefault().register(this)
        AopFragmentUtil.commit(
            supportFragmentManager.beginTransaction().add(R.id.mAnthologyFragment, getAnthologyFragment())
        )
        AopFragmentUtil.commit(
            supportFragmentManager.beginTransaction().add(R.id.mTopicInfoFragment, getTopicInfoFragment())
        )
    }

    /**
     * verticalOffset runs from 0 (expanded) to negative values as the app bar collapses. The
     * scroll range is the collapsing layout height minus the toolbar height: with 600 and 150,
     * total is 450, so an offset of -225 gives percent 0.5.
     */
    fun offsetChanged(verticalOffset: Int) {
        val total =
            findViewById<CollapsingToolbarLayout>(R.id.mCollapsingToolbarLayout).height.toFloat() - findViewById<Toolbar>(
                R.id.toolbar
            ).height
        val percent = abs(verticalOffset) / total
        setHeaderAlpha(percent)
        // topicCoverHeight is half the cover layout height, so a 400 px layout gives 200, and an
        // offset of -100 gives pic1Alpha 0.5.
        val topicCoverHeight = findViewById<RelativeLayout>(R.id.cover_layout).height / 2
        val pic1Alpha: Float = abs(1.0f * verticalOffset / topicCoverHeight)
        //描述框的位移与淡入
        var descAlpha: Float = 0f
        // The description stays hidden until the scroll passes triggerOffset. With
        // topicCoverHeight 200, triggerOffset is 100: an offset of -150 gives (150 - 100) / 200 =
        // 0.25, and full opacity comes at -300.
        val triggerOffset = topicCoverHeight / 2
        if (abs(verticalOffset) < triggerOffset) {
            descAlpha = 0f
        } else {
            descAlpha = ((abs(verticalOffset)) - triggerOffset) / topicCoverHeight.toFloat()
        }
        // Before the cover is measured, triggerOffset is 0 and the formula above would compute 0 /
        // 0. This keeps the resting state at 0 instead.
        if (verticalOffset == 0) {
            descAlpha = 0f
        }
        // Values outside 0..1, including NaN, skip the update, so the last applied state remains.
        // As descAlpha rises to 1, the fragment content slides down by up to 100 dp and the
        // favourite views fade in.
        if (descAlpha in 0f..1f) {
            getTopicInfoFragment().onHeaderAlphaChanged(descAlpha)
            val desTranslationY = dpToPx(100f)
            findViewById<FrameLayout>(R.id.mTopicInfoFragment).scrollTo(
                0,
                -(desTranslationY * descAlpha).roundToInt()
            )
            findViewById<FrameLayout>(R.id.mFLFav).alpha = descAlpha
            findViewById<ImageView>(R.id.mIVFav).alpha = descAlpha
        }
        // The back and share button backgrounds fade out as the header scrolls away.
        if (pic1Alpha in 0f..1f) {
            val inverseAlpha = 1 - pic1Alpha
            findViewById<ImageView>(R.id.ivShareBg).alpha = inverseAlpha
            findViewById<ImageView>(R.id.ivBackBg).alpha = inverseAlpha
        }
        //图片的位移
        findViewById<KKSimpleDraweeView>(R.id.mIVCover).y =
            -verticalOffset - 400f * percent
        findViewById<KKSimpleDraweeView>(R.id.mIVCover1).y =
            -verticalOffset - 400f * percent
        findViewById<KKSimpleDraweeView>(R.id.mIVCover1).alpha = percent
    }

    /**
     * Logs an AppsFlyer topic view before touching any views.
     */
    override fun renderTopicDetail(topicDetail: TopicDetail) {
        //统计专题打开
        AppsFlyerManager.logEvent(
            "af_topicpage_view",
            EventValues("af_topic_id", topicDetail.topicInfo.id),
            EventValues("af_topic_name", topicDetail.topicInfo.title)
        )

        findViewById<TextView>(R.id.tvToolbarTitle).text = topicDetail.topicInfo.title
        //没有续读记录时默认取第一话
        if (topicDetail.topicInfo.continueReadComic == null || topicDetail.topicInfo.continueReadComic?.comicId == 0L) {
            val continueReadComic = ContinueReadComic()
            if (topicDetail.comics.isNotEmpty()) {
                continueReadComic.comicId = topicDetail.comics[0].id
                continueReadComic.comicTitle = topicDetail.comics[0].title
                topicDetail.topicInfo.continueReadComic = continueReadComic
            }
        }
        if (topicDetail.topicInfo.continueReadComic != null) {
            val comicName = topicDetail.topicInfo.continueReadComic?.comicTitle
            findViewById<TextView>(R.id.mTVLastComicName).text = "Continue.${comicName}"
        }

        //设置专题封面
        FrescoImageHelper.create()
            .load(topicDetail.topicInfo.coverImageUrl)
            .placeHolder(R.drawable.topic_detail_placeholder)
            .errorPlaceHolder(R.drawable.topic_detail_placeholder)
            .scaleType(KKScaleType.TOP_CROP)
            .into(findViewById<KKSimpleDraweeView>(R.id.mIVCover))
        FrescoImageHelper.create()
            .load(topicDetail.topicInfo.coverImageUrl)
            .placeHolder(R.drawable.topic_detail_placeholder)
            .errorPlaceHolder(R.drawable.topic_detail_placeholder)
            .scaleType(KKScaleType.TOP_CROP)
            .into(findViewById<KKSimpleDraweeView>(R.id.mIVCover1))
        onDescFlagChanged(topicDetail.topicInfo.isFavourite)
        //Fragment更新数据
        getTopicInfoFragment().renderTopicDetail(topicDetail)
        findViewById<KKTextView>(R.id.mTVContinueRead).visible()
        // A finished-reading event from this session takes priority over the topic's stored
        // continue record.
        lastReadEvent?.let { event ->
            findViewById<KKTextView>(R.id.mTVContinueRead).text = "Continue ${event.comicTitle ?: ""}"
        } ?: kotlin.run {
            findViewById<KKTextView>(R.id.mTVContinueRead).text =
                "Continue ${topicDetail.topicInfo.continueReadComic?.comicTitle ?: ""}"
        }

        //继续阅读
        findViewById<KKTextView>(R.id.mTVContinueRead).setOnClickListener { view ->
            val comicId =
                lastReadEvent?.comicId ?: topicDetail.topicInfo.continueReadComic?.comicId ?: 0L
            // comicId falls back from the event, to the continue record, to 0L. Once an event
            // exists, its title is used even if it is null (shown as empty) and does not fall back
            // to the record's title.
            val comicTitle =
                lastReadEvent?.let { it.comicTitle ?: "" }
                    ?: topicDetail.topicInfo.continueReadComic?.comicTitle
                    ?: ""
            ClickTracker.trackClick(
                view, ClickModel("ContinueReadClick").apply {
                    setComicID(comicId)
                    setComicName(comicTitle)
                    setTopicID(getTopicId().toLong())
                    setTopicName(topicDetail.topicInfo.title)
                }
            )

            // The same title string is passed as both title and comicName.
            LaunchComicDetail.create(comicId)
                .topicId(topicDetail.topicInfo.id.toLong())
                .title(comicTitle)
                .comicName(comicTitle)
                .startActivity(this)

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Adds the topic id and name to the tracking context for this page.
        addData2TrackContext("TopicID", topicDetail.topicInfo.id)
        addData2TrackContext("TopicName", topicDetail.topicInfo.title)
    }

    override fun getDetailDescClickListener(): (View, Long, String) -> Unit {
        return detailDescClickAction
    }

    /**
     * A null flag counts as not selected for the views and text, but, like true, it removes the
     * add icon, because only an explicit false shows topic_detail_fav_add.
     */
    override fun onDescFlagChanged(descFlag: Boolean?) {
        findViewById<FrameLayout>(R.id.mFLFav).isSelected = descFlag == true
        findViewById<ImageView>(R.id.mIVFav).isSelected = descFlag == true
        findViewById<KKTextView>(R.id.mTVFav).text =
            if (descFlag == true) getString(R.string.topic_detail_faved) else getString(R.string.topic_detail_fav_un)
        if (descFlag == false) {
            findViewById<KKTextView>(R.id.mTVFav).setCompoundDrawablesIntrinsic(
                R.drawable.topic_detail_fav_add
            )
        } else {
            findViewById<KKTextView>(R.id.mTVFav).setCompoundDrawablesIntrinsic(0)
        }
    }

    /**
     * Left empty; this screen adds its fragments in initCnLayout.
     */
    override fun initEnLayout() {

    }
    override fun initViews() {
        //监听appBar滑动
        findViewById<AppBarLayout>(R.id.mLayoutAppbar).apply {
            // Offsets equal to the stored position are dropped, and each new one is stored before
            // offsetChanged runs, so repeated callbacks with an unchanged offset cost nothing.
            addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                if (verticalOffset == getSelectedPosition()) {
                    return@OnOffsetChangedListener
                }
                setSelectedPosition(verticalOffset)
                offsetChanged(verticalOffset)
            })
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<FrameLayout>(R.id.mFLFav).setOnClickListener {
            mViewModel.toggleFav(it, this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ImageView>(R.id.mIVShare).setOnClickListener {
            mViewModel.share(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initCnLayout; without it EventBus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Null until a ReadComicFinishEvent arrives; read by renderTopicDetail and by the continue
     * button click.
     */
    private var lastReadEvent: ReadComicFinishEvent? = null

    /**
     * Delivered on the main thread, so the button text can be set directly. Both the label and
     * later clicks use this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readComicFinishEvent(readComicFinishEvent: ReadComicFinishEvent) {
        lastReadEvent = readComicFinishEvent
        val mTVContinueRead = findViewById<KKTextView>(R.id.mTVContinueRead)
        mTVContinueRead.text = "Continue ${lastReadEvent?.comicTitle ?: ""}"
    }
}
