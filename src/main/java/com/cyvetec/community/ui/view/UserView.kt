/*
 * Shows a user's circular avatar with up to three overlays stacked and centred on it: a head-charm
 * frame, an animated live tag and a verified tag. Every overlay size is derived from the avatar
 * size in pixels, so changing the avatar size through the attribute or setAvatarSize resizes the
 * whole group. Callers store the user with bindUser and then draw it with renderUser, which reads
 * that stored user. The head-charm and live-tag views are inflated from stubs only when first
 * shown and are then kept in nullable fields for reuse.
 */
package com.cyvetec.community.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKGifPlayer
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.account.api.model.HeadCharm
import com.cyvetec.library.account.api.model.User
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.businessbase.util.pxToDp
import com.cyvetec.library.client.biz.ui.R
import com.cyvetec.library.client.biz.ui.provider.IKKUIService
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.image.request.param.PlayPolicy
import com.cyvetec.library.ui.view.performance.AnkoViewStub
import org.jetbrains.cyvetec.anko.backgroundColorResource
import kotlin.properties.Delegates

class UserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var headCharmView: KKSimpleDraweeView? = null
    private var liveTagView: KKSimpleDraweeView? = null

    private val avatarLazy = lazy { KKSimpleDraweeView(context) }
    private val headCharmStubLazy = lazy {
        AnkoViewStub<KKSimpleDraweeView>(context) { KKSimpleDraweeView(it.context) }
    }
    private val liveTagStubLazy = lazy {
        AnkoViewStub<KKSimpleDraweeView>(context) {
            KKSimpleDraweeView(it.context).apply {
                backgroundColorResource = R.color.color_55FFFFFF
            }
        }
    }
    private val vTagLazy = lazy { ImageView(context) }

    private var headCharmSizePx = 0
    private var liveTagSizePx = 0
    private var vTagSizePx = 0
    private var vTagType = 2

    private var showHeadCharm: Boolean = true
    private var user: User? = null
    /**
     * The observer runs only when the value actually changes. For example, 90 px gives a head
     * charm of 109 px (109.99 truncated), a live tag of 108 px and a verified tag of 90 px. A size
     * that stays 0 never fires it, so all sizes stay 0 and vTagType stays 2.
     */
    private var avatarSizePx by Delegates.observable(0) { _, oldSize: Int, newSize: Int ->
        if (oldSize != newSize) {
            headCharmSizePx = (1.2222222f * newSize).toInt()
            liveTagSizePx = (newSize * 1.2f).toInt()
            vTagSizePx = newSize

            // V-tag style picked by the avatar size in dp
            val sizeDp = newSize.pxToDp()
            // For example, 24 dp gives 4, 40 dp gives 3, 60 dp gives 2 and 61 dp gives 1.
            vTagType = when {
                sizeDp <= 24f -> 4
                sizeDp < 41f -> 3
                sizeDp < 61f -> 2
                else -> 1
            }
        }
    }
    private var avatarBorderWidth = 1f
    private var avatarBorderColor = 0

    private val draweeAvatar: KKSimpleDraweeView
        get() = avatarLazy.value

    private val draweeHeadCharmStub: AnkoViewStub<KKSimpleDraweeView>
        get() = headCharmStubLazy.value

    private val draweeLiveTagStub: AnkoViewStub<KKSimpleDraweeView>
        get() = liveTagStubLazy.value

    private val ivVTag: ImageView
        get() = vTagLazy.value

    /**
     * getAvatarSize is in dp, so the head charm appears only for avatars larger than about 24.5 dp
     * and only if the last bindUser allowed it.
     */
    private val needHeadCharmShow: Boolean
        get() = showHeadCharm && getAvatarSize() > 24.545454f

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.UserView).apply {
                // Assigning the size here fires the observer before the children are added, so the
                // addView calls below get the derived sizes.
                avatarSizePx = getDimensionPixelSize(R.styleable.UserView_userAvatarSize, 0)
                avatarBorderWidth = getDimension(R.styleable.UserView_userAvatarBorderWidth, 1f)
                avatarBorderColor = getColor(
                    R.styleable.UserView_userAvatarBorderColor,
                    resources.getColor(R.color.color_e6e6e6)
                )
            }.recycle()
        }

        // The order of these calls sets the drawing order: the avatar is at the bottom and the
        // verified tag is on top.
        addView(draweeAvatar, createLayoutParams(avatarSizePx, avatarSizePx))
        addView(draweeLiveTagStub, createLayoutParams(liveTagSizePx, liveTagSizePx))
        addView(draweeHeadCharmStub, createLayoutParams(headCharmSizePx, headCharmSizePx))
        // WRAP_CONTENT until updateLayout replaces it with vTagSizePx.
        addView(ivVTag, createLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    @JvmOverloads
    fun bindUser(user: User?, showHeadCharm: Boolean = true) {
        this.user = user
        this.showHeadCharm = showHeadCharm
    }

    @JvmOverloads
    fun renderUser(showVTag: Boolean, showLiveTag: Boolean = false) {
        // With no avatar URL, the default portrait is loaded and every overlay is hidden. The head
        // charm is made INVISIBLE rather than GONE.
        if (user?.avatar_url.isNullOrBlank()) {
            FrescoImageHelper.create().load(R.drawable.ic_personal_headportrait).into(draweeAvatar)
            headCharmView?.visibility = View.INVISIBLE
            liveTagView?.visibility = View.GONE
            ivVTag.visibility = View.GONE
            return
        }

        // The check above guarantees a non-blank URL, which is what makes the non-null assertion
        // hold.
        loadAvatar(user?.avatar_url!!)
        bindHeadCharm(user?.headCharm)
        updateLiveTag(showLiveTag)
        if (showVTag) {
            // If the service lookup returns null, the verified tag keeps whatever state it had
            // before.
            ARouter.getInstance().navigation(IKKUIService::class.java)?.setVerifiedTag(ivVTag, vTagType, user)
        } else {
            ivVTag.visibility = View.GONE
        }
    }

    fun setAvatarSize(sizeDp: Float) {
        avatarSizePx = sizeDp.dpToPx()
        updateLayout()
    }

    fun getAvatarSize() = avatarSizePx.pxToDp()

    private fun updateLayout() {
        draweeAvatar.setViewSize(avatarSizePx)
        // Before the head charm has been inflated, the stub's size is changed instead.
        headCharmView?.setViewSize(headCharmSizePx) ?: draweeHeadCharmStub.setViewSize(headCharmSizePx)
        liveTagView?.setViewSize(liveTagSizePx) ?: draweeLiveTagStub.setViewSize(liveTagSizePx)
        ivVTag.setViewSize(vTagSizePx)

        // The visible tag is re-applied so that a vTagType changed by the new size takes effect.
        if (ivVTag.visibility == View.VISIBLE) {
            ARouter.getInstance().navigation(IKKUIService::class.java)?.setVerifiedTag(ivVTag, vTagType, user)
        }
        // The children's layout params changed, so a view already laid out measures them again.
        requestLayout()
        invalidate()
    }

    private fun loadAvatar(url: String) {
        FrescoImageHelper.create()
            .load(url)
            .roundingParams(KKRoundingParam.asCircle().apply {
                setBorder(avatarBorderColor, avatarBorderWidth)
            })
            .placeHolder(R.drawable.ic_personal_headportrait)
            .into(draweeAvatar)
    }

    fun bindHeadCharm(headCharm: HeadCharm?) {
        // Hides the charm when it is missing, when the avatar is too small, or when isValid fails.
        if (headCharm == null || !needHeadCharmShow || !headCharm.isValid()) {
            headCharmView?.visibility = View.GONE
            return
        }

        loadHeadCharm(headCharm.url)
    }

    fun loadHeadCharm(url: String?) {
        if (url.isNullOrBlank() || !needHeadCharmShow) {
            headCharmView?.visibility = View.GONE
            return
        }

        // The view is inflated on first use only and reused on later calls.
        headCharmView = headCharmView ?: draweeHeadCharmStub.inflate()

        headCharmView?.visibility = View.VISIBLE
        FrescoImageHelper.create()
            .load(url)
            .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
            .resizeOptions(liveTagSizePx, liveTagSizePx)
            .forceNoPlaceHolder()
            .into(headCharmView!!)
    }

    private fun updateLiveTag(showLiveTag: Boolean) {
        if (!showLiveTag) {
            liveTagView?.visibility = View.GONE
            return
        }
        // Returning early when the tag is already visible keeps the running animation from being
        // reloaded.
        if (liveTagView?.visibility == View.VISIBLE) return
        liveTagView = liveTagView ?: draweeLiveTagStub.inflate()

        liveTagView?.visibility = View.VISIBLE

        KKGifPlayer.with(context)
            .scaleType(KKScaleType.FIT_CENTER)
            .playPolicy(PlayPolicy.Auto_Always)
            .load("https://cdn.example/20211104/gif_user_live_tag.webp")
            .into(liveTagView!!)
    }

    /**
     * Only edits the existing params, and does nothing if the view has none. updateLayout calls
     * requestLayout afterwards so the new size takes effect.
     */
    private fun View.setViewSize(size: Int) {
        layoutParams?.width = size
        layoutParams?.height = size
    }

    private fun createLayoutParams(width: Int, height: Int): LayoutParams {
        // Because every child is centred, overlays larger than the avatar extend equally on all
        // sides of it.
        return LayoutParams(width, height).apply { gravity = Gravity.CENTER }
    }

    companion object
}
