/*
 * Renders a user's nickname row: a name TextView with a left-packed chain of optional badges after
 * it (sex icon, VIP icon, owner tag, author tag, reward title, sticky tag) and a description row
 * beneath it, all inside a ConstraintLayout built in code. Styling comes from XML attributes or
 * the public properties. The init block reads attributes before initView builds the views, so the
 * property setters only store values and initView applies them. Each badge and the description row
 * sits in an AnkoViewStub that is inflated on first need and afterwards only switched between
 * VISIBLE and GONE. bindEntry refreshes everything from a UserMemberIconShowEntry, and the click
 * handlers later read the entry it stores.
 */
package com.cyvetec.pay.member.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.CHAIN_PACKED
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.librarybusinesscomicbase.ColorUtils
import com.cyvetec.comic.rest.model.API.RewardHonourDesc
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.account.api.model.UserTag
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.businessbase.util.pxToDp
import com.cyvetec.library.client.biz.ui.R
import com.cyvetec.library.client.biz.ui.provider.IKKUIService
import com.cyvetec.library.collector.trackcontext.IPageTrackContext
import com.cyvetec.library.common.cloudconfig.ICloudConfigService
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.image.request.param.PlayPolicy
import com.cyvetec.library.ui.KKDialog
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.library.ui.view.performance.AnkoViewStub
import com.cyvetec.pay.member.user.UserMemberIconShowEntry
import org.jetbrains.cyvetec.anko._FrameLayout
import org.jetbrains.cyvetec.anko.constraint.layout.constraintLayout
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.forEachChild
import org.jetbrains.cyvetec.anko.imageResource
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.singleLine
import org.jetbrains.cyvetec.anko.textColor
import org.jetbrains.cyvetec.anko.textView
import org.jetbrains.cyvetec.anko.wrapContent

/**
 * A FrameLayout whose only direct child is the ConstraintLayout added by initView. attrs is
 * non-nullable in the Kotlin signature, but the init block still checks it for null and then uses
 * defaults.
 */
