/*
 * Renders one feed card from a content view obtained through KKHFViewPreCreator. That view holds a
 * cover image, corner labels, coupon tags, a recommendation strip, a video marker and an optional
 * user row. A caller stores a model with bindModel, optionally sets a label delegate and a
 * rounding param, then calls refresh. refresh takes the delegate path (bindLabel) or the default
 * path (bindCardContent), which ends in updateCover choosing between the user row, the
 * recommendation strip and a bottom-right label. Taps on the card or the user row go to onClick,
 * which wraps handleClick in tracking calls; the model and container fields are read by every bind
 * and click step.
 */
package com.cyvetec.comic.business.find.recmd2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.track.tracker.trackDefaultContentClick
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.business.find.FindModuleClickPresent
import com.cyvetec.comic.business.find.recmd2.ICardViewModel
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.IKCardView
import com.cyvetec.comic.business.find.recmd2.KCardVHManager
import com.cyvetec.comic.business.find.recmd2.model.LEGACY_MODE
import com.cyvetec.comic.business.find.recmd2.model.isVipCard
import com.cyvetec.comic.business.find.recmd2.model.shouldShowLabel
import com.cyvetec.comic.librarybusinesscomicbase.CoverLabelPosition
import com.cyvetec.comic.librarybusinesscomicbase.IKKCardViewLabel
import com.cyvetec.comic.librarybusinesscomicbase.KKCardViewLabelStyle
import com.cyvetec.comic.librarybusinesscomicbase.TopicCouponView
import com.cyvetec.comic.rest.model.FindVipUserInfo
import com.cyvetec.comic.ui.view.TopicRecommendView
import com.cyvetec.community.ui.view.UserView
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.bindView
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.modularization.provider.IKKNavService
import com.cyvetec.navigation.LaunchPersonalParam
import com.cyvetec.pay.member.ui.view.KKUserNickView
import com.cyvetec.pay.member.user.UserMemberIconShowEntry
import com.cyvetec.track.horadric.CommonClickTracker
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

open class KKCardView : FrameLayout, View.OnClickListener, IKCardView {

    /**
     * The ViewStub is looked up only on first access, not when the card is constructed.
     */
    private val userLayoutLazy = bindView<ViewStub>(R.id.userLayout)
    private val userIconId = R.id.userIconView
    private val userNameId = R.id.userNameView
    /**
     * Inflates the stub on first access. Both hideUserInfo and bindUserInfo read this, so even
     * hiding the row inflates it once. A ViewStub can inflate only once, and the lazy delegate
     * keeps inflate to a single call.
     */
    val userViewLayout: LinearLayout by lazy { userLayout.inflate() as LinearLayout }
    private val userLayout: ViewStub
        get() = userLayoutLazy.value

    /**
     * Created during field initialisation, before the constructor body runs, so every findViewById
     * field below depends on this line coming first.
     */
    private val contentView: View = KKHFViewPreCreator.acquire(context, KKHFViewPreCreator.kkCardTemplate)
    val cover: KKSimpleDraweeView = contentView.findViewById(R.id.image)
    private val recommendView: TopicRecommendView = contentView.findViewById(R.id.layout_recommend)
    private val coverTopLabel: CoverTopLabelView = contentView.findViewById(R.id.cover_top_label)
    private var coverBelowTxtContentView: CoverBelowTxtContent? = contentView.findViewById(R.id.card_below_txt)
    /**
     * Reading this makes the below-cover text area visible as a side effect, so any access to
     * coverBelowTxtContent shows that area.
     */
    private val coverBelowTxtContentInner : CoverBelowTxtContent?
        get() {
            if (coverBelowTxtContentView?.visibility != View.VISIBLE) {
                coverBelowTxtContentView?.visibility = View.VISIBLE
            }
            return coverBelowTxtContentView
        }
    /**
     * Throws if the content layout has no card_below_txt view.
     */
    val coverBelowTxtContent: CoverBelowTxtContent
        get() = coverBelowTxtContentInner!!
    private val couponViewLeft: TopicCouponView = contentView.findViewById(R.id.coupon_view_left)
    private val couponViewRight: TopicCouponView = contentView.findViewById(R.id.coupon_view_right)
    private val videoView: View = contentView.findViewById(R.id.vVideo)
    /**
     * A single instance, so bindCoverImage can remove it and add it again on every bind without
     * registering it twice.
     */
    private val attachListener = AttachListener()

