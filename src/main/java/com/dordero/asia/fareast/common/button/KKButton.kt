/*
 * Composite button: a card wrapping a text label, inflated in the constructor and styled from XML
 * attributes for text, text colour and a grey flag. Callers then rebind or restyle it. Every click
 * handler goes on the label, not on the card or this layout, and the lambda-based handlers also
 * report the click to Sensors analytics. The grey flag switches both the card colour and whether
 * the label is drawn fake-bold.
 */
package com.dordero.asia.fareast.common.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import com.dordero.asia.fareast.common.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class KKButton : LinearLayout {

    private lateinit var mTVBtText: TextView
    private lateinit var mCVView: CardView

    constructor(context: Context?, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        initViews(attributeSet)
    }

    fun bind(text: String?, isGrey: Boolean, onClick: (View) -> Unit) {
        // A null text hides the whole button with GONE, so it takes no space. Any other value,
        // even an empty string, shows it.
        visibility = if (text == null) View.GONE else View.VISIBLE
        setCardBackgroundColor(isGrey)
        mTVBtText.text = text
        // The analytics report runs after the caller's handler, so if onClick throws, no click is
        // reported.
        mTVBtText.setOnClickListener { onClick.invoke(it); SensorsDataAutoTrackHelper.trackViewOnClick(it)}

    }

    fun setOnClick(onClick: (View) -> Unit){
        mTVBtText.setOnClickListener{ onClick.invoke(it);  SensorsDataAutoTrackHelper.trackViewOnClick(it)}
    }
    /**
     * Unlike the lambda overload, this passes the listener straight through, with no analytics
     * report.
     */
    fun setOnClick(onClick: OnClickListener){
        mTVBtText.setOnClickListener(onClick)
    }


    fun setCardBackgroundColor(isGrey:Boolean){
        mTVBtText.paint.isFakeBoldText = !isGrey
        if (isGrey) {
            mCVView.setCardBackgroundColor(resources.getColor(R.color.theme_color_tag_bg))
        } else {
            mCVView.setCardBackgroundColor(resources.getColor(R.color.theme_color))
        }
    }


    /**
     * Replaces only the card colour and leaves the fake-bold setting from the last grey/non-grey
     * call.
     */
    fun setCardBackgroundColor(color: Int) {
        mCVView.setCardBackgroundColor(color)
    }

    fun setCardBackground(@DrawableRes id:Int){
        mCVView.setBackgroundResource(id)
    }


    fun setText(charSequence: CharSequence) {
        mTVBtText.text = charSequence
    }

    fun setText(str: String) {
        mTVBtText.text = str
    }

    fun setTextColor(color: Int) {
        mTVBtText.setTextColor(color)
    }

    fun getText(): String{
       return mTVBtText.text.toString()
    }


    /**
     * 初始化
     */
    private fun initViews(attributeSet: AttributeSet?) {
        // Inflates into this LinearLayout itself. Because initViews runs in the constructor, both
        // lateinit views are found before any public method can be called.
        inflate(context, R.layout.common_google_button, this)
        mTVBtText = findViewById(R.id.mTVBtText)
        mCVView = findViewById(R.id.mCVView)
        // A button built in code with no attributes keeps the text, colour and card look defined
        // by the layout.
        attributeSet?.run {
            val typedArray = context.obtainStyledAttributes(this, R.styleable.GoogleKKButton)
            mTVBtText.text = typedArray.getString(R.styleable.GoogleKKButton_android_text)
            mTVBtText.setTextColor(
                typedArray.getColor(
                    R.styleable.GoogleKKButton_android_textColor,
                    context.resources.getColor(R.color.theme_color_title)
                ))
            // isGrey defaults to false, which gives the theme colour with bold text.
            setCardBackgroundColor(typedArray.getBoolean(R.styleable.GoogleKKButton_isGrey,false))
            // Recycling returns the TypedArray for reuse, so it must not be read after this line.
            typedArray.recycle()

        }
    }

}
