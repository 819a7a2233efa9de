/*
 * Shows a result page, such as not logged in, network error or an empty-content variant, with an
 * image, title, text and up to two buttons. onCreateView keeps the context and inflates the
 * layout. onViewCreated binds the views, wires the button clicks to stored callbacks, copies
 * settings from a KKVResultConfig and then calls refresh. refresh redraws the image, text and
 * buttons from those fields, so the views must be bound before it runs. resolveImageRes picks a
 * drawable and also decides which of the two image views is visible, and updateImage relies on
 * that.
 */
package com.dordero.asia.fareast.common.pageswitcher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.dordero.asia.fareast.common.R
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ErrorReporter
import com.cyvetec.library.client.pageswitcher.api.ILoadViewState
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.ui.view.standardizedbutton.KKButton

class KKVResultState : ILoadViewState() {
    private lateinit var flImg: FrameLayout
    private lateinit var ivResult: KKSimpleDraweeView
    private lateinit var ivResult2: KKSimpleDraweeView
    private lateinit var titleContainer: RelativeLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var flRefresh: FrameLayout
    private lateinit var btnRefresh: KKButton
    private lateinit var btnRefresh2: TextView

    /**
     * The lambdas are read at click time, so the listeners set in onViewCreated invoke whatever
     * was copied from the config; a null callback makes the click do nothing.
     */
    private var refreshCallback: (() -> Unit)? = null
    private var secondButtonAction: (() -> Unit)? = null
    /**
     * Set in onCreateView and used only to load the fallback drawable; while it is null, the
     * drawable passed to the image view is null.
     */
    private var context: Context? = null

    // 重试文字
    private var buttonText: String? = null

    // 是否展示第二中按钮样式
    private var showSecondButton = false

    // 结果页图片url
    private var imageUrl: String? = null

    // 内容
    private var content: String? = null

    // 标题
    private var title: String? = null

    // 是否展示图片
    private var showImage: Boolean = true

    // 结果类型
    private var resultType = STATE_NOT_LOGIN

