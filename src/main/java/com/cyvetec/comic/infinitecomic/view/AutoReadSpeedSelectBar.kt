/*
 * Draws a horizontal step slider made of a base line, a progress line, one tick per step, a round
 * cursor and three labels under the ticks, and turns drags into a chosen step. Style values are
 * read from XML attributes once, during construction. onSizeChanged then fixes the line ends and
 * the first tick position, and all drawing and step lookup depend on these. While a finger is
 * down, dragging and touchX drive the drawing. On release, findNearestStep snaps touchX to a step,
 * which is stored and reported to the listener only if it changed. The device vibrates near ticks
 * and on release.
 */
package com.cyvetec.comic.infinitecomic.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Region
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.library.base.utils.ErrorReporter
import com.cyvetec.library.businessbase.util.UIUtil
import kotlin.math.abs

class AutoReadSpeedSelectBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(
        context,
        attributeSet,
        defStyleAttr
    ) {

    /**
     * Stays null if the system has no vibrator service; every vibrate call goes through a safe
     * call.
     */
    private var vibrator: Vibrator? = null

    private var scaleMarkHeight = UIUtil.dp2px(10f).toFloat()//刻度线高度
    private var lineSize = UIUtil.dp2px(2f).toFloat()//普通线段线宽
    private var lineNormalColor = Color.parseColor("#FFECECEC")//普通底部线段颜色
    private var lineSelectColor = Color.parseColor("#FFFED806")//进度线段颜色
    private var cursorRadius = UIUtil.dp2px(9f).toFloat()//光标半径
    private var cursorColor = Color.parseColor("#FFFFFFFF")//光标颜色
    private var shadowColor = Color.parseColor("#36000000")//光标的阴影色值
    private var scaleTextMargin = UIUtil.dp2px(16f).toFloat()//刻度线距离文字的高度
    private var textSize = UIUtil.spToPx(15f).toFloat()//文字大小
    private var textColor = Color.parseColor("#FF333333")//文字颜色
    /**
     * Raised to at least 3 in readAttributes, so the section width is always divided by at least
     * 2.
     */
    private var maxStep = 7//总共的刻度数量
    private var defaultStep = 2//默认的刻度数量
    private var currentStep = 2//当前的刻度数量
    /**
     * The left and right label widths also decide where the line starts and ends, and the middle
     * label is centred on the defaultStep tick.
     */
    private var leftText = ""
    private var rightText = ""
    private var middleText = ""

    /**
     * Compared with touchX so that a tick vibration fires only when the clamped touch position has
     * actually moved.
     */
    private var lastTouchX = 0f//上一次的x坐标

    private var lineStartX = 0f//进度条的最左端的x坐标
    private var lineEndX = 0f//进度条的最右端的x坐标
    private var lineY = 0f//进度条y坐标

    /**
     * Equals lineStartX plus lineSize / 2, so ticks and the resting cursor sit half a line width
     * to the right of the step positions used for the progress line and for snapping.
     */
    private var firstStepX = 0f//第一个步骤的坐标

    private var dragging = false//是否在拖动中
    /**
     * Clamped to lineStartX..lineEndX by updateTouchPosition.
     */
    private var touchX = 0f//touch点的x坐标

    /**
     * Shared by the base line, the progress line and the ticks; each draw sets its own color
     * first.
     */
    private val linePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = lineSize
        }
    }

    /**
     * The shadow on this filled circle is drawn on the software layer that init sets for the view.
     */
    private val cursorPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = cursorColor
            setShadowLayer(UIUtil.dp2px(3f).toFloat(), 0f, 0f, shadowColor)
        }
    }

    private val textPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = this@AutoReadSpeedSelectBar.textSize
            color = textColor
        }
    }

    /**
     * Measured once, on first use; by then readAttributes has already set the texts and the text
     * size.
     */
    private val textLeftWidth by lazy {
        textPaint.measureText(leftText)
    }

    private val textRightWidth by lazy {
        textPaint.measureText(rightText)
    }

    private val textMiddleWidth by lazy {
        textPaint.measureText(middleText)
    }

    private fun getLineWidth() = lineEndX - lineStartX

    /**
     * With a 600 px line and maxStep 7, each section is 600 / 6 = 100 px.
     */
    private fun getEachSectionWidth() = getLineWidth() / (maxStep - 1)

    interface OnSpeedChangeListener {
        fun onSpeedChanged(progress: Int)
    }

    fun isDragging() = dragging

    private var speedChangeListener: OnSpeedChangeListener? = null


    /**
     * Attributes are read first because the lazy paints and widths are built later from the values
     * they set.
     */
    init {
        readAttributes(context, attributeSet)
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    private fun readAttributes(context: Context, attr: AttributeSet?) {
        context.obtainStyledAttributes(attr, R.styleable.AutoReadSpeedSelectBar).apply {
            scaleMarkHeight =
                getDimension(R.styleable.AutoReadSpeedSelectBar_scaleMarkHeight, scaleMarkHeight)
            lineSize =
                getDimension(R.styleable.AutoReadSpeedSelectBar_lineSize, lineSize)
            lineNormalColor =
                getColor(R.styleable.AutoReadSpeedSelectBar_lineNormalColor, lineNormalColor)
            lineSelectColor =
                getColor(R.styleable.AutoReadSpeedSelectBar_lineSelectColor, lineSelectColor)
            cursorRadius =
                getDimension(R.styleable.AutoReadSpeedSelectBar_cursorRadius, cursorRadius)
            cursorColor =
                getColor(R.styleable.AutoReadSpeedSelectBar_cursorColor, cursorColor)
            shadowColor =
                getColor(R.styleable.AutoReadSpeedSelectBar_android_shadowColor, shadowColor)
            scaleTextMargin =
                getDimension(R.styleable.AutoReadSpeedSelectBar_scaleTextMargin, scaleTextMargin)
            textSize =
                getDimension(R.styleable.AutoReadSpeedSelectBar_android_textSize, textSize)
            textColor =
                getColor(R.styleable.AutoReadSpeedSelectBar_android_textColor, textColor)
            maxStep =
                getInteger(R.styleable.AutoReadSpeedSelectBar_maxStep, maxStep)
            defaultStep =
                getInteger(R.styleable.AutoReadSpeedSelectBar_defaultStep, defaultStep)
            currentStep =
                getInteger(R.styleable.AutoReadSpeedSelectBar_currentStep, currentStep)
            leftText =
                getString(R.styleable.AutoReadSpeedSelectBar_leftText) ?: ""
            rightText =
                getString(R.styleable.AutoReadSpeedSelectBar_rightText) ?: ""
            middleText =
                getString(R.styleable.AutoReadSpeedSelectBar_middleText) ?: ""
        }.recycle()
        // Enforces the minimum of 3 steps before the range checks below use maxStep.
        if (maxStep < 3) {
            maxStep = 3
        }
        // An out-of-range value is reported but kept, and it is still used to place the middle
        // label. With maxStep 7 the allowed range is 1..5.
        if (defaultStep !in 1..(maxStep - 2)) {
            ErrorReporter.getInstance().report(IllegalArgumentException("default step should between 1 to ${maxStep - 2}"))
        }
        // With maxStep 7 the allowed range is 0..6; an out-of-range value is reported and kept.
        if (currentStep !in 0..(maxStep - 1)) {
            ErrorReporter.getInstance().report(IllegalArgumentException("current step should between 0 to ${maxStep - 1}"))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Covers the padding, the tick height, the gap to the text and one line of label text.
        var height =
            paddingTop + paddingBottom + (scaleTextMargin + scaleMarkHeight).toInt() + (textPaint.descent() - textPaint.ascent()).toInt()

        // Assigning to a non-null type means this throws if the view has no layout params.
        val layoutParams: ViewGroup.LayoutParams = layoutParams
        // A wrapped width measures as 0 and a wrapped height uses the computed height. When
        // neither side wraps, the size from super.onMeasure stands.
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(0, height)
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(0, heightSize)
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, height)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //线段的宽度为 padding-----[数字]==线段的宽度==[数字]-----padding
        lineStartX = (paddingStart + textLeftWidth / 2)
        lineEndX = (width - paddingEnd - textRightWidth / 2)
        // Centres the line vertically within the tick height.
        lineY = (paddingTop + scaleMarkHeight / 2)
        // 确定第一个刻度线的位置
        firstStepX = paddingStart + (textLeftWidth + lineSize) / 2 //lineSize是进度线段的宽度
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {

            // Later draws paint over earlier ones, so the cursor covers the lines and ticks
            // beneath it.
            drawBaseLine(this)

            drawProgressLine(this)

            drawScaleMarks(this)

            drawCursor(this)

            drawLabels(this)

        }
    }

    /**
     * Sets the step without a range check and without calling the listener.
     */
    fun setCurrentStep(step: Int) {
        currentStep = step
        invalidate()
    }

    fun setOnSpeedChangeListener(listener: OnSpeedChangeListener) {
        speedChangeListener = listener
    }

    /**
     * 绘制基础的默认的线
     */
    private fun drawBaseLine(canvas: Canvas) {
        linePaint.color = lineNormalColor
        canvas.drawLine(lineStartX, lineY, lineEndX, lineY, linePaint)
    }

    /**
     * 绘制进度线
     */
    private fun drawProgressLine(canvas: Canvas) {
        linePaint.color = lineSelectColor
        // While dragging, the fill follows the finger; otherwise it ends at the committed step's
        // position.
        var untilX = if (dragging) {
            touchX
        } else {
            lineStartX + getEachSectionWidth() * currentStep
        }
        canvas.drawLine(lineStartX, lineY, untilX, lineY, linePaint)
    }

    /**
     * 绘制刻度线
     */
    private fun drawScaleMarks(canvas: Canvas) {
        var step = 0
        while (step < maxStep) {
            val x = firstStepX + step * getEachSectionWidth()
            if (dragging) {
                // While dragging, every tick at or left of the finger is drawn as selected.
                linePaint.color = if (x <= touchX) lineSelectColor else lineNormalColor
            } else {
                linePaint.color = if (step <= currentStep) lineSelectColor else lineNormalColor
            }
            canvas.drawLine(x, paddingTop.toFloat(), x, paddingTop + scaleMarkHeight, linePaint)
            step++
        }
    }

    /**
     * 绘制光标
     */
    private fun drawCursor(canvas: Canvas) {
        val cursorY = scaleMarkHeight / 2 + paddingTop
        val cursorX = if (dragging) {
            touchX
        } else {
            firstStepX + getEachSectionWidth() * currentStep
        }
        canvas.drawCircle(cursorX, cursorY, cursorRadius, cursorPaint)
    }

    /**
     * 绘制刻度下方的文字
     */
    private fun drawLabels(canvas: Canvas) {
        // The ascent is negative, so subtracting it places the text's top scaleTextMargin below
        // the ticks.
        val labelsY = paddingTop + scaleMarkHeight + scaleTextMargin - textPaint.ascent()
        //左侧的文字 右侧的文字
        canvas.drawText(leftText, paddingStart.toFloat(), labelsY, textPaint)
        // Right-aligns the right label against the end padding.
        canvas.drawText(rightText, width - paddingEnd - textRightWidth, labelsY, textPaint)
        //中间的文字
        val middleX =
            paddingStart + (textLeftWidth + lineSize - textMiddleWidth) / 2 + getEachSectionWidth() * defaultStep
        canvas.drawText(middleText, middleX, labelsY, textPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var intercept = true
        // Only touches above the labels start a drag, from the view top down to the tick bottom
        // plus the text margin.
        val touchRegionBottomY = (paddingTop + scaleMarkHeight + scaleTextMargin).toInt()
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (Region(0, 0, width, touchRegionBottomY).contains(
                        event!!.x.toInt(),
                        event.y.toInt()
                    )
                ) {
                    dragging = true
                    updateTouchPosition(event)
                } else {
                    // Returning false from ACTION_DOWN means Android sends no further events of
                    // this gesture to the view.
                    dragging = false
                    intercept = false
                }
                return intercept
            }
            MotionEvent.ACTION_MOVE -> {
                updateTouchPosition(event!!)
            }
            // On release or cancel the cursor snaps to a step, the device vibrates every time and
            // the view redraws at the committed position.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                val progress = findNearestStep()
                if (currentStep != progress) {
                    currentStep = progress
                    speedChangeListener?.onSpeedChanged(currentStep)
                }
                vibrator?.vibrate(100)
                invalidate()

                performClick()
            }
        }
        // Move, up and cancel events fall through here, so their result is whatever
        // super.onTouchEvent returns.
        return super.onTouchEvent(event)

    }

    /**
     * 定位touchX 距离最近的刻度点
     */
    private fun findNearestStep(): Int {
        // Step positions here are measured from lineStartX. Example: lineStartX 20, a 600 px line
        // and maxStep 7, with touchX 275, give ratio 0.425, so 2.55 truncates to step 2.
        val ratioInProgressLine = (touchX - lineStartX) / getLineWidth()
        // This local shadows the field; the committed step changes only in onTouchEvent.
        var currentStep: Int = (ratioInProgressLine * (maxStep - 1)).toInt()
        if (currentStep < (maxStep - 1)) {
            val leftX =
                currentStep.toFloat() / (maxStep - 1) * getLineWidth() + lineStartX
            val rightX =
                (currentStep + 1).toFloat() / (maxStep - 1) * getLineWidth() + lineStartX
            // Continuing the example, leftX is 220 and rightX is 320, and 55 > 45 moves the step
            // to 3. An exact midpoint stays on the left step.
            if (touchX - leftX > rightX - touchX) {
                currentStep += 1
            }
        }
        // Keeps the result in 0..maxStep-1 when touchX lies off the line, for example before the
        // first drag, when it is still 0.
        if (currentStep > maxStep - 1) {
            currentStep = maxStep - 1
        } else if (currentStep < 0) {
            currentStep = 0
        }
        return currentStep
    }

    /**
     * 更新touch
     */
    private fun updateTouchPosition(event: MotionEvent) {
        // Clamps the finger to the line ends so the cursor and fill never leave the line.
        touchX = if (event.x < lineStartX) {
            lineStartX
        } else if (event.x > lineEndX) {
            lineEndX
        } else {
            event.x
        }
        val step = findNearestStep()
        val stepX = firstStepX + step * getEachSectionWidth()
        // Fires when the finger is less than 5 px from the nearest tick, after toInt truncates
        // toward zero. For example, a distance of 4.9 counts and a distance of 5.0 does not.
        if (lastTouchX != touchX && abs((touchX - stepX).toInt()) < 5) {
            vibrator?.vibrate(100)
        }
        lastTouchX = touchX
        invalidate()
    }
}
