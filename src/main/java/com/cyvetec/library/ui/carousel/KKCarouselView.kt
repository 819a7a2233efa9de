package com.cyvetec.library.ui.carousel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.Shape
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.Scroller
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.min

/**
 * A carousel of pages, one item each: pages come from the item view creator, flip by themselves
 * (ScrollParams), wrap around when looping, and show dots (PageIndicatorParams). Positions given
 * to callers are item positions (0 until data.size), whatever the pager's own position is.
 */
open class KKCarouselView<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnPageChangeListener<T> {
        fun onPageScrolled(position: Int, offsetPercent: Float, pictureObject: T)

        /** After a flip, with the page shown before it. */
        fun onPageChanged(currentPosition: Int, previousPosition: Int, pictureObject: T)

        fun onPageSelected(position: Int, pictureObject: T)
    }

    protected val pager = ViewPager(context)
    private val indicator = IndicatorView(context)
    private val items = ArrayList<T>()
    private val pageViews = HashMap<Int, View>()

    protected var pageParams = KKCarouselViewParams.PageParams()
    protected var indicatorParams: KKCarouselViewParams.PageIndicatorParams? = null
    protected var scrollParams: KKCarouselViewParams.ScrollParams? = null
    protected var pageTransformer: ((View, Int, Float) -> Unit)? = null
    protected var itemViewCreator: ((ViewGroup, T, Int) -> View)? = null
    protected var itemClick: ((Int, T) -> Unit)? = null
    protected var itemTouch: ((View, MotionEvent, Int, T) -> Boolean)? = null
    protected var pageChangeListener: OnPageChangeListener<T>? = null

    private var paused = false
    private var touching = false
    private var lastItem = -1

    /** Sign of the last flip: above 0 forward, below 0 backward, 0 before any. */
    var moveDirection = 0f
        private set

    /** The item position of the page shown. */
    val currentPos: Int
        get() = if (items.isEmpty()) 0 else pager.currentItem % items.size

    /** The items shown; setting them applies the settings and starts from the first page. */
    var data: List<T>
        get() = items
        set(value) {
            items.clear()
            items.addAll(value)
            onDataChanged()
        }

    private val adapter = object : PagerAdapter() {
        override fun getCount(): Int = if (isLooping()) items.size * LOOP_ROUNDS else items.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun getPageWidth(position: Int): Float = pageParams.widthRatio

        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

        @SuppressLint("ClickableViewAccessibility")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val real = position % items.size
            val item = items[real]
            val view = createItemView(container, item, real)
            if (itemClick != null && !view.hasOnClickListeners()) {
                view.setOnClickListener { itemClick?.invoke(real, item) }
            }
            if (itemTouch != null) {
                view.setOnTouchListener { v, event -> itemTouch?.invoke(v, event, real, item) ?: false }
            }
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
            pageViews[position] = view
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
            if (pageViews[position] === `object`) {
                pageViews.remove(position)
            }
        }
    }

    private val autoScroll = object : Runnable {
        override fun run() {
            if (!canAutoScroll()) {
                return
            }
            if (!touching) {
                val next = pager.currentItem + 1
                pager.setCurrentItem(if (next >= adapter.count) 0 else next, true)
            }
            postDelayed(this, interval())
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (items.isEmpty()) return
                val real = position % items.size
                pageChangeListener?.onPageScrolled(real, positionOffset, items[real])
            }

            override fun onPageSelected(position: Int) {
                if (items.isEmpty()) return
                val real = position % items.size
                val previous = if (lastItem < 0) real else lastItem % items.size
                moveDirection = if (lastItem < 0) 0f else (position - lastItem).toFloat()
                lastItem = position
                indicator.invalidate()
                pageChangeListener?.onPageChanged(real, previous, items[real])
                pageChangeListener?.onPageSelected(real, items[real])
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /** Builds the page of an item; by default the item view creator's. */
    protected open fun createItemView(parent: ViewGroup, item: T, position: Int): View {
        val creator = itemViewCreator ?: throw IllegalStateException("no item view creator")
        return creator(parent, item, position)
    }

    /** Called after new data is set and the pages are rebuilt. */
    protected open fun onItemsChanged(items: List<T>) {
    }

    private fun onDataChanged() {
        applyParams()
        removeCallbacks(autoScroll)
        lastItem = -1
        moveDirection = 0f
        pageViews.clear()
        adapter.notifyDataSetChanged()
        if (items.isNotEmpty()) {
            val start = if (isLooping()) items.size * (LOOP_ROUNDS / 2) else 0
            pager.setCurrentItem(start, false)
        }
        indicator.requestLayout()
        indicator.invalidate()
        onItemsChanged(items)
        scheduleAutoScroll()
    }

    private fun applyParams() {
        val page = pageParams
        pager.pageMargin = page.pageMargin
        if (page.offscreenPageLimit > 0) {
            pager.offscreenPageLimit = page.offscreenPageLimit
        }
        pager.setPadding(page.paddingLeft, page.paddingTop, page.paddingRight, page.paddingBottom)
        pager.clipToPadding = false
        pager.setPageTransformer(false) { view, position ->
            if (page.sideScale != 1f) {
                val scale = 1f - (1f - page.sideScale) * min(1f, abs(position))
                view.scaleX = scale
                view.scaleY = scale
            }
            if (items.isEmpty()) return@setPageTransformer
            val real = pageViews.entries.firstOrNull { it.value === view }?.key?.rem(items.size) ?: return@setPageTransformer
            pageTransformer?.invoke(view, real, position)
        }
        scrollParams?.let { setFlipDuration(it.duration) }
        val params = indicatorParams
        val lp = indicator.layoutParams as LayoutParams
        lp.gravity = Gravity.BOTTOM or (if (params == null || params.alignCenter) Gravity.CENTER_HORIZONTAL else Gravity.END)
        lp.bottomMargin = params?.marginBottom ?: 0
        lp.rightMargin = if (params != null && !params.alignCenter) params.marginEnd else 0
        indicator.layoutParams = lp
    }

    /** Flips take the given time (ViewPager has no setting for it, so its scroller is swapped). */
    private fun setFlipDuration(duration: Int) {
        if (duration <= 0) return
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(pager, object : Scroller(context, DecelerateInterpolator()) {
                override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, d: Int) {
                    super.startScroll(startX, startY, dx, dy, duration)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isLooping(): Boolean = scrollParams?.loop == true && items.size > 1

    private fun interval(): Long = (scrollParams?.interval ?: DEFAULT_INTERVAL).toLong()

    private fun canAutoScroll(): Boolean = !paused && isAttachedToWindow && items.size > 1 &&
            scrollParams?.autoScrollMode == KKCarouselViewParams.ScrollParams.AutoScrollMode.MODE_AUTO_SCROLL_ALWAYS

    private fun scheduleAutoScroll() {
        removeCallbacks(autoScroll)
        if (canAutoScroll()) {
            postDelayed(autoScroll, interval())
        }
    }

    fun pauseCarousel() {
        paused = true
        removeCallbacks(autoScroll)
    }

    fun resumeCarousel() {
        paused = false
        scheduleAutoScroll()
    }

    /**
     * The page view of an item position, or null when it is not built. When looping, several pages
     * may show the item: preferCurrent picks the one on screen if it is one of them.
     */
    fun findItemView(position: Int, preferCurrent: Boolean): View? {
        if (items.isEmpty()) return null
        if (preferCurrent) {
            val current = pageViews[pager.currentItem]
            if (current != null && pager.currentItem % items.size == position) {
                return current
            }
        }
        return pageViews.entries.firstOrNull { it.key % items.size == position }?.value
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> touching = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touching = false
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = pageParams.heightRatio
        if (ratio > 0f) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((width * ratio).toInt(), MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleAutoScroll()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoScroll)
        super.onDetachedFromWindow()
    }

    /** Draws one dot per item, the current one in the selected colour. */
    private inner class IndicatorView(context: Context) : View(context) {
        private val density = context.resources.displayMetrics.density

        private fun shown(): Boolean {
            val params = indicatorParams ?: return false
            return params.visible && items.isNotEmpty() && !(params.hideForSinglePage && items.size == 1)
        }

        private fun dotShape(selected: Boolean): Shape {
            val params = indicatorParams
            val shape = (if (selected) params?.selectedShape ?: params?.shape else params?.shape)
            if (shape != null && shape.width > 0f) return shape
            return OvalShape().apply { resize(6 * density, 6 * density) }
        }

        private fun dotWidth(selected: Boolean): Float =
                dotShape(selected).width + if (selected) (indicatorParams?.selectedExtraWidth ?: 0) else 0

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            if (!shown()) {
                setMeasuredDimension(0, 0)
                return
            }
            val spacing = indicatorParams?.spacing ?: 0f
            val width = dotWidth(true) + dotWidth(false) * (items.size - 1) + spacing * (items.size - 1)
            val height = maxOf(dotShape(true).height, dotShape(false).height)
            setMeasuredDimension(width.toInt() + 1, height.toInt() + 1)
        }

        override fun onDraw(canvas: Canvas) {
            if (!shown()) return
            val params = indicatorParams ?: return
            var x = 0f
            for (i in items.indices) {
                val selected = i == currentPos
                val shape = dotShape(selected)
                val width = dotWidth(selected)
                val drawable = ShapeDrawable(shape.clone())
                drawable.paint.color = if (selected) params.selectedColor else params.normalColor
                drawable.setBounds(x.toInt(), 0, (x + width).toInt(), shape.height.toInt())
                drawable.draw(canvas)
                x += width + params.spacing
            }
        }
    }

    companion object {
        private const val LOOP_ROUNDS = 1000
        private const val DEFAULT_INTERVAL = 4000
    }
}