class KKUserNickView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 用户标识组件
     */
    var entry: UserMemberIconShowEntry? = null

    /**
     * These small ids only let the children created in initView refer to each other in
     * constraints. The stubs do not all take the id matching their name: the sex icon stub uses
     * vipLayoutId, the description stub uses vipStubId, the reward title stub uses sexIconId and
     * the sticky tag stub uses rewardTitleId.
     */
    private val nameId = 1
    private val vipIconId = 2
    private val ownerTagId = 3
    private val topTagId = 4
    private val rewardTitleId = 5
    private val vipLayoutId = 6
    private val vipStubId = 7
    private val sexIconId = 8
    private val fixedColorId = 89458

    /**
     * Default reward title text and background colours, used when the entry has no rewardExtra or
     * its colours fail to parse.
     */
    private val rewardTitleColor = UIUtil.getColor(R.color.color_784800)
    private val rewardBgColor = UIUtil.getColor(R.color.color_fffde23d_50)

    /**
     * Each badge has a stub, which must hold its value before use because initView assigns it, and
     * a nullable view. The view stays null until the first inflate, which is how the show methods
     * decide whether to inflate.
     */
    private lateinit var layoutVipIconStub: AnkoViewStub<FrameLayout>
    private var vipIconLayout: FrameLayout? = null
    private var vipIconFront: KKSimpleDraweeView? = null
    private var vipIconBack: KKSimpleDraweeView? = null

    private lateinit var ownerTagStub: AnkoViewStub<View>

    private lateinit var comicAuthorTagStub: AnkoViewStub<View>
    private var comicAuthorTag: View? = null

    private lateinit var stickyReplyTagStub: AnkoViewStub<View>
    private var stickyReplyTag: View? = null

    private lateinit var sexIvStub: AnkoViewStub<ImageView>
    private var sexIcon: ImageView? = null

    private lateinit var rewardHonourTitleStub: AnkoViewStub<KKTextView>
    private var rewardHonourTitle: KKTextView? = null

    private lateinit var descriptionLayoutStub: AnkoViewStub<FrameLayout>
    private var descriptionLayout: FrameLayout? = null

    /**
     * A stored 0 means "unset", and the getter then returns 10dp in pixels.
     */
    private var _textSize: Float = 0f
    /**
     * Like the other styled properties below, this setter reaches the name view only once initView
     * has created it. Values set from the init block are kept and applied by initView.
     */
    var singleLined: Boolean = true
        set(value) {
            field = value
            tvName?.singleLine = value
        }

    var textSizePx: Float
        get() = if (_textSize == 0f) dpToPx(10).toFloat() else _textSize
        set(value) {
            _textSize = value
            tvName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }
    /**
     * The getter converts pixels with pxToDp. The setter stores dpToPx(value) as the pixel size,
     * so both directions use dp conversion even though the name says sp.
     */
    var textSizeSp: Float
        get() = pxToDp(textSizePx, context)
        set(value) {
            textSizePx = dpToPx(value).toFloat()
        }

    private var _textColor: Int = UIUtil.getColor(R.color.color_G0)
    var nameColor: Int
        get() = _textColor
        set(@ColorInt color) {
            _textColor = color
            tvName?.textColor = color
        }

    var boldName: Boolean = false
        set(value) {
            field = value
            tvName?.apply { paint?.isFakeBoldText = value }
        }

    private var _maxWidth: Int = 0
    var maxWidths: Int
        get() = _maxWidth
        set(value) {
            _maxWidth = value
            tvName?.maxWidth = value
        }

    private var _ellipsize: TextUtils.TruncateAt? = null
    var ellipsize
        get() = _ellipsize
        set(value) {
            _ellipsize = value
            tvName?.ellipsize = value
        }

    /**
     * Each shadow setter reapplies the shadow only when radius, dx or dy is positive. For example,
     * dx = -2 with radius and dy at 0 stores the value but calls no setShadowLayer.
     */
    private var _shadowRadius = 0f
    var shadowRadiusd: Float
        get() = _shadowRadius
        set(value) {
            _shadowRadius = value
            if (value > 0 || _shadowDx > 0 || _shadowDy > 0) applyShadow()
        }

    private var _shadowDx = 0f
    var shadowDxd: Float
        get() = _shadowDx
        set(value) {
            _shadowDx = value
            if (_shadowRadius > 0 || value > 0 || _shadowDy > 0) applyShadow()
        }

    private var _shadowDy = 0f
    var shadowDyd: Float
        get() = _shadowDy
        set(value) {
            _shadowDy = value
            if (_shadowRadius > 0 || _shadowDx > 0 || value > 0) applyShadow()
        }

    /**
     * Nullable so that applyShadow can fall back to color_G0.
     */
    private var _shadowColor: Int? = UIUtil.getColor(R.color.color_G0)
    var shadowColorInt
        get() = _shadowColor
        set(@ColorInt value) {
            _shadowColor = value
            if (_shadowRadius > 0 || _shadowDx > 0 || _shadowDy > 0) applyShadow()
        }

    /**
     * Changes only a front icon that already exists. It is null until the VIP icon stub has been
     * inflated, and nothing else here reads this flag.
     */
    var hideVipIconFront: Boolean = false
        set(value) {
            field = value
            if (value) {
                vipIconFront?.visibility = View.GONE
            } else {
                vipIconFront?.visibility = View.VISIBLE
            }
        }

    /**
     * Resizes the description TextViews that already exist, in sp through the one-argument
     * setTextSize. Texts added later read the field in addDescriptionText.
     */
    var descriptionSizeSp: Float = 10f
        set(value) {
            field = value
            descriptionLayout.getDescriptionContainer()?.forEachChild {
                if (it is TextView) it.setTextSize(value)
            }
        }

    var descriptionColor: Int = UIUtil.getColor(R.color.color_999999)
        set(value) {
            field = value
            descriptionLayout.getDescriptionContainer()?.forEachChild {
                if (it is TextView) it.textColor = value
            }
        }

    /**
     * When left at 0, the icon height follows the name text size in pixels. For example, 10dp at
     * density 3 gives 30.
     */
    var iconHeightPx: Int = 0
        get() = if (field == 0) {
            textSizePx.toInt()
        } else {
            field
        }

    var tvName: TextView? = null
        private set

    var text: String? = null
        set(value) {
            field = value
            tvName?.text = value
        }

    /**
     * Attribute values go through the property setters while tvName is still null, so they only
     * fill backing fields. initView, called last, reads those fields when it creates the name
     * view. The TypedArray is recycled once every value has been read.
     */
    init {
        if (attrs != null) {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.KKUserNickView)
            singleLined =
                typedArray.getBoolean(
                    R.styleable.KKUserNickView_android_singleLine, true
                )
            textSizePx =
                typedArray.getDimension(R.styleable.KKUserNickView_android_textSize, dpToPx(10f).toFloat())
            nameColor = typedArray.getColor(
                R.styleable.KKUserNickView_android_textColor, UIUtil.getColor(R.color.color_G0)
            )
            text = typedArray.getString(R.styleable.KKUserNickView_android_text)
            boldName = typedArray.getBoolean(R.styleable.KKUserNickView_bold, false)
            maxWidths = typedArray.getDimensionPixelSize(R.styleable.KKUserNickView_android_maxWidth, 0)
            shadowRadiusd = typedArray.getFloat(R.styleable.KKUserNickView_android_shadowRadius, 0f)
            shadowDxd = typedArray.getFloat(R.styleable.KKUserNickView_android_shadowDx, 0f)
            shadowDyd = typedArray.getFloat(R.styleable.KKUserNickView_android_shadowDy, 0f)
            shadowColorInt =
                typedArray.getColor(R.styleable.KKUserNickView_android_shadowColor, UIUtil.getColor(R.color.color_G0))
            typedArray.recycle()
        }
        initView()
    }

    /**
     * Relies on the stub's createView putting a LinearLayout as child 0 of the description
     * FrameLayout. Returns null when the layout is not inflated yet.
     */
    private fun FrameLayout?.getDescriptionContainer(): LinearLayout? =
        this?.getChildAt(0) as? LinearLayout

    /**
     * The 8dp left margin is added only when the container already has children, so the first
     * description sits flush left. It is computed before the view is added, so the new view's own
     * position counts.
     */
    private fun newDescriptionParams(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
            if ((descriptionLayout.getDescriptionContainer()?.childCount ?: 0) != 0) {
                leftMargin = dip(8f)
            }
        }

    /**
     * Width 0 with weight 1 makes this text take the row's leftover width, with the same 8dp
     * spacing rule as newDescriptionParams.
     */
    private fun newWeightedDescriptionParams(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(0, wrapContent).apply {
            if ((descriptionLayout.getDescriptionContainer()?.childCount ?: 0) != 0) {
                leftMargin = dip(8f)
            }
            weight = 1f
        }

    /**
     * Joins the non-empty tag names with " | " and strips the trailing separator. For example,
     * names "A", "", "B" give "A | B | ", which becomes "A | B". If every name is empty, the blank
     * result makes addDescriptionText hide the row.
     */
    private fun bindUserTags(userTagList: List<UserTag>?) {
        if (userTagList.isNullOrEmpty()) return
        var descriptions = ""
        userTagList.forEach {
            if (!TextUtils.isEmpty(it.tagName)) {
                descriptions += it.tagName + " | "
            }
        }
        addDescriptionText(descriptions.removeSuffix(" | "), newWeightedDescriptionParams())
    }

    /**
     * A non-blank value inflates the description layout if needed, appends a new TextView and
     * shows the row. A blank or null value hides the whole row, including texts added earlier in
     * the same bind.
     */
    private fun addDescriptionText(
        value: String?,
        params: LinearLayout.LayoutParams
    ) {
        if (!value.isNullOrBlank()) {
            if (descriptionLayout == null) {
                descriptionLayout = descriptionLayoutStub.inflate()
            }
            TextView(context).apply {
                singleLine = singleLined
                // Here ellipsize is the new TextView's own property, which starts null.
                // Single-line descriptions therefore always get end truncation.
                if (singleLined && this.ellipsize == null) {
                    ellipsize = TextUtils.TruncateAt.END
                }
                includeFontPadding = false
                setTextSize(descriptionSizeSp)
                textColor = descriptionColor
                text = value
                descriptionLayout?.let { layout ->
                    layout.getDescriptionContainer()?.addView(this, params)
                }
            }
            descriptionLayout?.visibility = View.VISIBLE
        } else {
            descriptionLayout?.visibility = View.GONE
        }
    }

    /**
     * A no-op until the name view exists. initView applies the same shadow itself.
     */
    private fun applyShadow() {
        tvName?.setShadowLayer(
            _shadowRadius,
            _shadowDx,
            _shadowDy,
            _shadowColor ?: UIUtil.getColor(R.color.color_G0)
        )
    }

    /**
     * Inflates the VIP icon layout on the first true. A false only hides it, and does nothing if
     * it was never inflated.
     */
    private fun setVipIconVisible(shouldVisible: Boolean) {
        if (shouldVisible) {
            if (vipIconLayout == null) {
                vipIconLayout = layoutVipIconStub.inflate()
            }
            vipIconLayout?.visibility = View.VISIBLE
        } else {
            vipIconLayout?.visibility = View.GONE
        }
    }

    /**
     * 0 hides the icon. 1 shows the male drawable, and any other non-zero value shows the female
     * drawable. The stub is inflated on the first non-zero value.
     */
    private fun setSexIcon(sex: Int) {
        if (sex == 0) {
            sexIcon?.visibility = View.GONE
        } else {
            if (sexIcon == null) {
                sexIcon = sexIvStub.inflate()
            }
            sexIcon?.visibility = View.VISIBLE
            sexIcon?.setImageResource(
                if (sex == 1) {
                    R.drawable.ic_male
                } else {
                    R.drawable.ic_female
                }
            )
        }
    }

    /**
     * Inflates the sticky reply tag on first use. Later calls only toggle its visibility.
     */
    fun setStickyReplyTagVisible(shouldVisible: Boolean) {
        if (shouldVisible) {
            if (stickyReplyTag == null) {
                stickyReplyTag = stickyReplyTagStub.inflate()
            }
            stickyReplyTag?.visibility = View.VISIBLE
        } else {
            stickyReplyTag?.visibility = View.GONE
        }
    }

    /**
     * Inflates the author tag on first use. Later calls only toggle its visibility.
     */
    fun setComicAuthorTagVisible(shouldVisible: Boolean) {
        if (shouldVisible) {
            if (comicAuthorTag == null) {
                comicAuthorTag = comicAuthorTagStub.inflate()
            }
            comicAuthorTag?.visibility = View.VISIBLE
        } else {
            comicAuthorTag?.visibility = View.GONE
        }
    }

    private fun initView() {
        // The Anko constraintLayout builder adds the ConstraintLayout to this FrameLayout.
        // Children are then chained left to right by their ids, with the name first.
        constraintLayout {
            tvName = textView {
                id = nameId
                singleLine = singleLined
                // Inside this builder, ellipsize resolves to the TextView's own value, which is
                // null on a fresh view, so a single-line name always ends with "…".
                if (singleLined && ellipsize == null) {
                    ellipsize = TextUtils.TruncateAt.END
                }
                text = this@KKUserNickView.text
                includeFontPadding = false
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
                if (maxWidths > 0) {
                    maxWidth = maxWidths
                }
                paint?.isFakeBoldText = boldName
                textColor = nameColor
                if (_shadowRadius > 0 || _shadowDx > 0 || _shadowDy > 0) {
                    setShadowLayer(
                        _shadowRadius,
                        _shadowDx,
                        _shadowDy,
                        _shadowColor ?: UIUtil.getColor(R.color.color_G0)
                    )
                }
            }.lparams(0, -2) {
                rightToLeft = vipLayoutId
                topToTop = PARENT_ID
                bottomToTop = vipStubId
                leftToLeft = PARENT_ID
                matchConstraintDefaultWidth = MATCH_CONSTRAINT_WRAP
                constrainedWidth = true
                horizontalChainStyle = CHAIN_PACKED
                verticalChainStyle = CHAIN_PACKED
                horizontalBias = 0f
            }
            // createView must put the LinearLayout first inside the FrameLayout, because
            // getDescriptionContainer reads child 0.
            descriptionLayoutStub = ankoView({ AnkoViewStub<FrameLayout>(it) }, theme = 0) {
                id = vipStubId
                createView = { parent ->
                    FrameLayout(parent.context).apply {
                        addView(LinearLayout(parent.context).apply {
                            layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent)
                        })
                    }
                }
            }.lparams(0, -2) {
                topToBottom = nameId
                leftToLeft = PARENT_ID
                bottomToBottom = PARENT_ID
                topMargin = dip(4)
                rightToRight = PARENT_ID
                matchConstraintDefaultWidth = MATCH_CONSTRAINT_WRAP
                verticalChainStyle = CHAIN_PACKED
                constrainedWidth = true
                horizontalBias = 0f
            }

            // A fixed 20dp square placed directly after the name, with 6dp before it and 7dp
            // before the VIP icon.
            sexIvStub = ankoView({ AnkoViewStub<ImageView>(it) }, theme = 0) {
                id = vipLayoutId
                createView = {
                    ImageView(it.context)
                }
            }.lparams(dip(20), dip(20)) {
                leftToRight = nameId
                leftMargin = dip(6)
                rightToLeft = vipIconId
                rightMargin = dip(7)
                topToTop = nameId
                bottomToBottom = nameId
                matchConstraintDefaultWidth = MATCH_CONSTRAINT_WRAP
            }

            // Two draweeviews fill the same frame, with the back added first so the front draws
            // above it.
            layoutVipIconStub = ankoView({ AnkoViewStub<FrameLayout>(it) }, theme = 0) {
                id = vipIconId
                createView = {
                    _FrameLayout(it.context).apply {
                        vipIconBack = ankoView({ ctx -> KKSimpleDraweeView(ctx) }, theme = 0) {
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            adjustViewBounds = true
                        }.lparams(matchParent, matchParent)
                        vipIconFront = ankoView({ ctx -> KKSimpleDraweeView(ctx) }, theme = 0) {
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            adjustViewBounds = true
                        }.lparams(matchParent, matchParent)
                        // The handler reads the entry at click time, not when it is set up. It
                        // does nothing while no entry is bound or the entry is not visible.
                        setOnClickListener {
                            val entry = this@KKUserNickView.entry
                            if (entry == null || !entry.isVisible) {
                                return@setOnClickListener
                            }
                            // An empty title falls back to the track_member_icon string. The value
                            // is used both as the tracking entrance name and as an argument to the
                            // member info entry.
                            val trackValue = if (TextUtils.isEmpty(entry.title)) {
                                UIUtil.getString(R.string.track_member_icon)
                            } else {
                                entry.title
                            }
                            // A callback set on the entry replaces the default routing. Otherwise,
                            // EntranceName is added to the page track context when the view's
                            // context implements IPageTrackContext, and IKKUIService handles the
                            // entry with that same context.
                            val onClickCallback = entry.callback
                            if (onClickCallback != null) {
                                onClickCallback.invoke()
                            } else {
                                val uiService = ARouter.getInstance().navigation(IKKUIService::class.java)
                                val trackContext = context.apply {
                                    (context as? IPageTrackContext<*>)?.getPageContext()
                                        ?.addDataForLastContext("EntranceName", trackValue)
                                }
                                uiService.handleMemberInfoEntry(
                                    trackContext,
                                    null,
                                    entry.nameplateId,
                                    entry.label,
                                    trackValue,
                                    null,
                                    null
                                )
                            }
                        }
                    }
                }
            }.lparams(textSizePx.toInt(), textSizePx.toInt()) {
                leftToRight = vipLayoutId
                // getIconLeftMargin is evaluated once here, so changing the text size later does
                // not update these margins. Setting goneLeftMargin to the same value keeps the
                // spacing when the preceding view is GONE.
                leftMargin = getIconLeftMargin()
                goneLeftMargin = getIconLeftMargin()
                rightToLeft = ownerTagId
                topToTop = nameId
                bottomToBottom = nameId
                matchConstraintDefaultWidth = MATCH_CONSTRAINT_WRAP
            }
            ownerTagStub = ankoView({ AnkoViewStub<View>(it) }, theme = 0) {
                id = ownerTagId
                createView = { parent ->
                    ImageView(parent.context).apply {
                        id = R.id.owner_tag
                        imageResource = R.drawable.ic_post_owner
                    }
                }
            }.lparams(wrapContent, wrapContent) {
                leftToRight = vipIconId
                leftMargin = getIconLeftMargin()
                goneLeftMargin = getIconLeftMargin()
                rightToLeft = topTagId
                topToTop = nameId
                bottomToBottom = nameId
                matchConstraintDefaultWidth = MATCH_CONSTRAINT_WRAP
            }
            comicAuthorTagStub = ankoView({ AnkoViewStub<View>(it) }, theme = 0) {
                id = topTagId
                createView = { parent ->
                    ImageView(parent.context).apply {
                        id = R.id.author_tag
                        imageResource = R.drawable.ic_people_author
                    }
                }
            }.lparams(wrapContent, wrapContent) {
                leftToRight = ownerTagId
                leftMargin = getIconLeftMargin()
                goneLeftMargin = getIconLeftMargin()
                rightToLeft = sexIconId
                topToTop = nameId
                bottomToBottom = nameId
                matchConstraintDefaultWidth = MATCH_CONSTRAINT_WRAP
            }
            rewardHonourTitleStub = ankoView({ AnkoViewStub<KKTextView>(it) }, theme = 0) {
                id = sexIconId
                createView = { parent ->
                    KKTextView(parent.context).apply {
                        id = R.id.reward_honour_title
                        // Text is 9dp in pixels, with 2dp side padding, inside a slot 12dp tall.
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(9).toFloat())
                        setPadding(dpToPx(2), 0, dpToPx(2), 0)
                        gravity = Gravity.CENTER_VERTICAL
                        layoutParams = ConstraintLayout.LayoutParams(wrapContent, matchParent)
                    }
                }
            }.lparams(wrapContent, dpToPx(12)) {
                leftToRight = topTagId
                leftMargin = getIconLeftMargin()
                goneLeftMargin = getIconLeftMargin()
                rightToLeft = rewardTitleId
                topToTop = nameId
                bottomToBottom = nameId
                matchConstraintDefaultWidth = MATCH_CONSTRAINT_WRAP
            }
            stickyReplyTagStub = ankoView({ AnkoViewStub<View>(it) }, theme = 0) {
                id = rewardTitleId
                createView = { parent ->
                    ImageView(parent.context).apply {
                        id = R.id.top_tag
                        imageResource = R.drawable.ic_top_post
                    }
                }
            }.lparams(wrapContent, wrapContent) {
                leftToRight = sexIconId
                leftMargin = getIconLeftMargin()
                goneLeftMargin = getIconLeftMargin()
                // The last link in the chain, tied to the parent's right edge.
                rightToRight = PARENT_ID
                topToTop = nameId
                bottomToBottom = nameId
                matchConstraintDefaultWidth = MATCH_CONSTRAINT_WRAP
            }
        }
    }

    /**
     * Content comes from cloud config. When parsing yields null, no dialog is shown. The sub-title
     * scrolls inside the dialog.
     */
    private fun showRewardHonourTitleDialog() {
        val rewardHonourDesc = getRewardHonourDesc() ?: return
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_reward_honour_desc, null)
        val ivImage = contentView.findViewById<KKSimpleDraweeView>(R.id.vImage)
        val tvTitle = contentView.findViewById<KKTextView>(R.id.vTitle)
        val tvSubTitle = contentView.findViewById<KKTextView>(R.id.vSubTitle)
        tvTitle.paint.isFakeBoldText = true
        tvTitle.text = rewardHonourDesc.title
        tvSubTitle.text = rewardHonourDesc.subTitle
        tvSubTitle.movementMethod = ScrollingMovementMethod.getInstance()
        rewardHonourDesc.image?.let {
            // Dynamic images get the dynamic biz type and always autoplay. Others get the static
            // biz type.
            val request = KKImageRequestBuilder.create(it.isDynamicImage())
            if (it.isDynamicImage()) {
                request
                    .bizType(ImageBizTypeUtils.buildImageBizType("img", "dynamic"))
                    .playPolicy(PlayPolicy.Auto_Always)
            } else {
                request.bizType(ImageBizTypeUtils.buildImageBizType("img", "static"))
            }
            request.url(it.url).into(ivImage)
        }
        val dialog =
            KKDialog.Builder(context).setCancelable(true).setCanceledOnTouchOutside(false).setCancelable(false)
                .setCanceledOnTouchOutside(true).setContentView(contentView)
                .setPositiveButton("知道啦", object : KKDialog.OnClickListener {
                    override fun onClick(dialog: KKDialog, view: View) {
                    }
                })
        dialog.show()

    }

    /**
     * Parses the JSON stored under the "KKRewardHonourDesc" cloud config key, with "" as the
     * fallback config value.
     */
    private fun getRewardHonourDesc(): RewardHonourDesc? {
        return GsonUtil.fromJson(
            ARouter.getInstance().navigation(ICloudConfigService::class.java)
                .getConfigOrDefault("KKRewardHonourDesc", ""),
            RewardHonourDesc::class.java
        )
    }

    private fun setIconSize(heightRelativeToParent: Float) {
        val params: ViewGroup.LayoutParams = vipIconLayout?.layoutParams ?: return
        params.height = iconHeightPx
        if (heightRelativeToParent > 0f && params.height > 0) {
            params.width = (params.height * heightRelativeToParent).toInt()
            vipIconLayout?.layoutParams = params
        }
    }

    /**
     * Sets the inflated VIP icon layout to a square whose side comes from getVipIconSize. Without
     * an inflated layout or layout params, nothing changes.
     */
    private fun setVipIconAndGif(entry: UserMemberIconShowEntry) {
        vipIconLayout?.let {
            val lp = it.layoutParams
            if (null != lp) {
                lp.width = getVipIconSize(entry)
                lp.height = lp.width
                vipIconLayout?.layoutParams = lp
                LogUtil.log("NickIcon", "load local image: ${lp.width}")
            }
        }
    }

    /**
     * Returns raw pixels with no dp conversion: 4 when the name text is larger than 30px,
     * otherwise 2.
     */
    private fun getIconLeftMargin(): Int =
        if (textSizePx > 30) 4 else 2

    /**
     * More icons give a smaller side, except that 5 shares the 26dp size of 1. Counts of 0, 6 or
     * more fall to 15dp, like 4.
     */
    private fun getVipIconSize(entry: UserMemberIconShowEntry): Int {
        return when (entry.iconCount) {
            2 -> UIUtil.dp2px(22f)
            3 -> UIUtil.dp2px(19f)
            4 -> UIUtil.dp2px(15f)
            5, 1 -> UIUtil.dp2px(26f)
            else -> UIUtil.dp2px(15f)
        }
    }

    /**
     * Clears earlier descriptions first so rebinding does not stack texts. Highlighted entries put
     * the joined user tags first with the weighted params, and each description follows with plain
     * params.
     */
    private fun bindTags(entry: UserMemberIconShowEntry) {
        descriptionLayout?.getDescriptionContainer()?.removeAllViews()
        if (entry.isHighlighted) {
            bindUserTags(entry.userTags)
        }
        entry.descriptions?.forEach {
            addDescriptionText(it, newDescriptionParams())
        }
    }

    /**
     * Colours fall back to the defaults when rewardExtra is null, or when ColorUtils cannot parse
     * its values.
     */
    private fun refreshRewardHonourTitle(entry: UserMemberIconShowEntry) {
        if (TextUtils.isEmpty(entry.rewardTitle)) {
            rewardHonourTitle?.visibility = View.GONE
        } else {
            if (rewardHonourTitle == null) {
                rewardHonourTitle = rewardHonourTitleStub.inflate()
            }
            rewardHonourTitle?.let {
                it.text = entry.rewardTitle
                it.visibility = View.VISIBLE
                val rewardExtra = entry.rewardExtra
                var bgColor = rewardBgColor
                var titleColor = rewardTitleColor
                if (null != rewardExtra) {
                    bgColor = ColorUtils.parseColor(rewardExtra.rewardBgColor, rewardBgColor)
                    titleColor = ColorUtils.parseColor(rewardExtra.rewardTitleColor, rewardTitleColor)
                }
                it.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(bgColor)
                    cornerRadius = dpToPx(1.5f).toFloat()
                }
                it.textColor = titleColor
                // the listener goes on the whole nick view, not only on the title
                setOnClickListener {
                    if (!TextUtils.isEmpty(this@KKUserNickView.entry?.rewardTitle)) {
                        showRewardHonourTitleDialog()
                    }
                }
            }
        }
    }

    /**
     * 绑定数据
     */
    fun bindEntry(entry: UserMemberIconShowEntry) {
        // Stored first so the click handlers, which read this field at click time, see the new
        // entry.
        this.entry = entry
        //绑定nick
        text = if (!TextUtils.isEmpty(entry.nickname)) {
            entry.nickname
        } else {
            ""
        }
        //绑定性别
        setSexIcon(entry.badgeCount)
        //绑定会员图标
        setVipIconVisible(entry.isVip)
        // Runs after setVipIconVisible so the icon layout exists to be resized. Only the front
        // icon gets an image here. Non-VIP entries hide the layout without clearing the image it
        // already holds.
        if (entry.isVip) {
            setVipIconAndGif(entry)
            KKImageRequestBuilder.create(false).url(entry.vipIcon).into(vipIconFront)
        }
        //绑定附加信息，个人简介，达人标签等
        bindTags(entry)
        //绑定称号
        refreshRewardHonourTitle(entry)
        LogUtil.log("NickIcon", "entry icon: ${entry.vipIcon}")
    }

}
