/*
 * Card view for one Label. bind shows the label's name and image, sizes the title from the view's
 * height, and stores a callback the owner uses to observe or block selection. A click asks that
 * callback first and flips the label's selected flag only when it returns false. updateState then
 * plays the select or unselect animation and shows or hides the check icon. The Label object
 * passed to bind is kept and mutated in place, so the caller sees the new selected value.
 */
package dordero.asia.fareast.user.label

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dordero.northus.eng.R
import com.cyvetec.image.ImageQualityManager
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.invisible
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.businessbase.util.pxToDp
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.modularization.FROM
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReadLikeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var mView: View =
        View.inflate(context, R.layout.item_read_like_label, this)
    private val titleView: TextView = mView.findViewById(com.dordero.gaea.R.id.mTVTitle)
    private val selectIcon: ImageView = mView.findViewById(R.id.mIVSelect)
    private val imageView: KKSimpleDraweeView = mView.findViewById(R.id.mIVImage)
    private var label: Label? = null
    /**
     * Receives the state that is being requested; returning true blocks the toggle. The default
     * never blocks, and clicks do nothing before bind anyway.
     */
    private var selectListener: (Boolean) -> Boolean = { false }

    init {
        setOnClickListener(this)
    }

    private var selectAnim: Animation =
        AnimationUtils.loadAnimation(context, R.anim.read_like_select_anim)
    private var unselectAnim: Animation =
        AnimationUtils.loadAnimation(context, R.anim.read_like_un_select_anim)

    fun bind(
        label: Label,
        onSelect: (selected: Boolean) -> Boolean
    ) {
        // Reads layoutParams.height, so layout params must be assigned before bind is called.
        val height = pxToDp(layoutParams.height, context)
        selectListener = onSelect
        this.label = label
        // Rounds the converted height to a whole number: for example, 131.4 becomes "131" and gets
        // 17sp. Every other height, including 199 and 266, gets 26sp.
        when (String.format("%.0f", height).toInt()) {
            131 -> {
                titleView.setTextSize(17f)
            }
            199 -> {
                titleView.setTextSize(26f)
            }
            266 -> {
                titleView.setTextSize(26f)
            }
            else -> {
                titleView.setTextSize(26f)
            }

        }
        titleView.text = label.name
        // 获取不同尺寸屏幕相应的图片
        val displayUrl = label.image
        val realUrl =
            ImageQualityManager.getInstance().getUrl(FROM.OFFICAL_EVENT, displayUrl)
        val builder = KKImageRequestBuilder.create()
            .resizeWidth(ImageWidth.ONE_THIRD_SCREEN.width)
            .roundingParam(KKRoundingParam.fromCornersRadius(dpToPx(12).toFloat()))
            .placeHolder(com.dordero.gaea.R.drawable.ic_common_placeholder_f5f5f5)
            .url(realUrl)
        builder.into(imageView)
        updateState()
        // Reports a preselected label to the owner with true. The return value is ignored here, so
        // the owner cannot undo the preselection.
        if (label.selected) {
            selectListener.invoke(true)
        }
    }

    private fun updateState() {
        // Does nothing until bind has supplied a label.
        label?.let {
            if (it.selected) {
                mView.startAnimation(selectAnim)
                selectIcon.visible()
            } else {
                mView.startAnimation(unselectAnim)
                selectIcon.invisible()
            }
        }
    }

    override fun onClick(v: View) {
        label?.let {
            // Passes the state the click would produce, for example true when the label is
            // currently unselected.
            val intercept = selectListener.invoke(!it.selected)
            if (!intercept) {
                it.selected = !it.selected
                updateState()
            }
        }
        // Tracking runs on every click, even when no label is bound or the toggle was blocked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
