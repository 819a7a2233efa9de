/*
 * A card with a single button whose text, background and font colors come from a ButtonViewModel.
 * refresh uses the after-button style when the model flags it and has one, and otherwise uses the
 * model's own fields; applyButtonStyle picks the fallback colors and the theme handling. A click
 * is throttled, then the container's presenter is given the group's current card index and the
 * active button. Its completion callback switches the model to the after-button, so any later
 * refresh keeps that style.
 */
package com.cyvetec.comic.business.find.recmd2.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.IKCardView
import com.cyvetec.comic.business.find.recmd2.adapter.CardListItem
import com.cyvetec.comic.business.find.recmd2.model.ButtonViewModel
import com.cyvetec.comic.business.find.theme.FindThemeManager
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.ui.view.KKLayoutButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BtnCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), IKCardView {

    private var buttonModel: ButtonViewModel? = null
    /**
     * onButtonClick reads item.groupViewModel, so item must be assigned before a click passes the
     * early checks; otherwise the lateinit access throws.
     */
    lateinit var item: CardListItem

    private var tabName: String? = null
    private var container: IKCardContainer? = null

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_btn_card_view, this, true)
        val transparent = UIUtil.getColor(R.color.transparent)
        // The mask color is transparent in all four states, so what shows comes only from the
        // normal and pressed colors set in applyButtonStyle.
        findViewById<KKLayoutButton>(R.id.text).setMaskStateBackgroundColor(transparent, transparent, transparent, transparent)
        findViewById<KKLayoutButton>(R.id.text).setOnClickListener {
            onButtonClick(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * A null model still gets styled: all three arguments are null, so the text is cleared and
     * both fallback colors are used.
     */
    override fun refresh() {
        val buttonModel = buttonModel
        val afterButton = buttonModel?.afterButton

        if (buttonModel != null && buttonModel.showAfterButton && afterButton != null) {
            applyButtonStyle(afterButton.text, afterButton.backgroundColor, afterButton.fontColor)
        } else {
            applyButtonStyle(buttonModel?.text, buttonModel?.backgroundColor, buttonModel?.fontColor)
        }


    }

    /**
     * Normal and pressed colors are always set to the same value, so pressing does not change the
     * button's look. An empty or null color string falls back to a resource color: F7F7F8 for the
     * background and 666666 for the text.
     */
    private fun applyButtonStyle(text: String?, bgColor: String?, fontColor: String?) {
        //按钮文案
        findViewById<KKLayoutButton>(R.id.text).text = text

        //设置背景色
        var color: Int
        color = if (!TextUtils.isEmpty(bgColor)) {
            UIUtil.parseColor(bgColor)
        } else {
            context.resources.getColor(R.color.color_F7F7F8)
        }
        // With the theme on, the color goes through FindThemeManager.themedColor and the
        // container's rounded drawable is removed. With it off, the drawable is restored, because
        // the same view can be styled again after the theme changes.
        if (FindThemeManager.isEnabled()) {
            color = resolveBackgroundColor(FindThemeManager.themedColor(color))
            findViewById<KKLayoutButton>(R.id.text).setNormalBackgroundColor(color)
            findViewById<KKLayoutButton>(R.id.text).setPressedBackgroundColor(color)
            findViewById<RelativeLayout>(R.id.view_container).background = null
        } else {
            color = resolveBackgroundColor(color)
            findViewById<KKLayoutButton>(R.id.text).setNormalBackgroundColor(color)
            findViewById<KKLayoutButton>(R.id.text).setPressedBackgroundColor(color)
            findViewById<RelativeLayout>(R.id.view_container).background = UIUtil.getDrawable(R.drawable.bg_rounded_f7f7f7_6dp)
        }


        color = if (!TextUtils.isEmpty(fontColor)) {
            UIUtil.parseColor(fontColor)
        } else {
            context.resources.getColor(R.color.color_666666)
        }
        if (FindThemeManager.isEnabled()) {
            color = resolveTextColor(FindThemeManager.themedFontColor(color))
            findViewById<KKLayoutButton>(R.id.text).setNormalTextColor(color)
            findViewById<KKLayoutButton>(R.id.text).setPressedTextColor(color)
        } else {
            color = resolveTextColor(color)
            findViewById<KKLayoutButton>(R.id.text).setNormalTextColor(color)
            findViewById<KKLayoutButton>(R.id.text).setPressedTextColor(color)
        }


    }

    fun setTabPos(position: Int) {
        container?.getFindPresent()?.setTabPos(position)
    }

    private fun onButtonClick(buttonCardView: BtnCardView) {
        // A click rejected by UIUtil.isValidClick(300) is dropped before any other check.
        if (!UIUtil.isValidClick(300)) {
            return
        }

        if (buttonCardView.container == null) {
            return
        }


        // With no model or no activeButton the click does nothing, and the tab position is left
        // unchanged.
        val buttonViewModel = buttonCardView.buttonModel ?: return
        val model = buttonViewModel.activeButton ?: return


        buttonCardView.container?.run {
            // The tab position is set to the group's current card index before performBtnAction
            // runs.
            getFindPresent()?.setTabPos(buttonCardView.item.groupViewModel.currentCardIndex)
        }
        // The callback takes effect only when the model has an afterButton. Setting
        // showAfterButton makes refresh pick the after style too, and applyButtonStyle shows it at
        // once.
        buttonCardView.container!!.getFindPresent()?.performBtnAction(context, buttonCardView.item.groupViewModel, model, buttonCardView.tabName) {
            //轮回刷新
            val protoModel = buttonCardView.buttonModel
            protoModel?.run {
                this.afterButton?.let {
                    buttonCardView.buttonModel?.showAfterButton = true
                    buttonCardView.applyButtonStyle(it.text, it.backgroundColor, it.fontColor)

                }
            }
        }

    }

    /**
     * Both resolvers return their input unchanged, so the themed and plain paths differ only in
     * the colors they pass in.
     */
    private fun resolveBackgroundColor(originalColor: Int): Int {
        return originalColor
    }

    private fun resolveTextColor(originalColor: Int): Int {
        return originalColor
    }

}
