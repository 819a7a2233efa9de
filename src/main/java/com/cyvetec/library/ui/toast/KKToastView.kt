/*
 * Base toast view: a subclass supplies a layout, the constructor inflates it into this
 * ConstraintLayout and finds five child views, and setModel fills them from a KKToastViewModel.
 * Optional parts (icon, secondary text, action button, close button) are only ever set or shown,
 * never hidden, so their layout state stays whenever the model leaves them out. Extra action items
 * and further binding go through the addActionItem and onModelBound hooks, both empty here.
 */
package com.cyvetec.library.ui.toast

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.ui.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

abstract class KKToastView(context: Context) : ConstraintLayout(context, null) {
    protected val iconView: KKSimpleDraweeView
    protected val mainTextView: TextView
    protected val secondaryTextView: TextView
    protected val actionButton: TextView
    protected val closeBtn: ImageView

    init {
        // getLayoutId runs from the base constructor, before subclass properties are initialised,
        // so it must not depend on subclass state.
        LayoutInflater.from(context).inflate(getLayoutId(), this)

        iconView = findViewById(R.id.kk_toast_icon)
        mainTextView = findViewById(R.id.kk_toast_main_text)
        secondaryTextView = findViewById(R.id.kk_toast_secondary_text)
        actionButton = findViewById(R.id.kk_toast_action_btn)
        closeBtn = findViewById(R.id.kk_toast_close_btn)
    }

    /**
     * Binds a model in one pass; calling it again keeps values the new model leaves empty and adds
     * its action items again.
     */
    fun setModel(model: KKToastViewModel) {
        mainTextView.text = model.mainText
        updateIconView(model)
        // Null and empty both leave the secondary text as the layout has it.
        if (model.secondaryText.isNullOrEmpty().not()) {
            secondaryTextView.text = model.secondaryText
            secondaryTextView.visibility = View.VISIBLE
        }
        if (model.actionText.isNullOrEmpty().not()) {
            // The callback is read at click time, so a null actionCallback makes the click a no-op
            // that is still tracked.
            actionButton.setOnClickListener {
                TrackAspect.updateLastVisibleTrackContext(it)
                model.actionCallback?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                TrackAspect.trackViewClick(it)
            }
            actionButton.text = model.actionText
            actionButton.visibility = View.VISIBLE
            model.actionBackground?.let {
                actionButton.background = it
            }
            // -1 is the model default and keeps the layout's text colour.
            if (model.actionTextColor != -1) {
                actionButton.setTextColor(model.actionTextColor)
            }
        }
        // The close button appears only with a close callback, which is read again when clicked.
        if (model.closeCallback != null) {
            closeBtn.visibility = View.VISIBLE
            closeBtn.setOnClickListener {
                TrackAspect.updateLastVisibleTrackContext(it)
                model.closeCallback?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                TrackAspect.trackViewClick(it)
            }
        }

        for (item in model.actionItems) {
            addActionItem(item.icon, item.action)
        }

        // Runs after all base binding, so an override sees the base views already filled.
        onModelBound()
    }

    /**
     * 子类可重写该方法绑定更多视图
     */
    protected open fun onModelBound() {

    }


    /**
     * A ready drawable wins over imageUrl; with neither, the icon view is left as it is.
     */
    private fun updateIconView(model: KKToastViewModel) {
        // Shows the icon and uses the model size only when the layout sets neither a positive
        // width nor height: width 24 with height 0 stays, while wrap_content (-2) on both becomes
        // iconWidth by iconHeight.
        val updateLayout: () -> ViewGroup.LayoutParams = {
            iconView.visibility = View.VISIBLE
            val layoutParams = iconView.layoutParams
            //如果 外部没有配置宽高，那么就使用默认宽高
            if (layoutParams.width <= 0 && layoutParams.height <= 0) {
                layoutParams.width = model.iconWidth
                layoutParams.height = model.iconHeight
            }
            layoutParams
        }

        model.apply {
            icon?.let {
                iconView.setImageDrawable(it)
                updateLayout.invoke()
            } ?: run {
                val url = imageUrl
                if (!url.isNullOrEmpty()) {
                    updateLayout.invoke()
                    // The request resizes to the model iconWidth even when the layout gave the
                    // view its own size.
                    KKImageRequestBuilder
                            .create(true)
                            .url(url)
                            .resizeWidth(iconWidth)
                            .placeHolder(iconPlaceholder)
                            .scaleType(KKScaleType.FIT_XY)
                            .into(iconView)
                }
            }
        }
    }

    /**
     * Called once per model action item; the base class ignores them.
     */
    protected open fun addActionItem(icon: Drawable, action: () -> Unit) {}

    /**
     * The layout must contain all five kk_toast ids looked up in init.
     */
    protected abstract fun getLayoutId(): Int
}
