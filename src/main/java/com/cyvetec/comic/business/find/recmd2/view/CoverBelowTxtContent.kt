/*
 * The vertical text block under a card cover, made of a title, a subtitle, a genres list and a
 * publish label. The constructor inflates the layout and finds the children. The title and
 * subtitle setters replace empty text with a single space and apply the find theme's colors.
 * setPublishLabel builds the label's rounded, bordered background from the tag's colors and hides
 * the label when there is no text.
 */
package com.cyvetec.comic.business.find.recmd2.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dordero.asia.fareast.common.ui.view.GenresListView
import com.cyvetec.comic.business.find.theme.FindThemeManager
import com.cyvetec.comic.librarybusinesscomicbase.ColorUtils
import com.cyvetec.comic.rest.model.API.topic.UpdateTag
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import org.jetbrains.cyvetec.anko.backgroundDrawable
import org.jetbrains.cyvetec.anko.textColor

class CoverBelowTxtContent : LinearLayout {
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var genresView: GenresListView? = null
    private var publishLabel: TextView? = null

    /**
     * Delegates with a defStyleAttr of 0, so both constructors inflate the layout the same way.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.view_kkcard_below_txt, this)
        titleView = findViewById(R.id.title)
        subTitleView = findViewById(R.id.sub_title)
        genresView = findViewById(R.id.mGenresListView)
        titleView?.postInvalidate()
        publishLabel = findViewById(R.id.new_publish_label)
    }
    fun setTitleBold(b:Boolean){
        titleView?.paint?.isFakeBoldText = b
    }

    /**
     * Always turns bold on, so a call to setTitleBold made earlier is overridden; call
     * setTitleBold after this method to change the weight. Empty text becomes " ", which keeps a
     * line of text in the view instead of nothing.
     */
    fun setTitleText(text:String?){
        titleView?.paint?.isFakeBoldText = true
        titleView?.text = if(TextUtils.isEmpty(text)) " " else text
        titleView?.let{FindThemeManager.applyFontColor(it, UIUtil.getColor(R.color.color_333333))}
    }

    /**
     * The subtitle gets a theme tint with a default of 999999, while the title gets a font color
     * with a default of 333333.
     */
    fun setSubText(subTitle: String?){
        subTitleView?.text = if(TextUtils.isEmpty(subTitle)) " " else subTitle
        subTitleView?.let{FindThemeManager.applyThemeTint(it, UIUtil.getColor(R.color.color_999999))}
    }

    /**
     * A new background is built on every call: a 1 px stroke in the border color and corners with
     * a 2 dp radius. The label is GONE when the tag or its text is null or empty, and VISIBLE
     * otherwise.
     */
    fun setPublishLabel(updateTag: UpdateTag?){
        publishLabel?.apply {
            val tagText = updateTag?.text
            this.text = tagText ?: ""

            textColor = ColorUtils.parseColor(updateTag?.fontColor ?: "")

            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(UIUtil.parseColor(updateTag?.backgroundColor ?: ""))
            gradientDrawable.setStroke(1, ColorUtils.parseColor(updateTag?.borderColor ?: ""))
            gradientDrawable.cornerRadius = dpToPx(2).toFloat()
            backgroundDrawable = gradientDrawable

            setVisibility(if(tagText.isNullOrEmpty()) View.GONE else View.VISIBLE)
        } ?: run {
            publishLabel?.visibility = View.GONE
        }
    }

    fun setSubVisibility(visible:Boolean){
        subTitleView?.visibility = if(visible) View.VISIBLE else View.GONE
    }

    fun setTitleVisibility(visible:Boolean){
        titleView?.visibility = if(visible) View.VISIBLE else View.GONE
    }

    /**
     * Sets the title first and then the subtitle, so both pick up their theme colors.
     */
    fun setTexts(title:String?, subTitle:String?){
        setTitleText(title)
        setSubText(subTitle)
    }

    /**
     * Returns the subtitle view so that callers can style it directly; it is null if the layout
     * has no view with that id.
     */
    fun getSubTitle():TextView?{
        return subTitleView
    }
}