    override fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup): View {
        this.context = context
        return inflater.inflate(R.layout.common_kk_load_result_view_layout, container, false)
    }

    override fun onViewCreated(view: View, config: KKResultConfig?) {
        flImg = view.findViewById(R.id.fl_img)
        ivResult = view.findViewById(R.id.ivResult)
        ivResult2 = view.findViewById(R.id.ivResult2)
        titleContainer = view.findViewById(R.id.fl_title)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvContent = view.findViewById(R.id.tvResult)
        flRefresh = view.findViewById(R.id.fl_refresh)
        btnRefresh = view.findViewById(R.id.btnRefresh)
        btnRefresh2 = view.findViewById(R.id.btnRefresh2)
        btnRefresh.setOnClickListener {
            refreshCallback?.invoke()
        }
        btnRefresh2.setOnClickListener {
            secondButtonAction?.invoke()
        }
        // Any other config type, or null, keeps the defaults: not-login type, image shown, and no
        // title, content, URL, button text or callbacks, so refresh then reports the missing
        // content.
        if (config is KKVResultConfig) {
            resultType = config.resultType
            title = config.title
            content = config.description
            showImage = config.showImage
            imageUrl = config.imageUrl
            buttonText = config.buttonText
            showSecondButton = config.showSecondButton
            refreshCallback = config.buttonAction
            secondButtonAction = config.secondButtonAction
        }
        refresh()
    }

    /**
     * Public and reads lateinit views, so calling it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    fun refresh() {
        updateImage()
        updateText()
        updateButtons()
    }

    private fun updateButtons() {
        // The button area is always made visible; showSecondButton decides which button shows
        // inside it.
        flRefresh.visibility = View.VISIBLE
        if (showSecondButton) {
            btnRefresh.visibility = View.GONE
            btnRefresh2.visibility = View.VISIBLE
        } else {
            btnRefresh2.visibility = View.GONE
            // A null buttonText leaves btnRefresh with whatever visibility and text it already
            // had.
            buttonText?.let {
                btnRefresh.visibility = View.VISIBLE
                btnRefresh.text = it
            }
        }
    }

    private fun updateText() {
        // A null title leaves tvTitle as it already was.
        title?.let {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = it
        }
        // 内容为空时上报错误
        if (content.isNullOrEmpty()) {
            ErrorReporter.getInstance().report(IllegalArgumentException("必须设置空页面内容"))
        }
        // Only non-empty content is shown; a null or empty value leaves tvContent unchanged after
        // the report above.
        if ((content?.length ?: 0) > 0) {
            tvContent.visibility = View.VISIBLE
            tvContent.text = content
        }
    }

    private fun updateImage() {
        // showImage only toggles the container; the image is still resolved and set while it is
        // hidden.
        flImg.visibility = if (showImage) View.VISIBLE else View.GONE
        // resolveImageRes must run before the view is picked, because it sets which of ivResult
        // and ivResult2 is visible; for example, STATE_IMAGE_SECOND hides ivResult, so the image
        // goes into ivResult2.
        val resId = resolveImageRes()
        val image = if (ivResult.visibility == View.VISIBLE) ivResult else ivResult2
        // A non-empty imageUrl takes priority and is loaded into the chosen view, ignoring the
        // resolved drawable; otherwise the drawable for the result type is set directly.
        if (imageUrl.isNullOrEmpty()) {
            image.setImageDrawable(context?.resources?.getDrawable(resId))
        } else if (!imageUrl.isNullOrEmpty()) {
            KKImageRequestBuilder
                .create(true)
                .url(imageUrl)
                .into(image)
        }
    }

    @DrawableRes
    private fun resolveImageRes(): Int {
        // Every listed type shows ivResult except STATE_IMAGE_SECOND, which shows ivResult2 with
        // the common empty drawable.
        return when (resultType) {
            STATE_NOT_LOGIN -> {
                // 未登录
                ivResult.visibility = View.VISIBLE
                ivResult2.visibility = View.GONE
                R.drawable.kc_tiny_empty_not_login
            }
            STATE_NET_ERROR -> {
                // 网络失败
                ivResult.visibility = View.VISIBLE
                ivResult2.visibility = View.GONE
                R.drawable.kc_tiny_empty_net_error
            }
            STATE_EMPTY_COMMON -> {
                // 漫币、月票、消息等通用页面
                ivResult.visibility = View.VISIBLE
                ivResult2.visibility = View.GONE
                R.drawable.kc_tiny_empty_content_common
            }
            STATE_EMPTY_COMIC -> {
                ivResult.visibility = View.VISIBLE
                ivResult2.visibility = View.GONE
                R.drawable.kc_tiny_empty_content_comic
            }
            STATE_EMPTY_COMMUNITY -> {
                ivResult.visibility = View.VISIBLE
                ivResult2.visibility = View.GONE
                R.drawable.kc_tiny_empty_content_community
            }
            STATE_EMPTY_MESSAGE -> {
                // 消息下 - 系统消息
                ivResult.visibility = View.VISIBLE
                ivResult2.visibility = View.GONE
                R.drawable.kc_tiny_empty_content_message
            }
            STATE_IMAGE_SECOND -> {
                // 二级点击图标
                ivResult.visibility = View.GONE
                ivResult2.visibility = View.VISIBLE
                R.drawable.kc_tiny_empty_content_common
            }
            else -> {
                // Unknown types fall back to the not-login drawable without touching visibility,
                // so the image goes into whichever view was already visible.
                R.drawable.kc_tiny_empty_not_login
            }
        }
    }

    companion object {
        /**
         * 结果类型 - 需登录
         */
        @JvmField
        val STATE_NOT_LOGIN = 1

        /**
         * 结果类型 - 网络Error
         */
        @JvmField
        val STATE_NET_ERROR = 2


        /**
         * 结果类型 - 页面无内容
         */
        @JvmField
        val STATE_EMPTY_COMMON = 3

        /**
         * 结果类型 - 漫画页面无内容
         */
        @JvmField
        val STATE_EMPTY_COMIC = 4

        /**
         * 结果类型 - 漫话页面无内容
         */
        @JvmField
        val STATE_EMPTY_COMMUNITY = 5

        /**
         * 结果类型 - 消息界面内页面无内容
         */
        @JvmField
        val STATE_EMPTY_MESSAGE = 6

        /**
         * 结果类型 - imageId为R.drawable.kc_tiny_empty_content_common，展示在第二个ImageView
         */
        @JvmField
        val STATE_IMAGE_SECOND = 7

    }

}