    /**
     * When non-null, refresh binds through this delegate instead of bindCardContent.
     */
    private var labelStyleDelegate: IKKCardViewLabel? = null
    var model: ICardViewModel? = null
    private var roundingParam: KKRoundingParam? = null
    var container: IKCardContainer? = null

    /**
     * 点击时的埋点回调
     */
    var onTrackClick: ((View?) -> Unit) = {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The content view is this frame's only child. Because the card is its own click listener,
        // a tap anywhere on it reaches onClick.
        this.addView(this.contentView)
        this.setOnClickListener(this)
        CommonClickTracker.clkBindData(this)
    }

    /**
     * Only stores the model; nothing is redrawn until refresh is called.
     */
    open fun bindModel(model: ICardViewModel) {
        this.model = model
    }

    fun setLabelStyleDelegate(labelStyle: IKKCardViewLabel) {
        labelStyleDelegate = labelStyle
    }

    fun setRoundedCornerRadius(param: KKRoundingParam?) {
        roundingParam = param
    }

    /**
     * The last visible track context is updated first. The click is then handled, and after that
     * both analytics helpers record it.
     */
    override fun onClick(v: View) {
        TrackAspect.updateLastVisibleTrackContext(v)
        handleClick(v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    /**
     * onTrackClick runs on every click, including taps on the user row.
     */
    open fun handleClick(v: View?) {
        onTrackClick(v)
        //个人信息界面跳转
        if (v?.id != userIconId && v?.id != userNameId) {
            // Needs a bound model that has a group model. The module id is recorded only when the
            // group has refresh enabled and the container supplies a find presenter.
            if (model?.getGroupModel()!!.isRefreshEnabled() &&  container?.getFindPresent() != null) {
                container?.getFindPresent()!!.setClickModuleId(model?.getGroupModel()!!.moduleId)
            }

            // Inside apply, this is the model. The click is reported before the presenter performs
            // the cover action.
            model?.apply {
                FindModuleClickPresent.reportClick(model, container)
                container?.getFindPresent()?.performCoverAction(context, this)
                trackClick(null)
            }
        } else {
            trackClick("个人信息")
            // The user comes from the card's vipUserInfo and the source from the container's track
            // page; either can be null here.
            ARouter.getInstance().navigation(IKKNavService::class.java).launchPersonal(context,
                LaunchPersonalParam.create(context)
                    .setUser(model?.getCardModel()?.vipUserInfo?.toUser())
                    .setSource(container?.getFindTrack()?.getTrackPage()))
        }
    }

    fun clearLabel() = coverTopLabel.hideAll()

    /**
     * INVISIBLE keeps the card's space in the layout. Labels are hidden before either path runs,
     * so labels from an earlier bind do not stay on screen.
     */
    override fun refresh() {
        if (model == null) {
            visibility = INVISIBLE
            return
        }
        visibility = VISIBLE
        coverTopLabel.hideAll()
        if (labelStyleDelegate == null) {
            bindCardContent()
        } else {
            bindLabel()
        }
    }

    /**
     * The delegate supplies the label text and position. Its createStyle gets the VIP flag and the
     * label detail, and false puts the coupon tag on the left.
     */
    private fun bindLabel() {
        bindCoverImage()
        labelStyleDelegate?.apply {
            showCoverLabel(getLabelText(), getLabelPosition())
            val isVip = model?.getCardModel().isVipCard()
            val labelDetail = model?.getCardModel()?.labelDetail
            bindLabelStyle(createStyle(isVip, labelDetail), false)
            showTopLabel()
            updateVideoVisibility()
        }
    }

    /**
     * Removing the listener before adding it keeps exactly one registration across repeated
     * refreshes.
     */
    private fun bindCoverImage() {
        KCardVHManager.bindCardCover(model, true, cover, roundingParam)
        cover.removeOnAttachStateChangeListener(attachListener)
        cover.addOnAttachStateChangeListener(attachListener)
    }

    /**
     * Binds a default style at the left-bottom corner of the label layer.
     */
    private fun showTopLabel() {
        coverTopLabel.bindStyle(KKCardViewLabelStyle(), CoverLabelPosition.LEFT_BOTTOM)
    }

    /**
     * isNormal is false only when the group reports comic video; a missing model or group counts
     * as normal. One coupon view is hidden, and the other is passed to bindStyle, which decides
     * that view's visibility.
     */
    private fun bindLabelStyle(style: KKCardViewLabelStyle, isRightSide: Boolean) {
        val isNormal = model?.getGroupModel()?.isComicVideo() != true
        if (isRightSide) {
            couponViewLeft.visibility = View.GONE
            couponViewRight.bindStyle(style, isNormal, true)
        } else {
            couponViewRight.visibility = View.GONE
            couponViewLeft.bindStyle(style, isNormal, true)
        }
    }

    /**
     * A missing model or group hides the video marker.
     */
    private fun updateVideoVisibility() {
        val isComicVideo = model?.getGroupModel()?.isComicVideo() ?: false
        if (isComicVideo) {
            videoView.visibility = View.VISIBLE
        } else {
            videoView.visibility = View.GONE
        }
    }

    /**
     * The user row has precedence: with showUser and showRecommend both true, only the user branch
     * runs. In that branch the strip's visibility is not changed.
     */
    private fun updateCover(showRecommend: Boolean, showUser: Boolean) {
        // Stops any animation from an earlier bind before a branch is chosen.
        recommendView.stopAnimation()
        // Equals LEGACY_MODE when a group model exists, and false otherwise.
        val isLegacyMode = model?.getGroupModel()?.let { LEGACY_MODE } ?: false

        when {
            // showUser is true only when vipUserInfo is non-null (see bindCardContent).
            showUser -> bindUserInfo(model?.getCardModel()?.vipUserInfo!!)
            showRecommend -> {
                hideUserInfo()
                if (isLegacyMode) {
                    // Legacy style uses a fixed background, bold white text and 4dp margins.
                    // Legacy mode also passes no background image and skips the animation.
                    recommendView.setViewStyle(TopicRecommendView.Style()
                        .setBackgroundRes(R.drawable.bg_topic_recommend)
                        .setBoldText(true)
                        .setTextColorRes(R.color.white)
                        .setRightMargin(ResourcesUtils.dp2px(4f))
                        .setBottomMargin(ResourcesUtils.dp2px(4f)))
                } else {
                    recommendView.setViewStyle(TopicRecommendView.Style.create())
                }
                UIUtil.setVisibility(recommendView, View.VISIBLE)
                // With no labelDetail the strip is made visible, but its content is not updated.
                model?.getCardModel()?.labelDetail?.let { labelDetail ->
                    recommendView.showRecommend(
                        if (isLegacyMode) null else labelDetail.getStrategyBackgroundImage(),
                        labelDetail.getStrategyText(),
                        labelDetail.getStrategyTextColor()
                    )
                }
                if (!isLegacyMode) {
                    recommendView.playAnimation()
                }
            }
            else -> {
                // INVISIBLE keeps the strip's space, so the cover layout does not shift.
                hideUserInfo()
                UIUtil.setVisibility(recommendView, View.INVISIBLE)
                // Only non-empty rightBottom text is shown, after the label layer is sized to the
                // cover.
                model?.getCardModel()?.labelDetail?.rightBottom?.takeIf { it.isNotEmpty() }?.run {
                    syncLabelSize()
                    coverTopLabel.showText(this, CoverLabelPosition.RIGHT_BOTTOM)
                    // In release builds the label just shown is hidden again, together with every
                    // other label, so it stays visible only in non-release builds.
                    if (isReleaseBuild()) {
                        clearLabel()
                    }
                }
            }
        }
    }

    /**
     * Null or empty text returns early and leaves the labels untouched.
     */
    private fun showCoverLabel(text: String?, position: CoverLabelPosition) {
        if (text.isNullOrEmpty()) {
            return
        }
        syncLabelSize()
        coverTopLabel.showText(text, position)
        if (isReleaseBuild()) {
            clearLabel()
        }
    }

    /**
     * VIP cards put the leftTop text at LEFT_TOP and a RIGHT_TOP coupon on the right. Other cards
     * put the rightTop text at RIGHT_TOP and a LEFT_TOP coupon on the left, so the label and the
     * coupon always sit on opposite sides.
     */
    private fun bindCardContent() {
        bindCoverImage()
        val configLabel = model?.getCardModel()
        // The corner radius is truncated to an int, so 6.7f becomes 6. Without a rounding param it
        // defaults to 3dp.
        val radius = roundingParam?.cornersRadius?.toInt() ?: 3.dpToPx()
        // Needs a non-null model, which refresh ensures before calling here. A null card model
        // counts as non-VIP.
        val isVip = model!!.getCardModel()?.isVipCard() ?: false
        if (Utility.isTrue(model?.getCardModel()?.isVipCard())) {
            showCoverLabel(
                configLabel?.labelDetail?.leftTop,
                CoverLabelPosition.LEFT_TOP
            )
            bindLabelStyle(
                KKCardViewLabelStyle(
                    isVip,
                    model?.getCardModel()?.labelDetail,
                    radius,
                    CoverLabelPosition.RIGHT_TOP
                ), true
            )
        } else {
            showCoverLabel(configLabel?.labelDetail?.rightTop, CoverLabelPosition.RIGHT_TOP)
            bindLabelStyle(
                KKCardViewLabelStyle(
                    isVip,
                    model?.getCardModel()?.labelDetail,
                    radius,
                    CoverLabelPosition.LEFT_TOP
                ), false
            )
        }
        updateVideoVisibility()
        // A null result from shouldShowLabel counts as false.
        val showRecommend = model?.getCardModel().shouldShowLabel() ?: false
        val showUser = model?.getCardModel()?.vipUserInfo != null
        updateCover(showRecommend, showUser)
    }

    // 标签层与封面保持同样的尺寸
    private fun syncLabelSize() {
        // Copies the cover's width and height. The cover's layoutParams must already be set,
        // because they are read without a null check.
        coverTopLabel.layoutParams?.let {
            it.width = cover.layoutParams.width
        }
        coverTopLabel.layoutParams?.let {
            it.height = cover.layoutParams.height
        }
        coverTopLabel.requestLayout()
    }

    /**
     * A zero in either dimension ignores the call, so (300, 0) leaves the cover unchanged.
     * Negative values such as MATCH_PARENT are passed through.
     */
    fun setCoverSize(width: Int, height: Int) {
        if (width == 0 || height == 0) return
        cover.layoutParams?.let { it.width = width }
        cover.layoutParams?.let { it.height = height }
        cover.requestLayout()
    }

    /**
     * Needs layoutParams to be set already, for example by adding the card to a parent; otherwise
     * accessing width throws.
     */
    fun setLayoutWidth(width: Int) {
        layoutParams.width = width
        requestLayout()
    }

    private fun hideUserInfo() {
        val iconView: UserView = userViewLayout.findViewById(userIconId)
        val userNameView: KKUserNickView = userViewLayout.findViewById(userNameId)
        UIUtil.setVisibility(iconView, View.GONE)
        UIUtil.setVisibility(userNameView, View.GONE)
        UIUtil.setVisibility(userViewLayout, View.GONE)
    }

    /**
     * Registering this card as the listener sends taps on the icon or name to handleClick's
     * personal-page branch.
     */
    private fun bindUserInfo(vipUserInfo: FindVipUserInfo) {
        val iconView: UserView = userViewLayout.findViewById(userIconId)
        val userNameView: KKUserNickView = userViewLayout.findViewById(userNameId)
        UIUtil.setVisibility(userViewLayout, View.VISIBLE)
        UIUtil.setVisibility(iconView, View.VISIBLE)
        UIUtil.setVisibility(userNameView, View.VISIBLE)
        iconView.setOnClickListener(this)
        userNameView.setOnClickListener(this)
        iconView.bindUser(vipUserInfo.toUser(), false)
        iconView.renderUser(false)
        UserMemberIconShowEntry.create()
            .setUser(vipUserInfo.toUser())
            .setHasBadge(true)
            .applyTo(userNameView)
    }

    /**
     * Records a default content click on this card view.
     */
    private fun trackClick(widgetName: String?) {
        this.trackDefaultContentClick()
    }

    /**
     * Starts the cover's animated image when it attaches to a window and stops it on detach. The
     * type check is there because the callback receives a plain View.
     */
    private class AttachListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (v is KKSimpleDraweeView) {
                FrescoImageHelper.startAnimatable(v)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            if (v is KKSimpleDraweeView) {
                FrescoImageHelper.stopAnimatable(v)
            }
        }
    }

    companion object {
        /**
         * A null root means the layout gets no parent layout params. The cast throws if
         * view_kkcard's root is not a LinearLayout.
         */
        fun inflateCardLayout(context: Context): LinearLayout {
            val view: View = LayoutInflater.from(context).inflate(R.layout.view_kkcard, null)
            return view as LinearLayout
        }
    }
}
