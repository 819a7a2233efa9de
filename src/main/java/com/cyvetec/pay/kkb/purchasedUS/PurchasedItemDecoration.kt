/*
 * Draws a sticky topic header over a list of purchased topics and turns taps on it into events.
 * onDrawOver reads the adapter's models and the first visible position, then paints a white band
 * of up to 50dp with the ellipsized title, the purchased count and an open or closed icon. When
 * the next row starts another topic, the band is clamped to that row's top, so the next header
 * pushes it away. Taps are handled only after addOnItemTouchListener is called. isTopicBoundary
 * compares adjacent titles and is used by both drawing and offsets.
 */
package com.cyvetec.pay.kkb.purchasedUS

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.client.library.pay.R
import com.cyvetec.comic.event.PayedTopicClickUSEvent
import com.cyvetec.comic.rest.model.API.PayedTopicsUSModel
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.businessbase.util.spToPx
import com.cyvetec.library.libraryrecycler.commonlist.CommonListAdapter
import org.greenrobot.eventbus.EventBus

class PurchasedItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {

    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.white)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * Draws the title at 17sp and is also used to measure and break it.
     */
    val textPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_222222)
        style = Paint.Style.FILL
        textSize = spToPx(context, 17).toFloat()
        isAntiAlias = true
    }

    private val countPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_G3)
        style = Paint.Style.FILL
        textSize = spToPx(context, 13).toFloat()
        isAntiAlias = true
    }

    /**
     * Reused on every draw to hold the title's measured bounds.
     */
    val textBounds = Rect()


    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        val paddingLeft = parent.paddingLeft
        val paddingRight = parent.width - parent.paddingRight
        // The adapter must be a CommonListAdapter of PayedTopicsUSModel and the layout manager a
        // LinearLayoutManager, or these casts throw.
        val models = (parent.adapter as CommonListAdapter<PayedTopicsUSModel>).data
        val useLayoutManager = parent.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = useLayoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            return
        }
        val isTopicBoundary = isTopicBoundary(models, firstVisibleItemPosition + 1)
        // Child index 1 is taken as the view of the row after the first visible one.
        val nextChild = parent.getChildAt(1)

        // 默认情况下不限制吸顶Decoration高度，但是在遇到章节boundary的时候吸顶Decoration的高度就需要进行限制，以便不会挡住下一个章节的Header
        // 在不遇到boundary的时候最高高度为50dp
        var topicHeight = dpToPx(50f, context).toFloat()
        // An out-of-list or missing topic gives an empty title.
        val currentTitle = models?.let { it[firstVisibleItemPosition]?.topic?.title }.orEmpty()
        textPaint.getTextBounds(currentTitle, 0, currentTitle.length, textBounds)

        // Baseline example at 3x density: band 150px, bounds height 51, descent 12 gives 75 + 25
        // (integer half) - 6 = 94.
        val textY = if (isTopicBoundary && nextChild != null) {
            // Example: band 150px and next child top 90px give a 90px band, and it shrinks further
            // as that row scrolls up.
            topicHeight =
                dpToPx(50f, context).toFloat()
                    .coerceAtMost(nextChild.top.toFloat())
            // An empty title has zero-height bounds, so its baseline is 0.
            if (textBounds.height() != 0) {
                topicHeight / 2 + textBounds.height() / 2 - (textPaint.fontMetrics?.descent ?: 0f) / 2
            } else {
                0f
            }
        } else {
            val stickyHeight =
                dpToPx(50f, context)
                    .toInt()
            stickyHeight / 2 + textBounds.height() / 2 - (textPaint.fontMetrics?.descent ?: 0f) / 2
        }

        // The band spans the area inside the horizontal padding, from the top down to topicHeight.
        c.drawRect(
            paddingLeft.toFloat(),
            0f,
            paddingRight.toFloat(),
            topicHeight,
            backgroundPaint
        )

        // 在此处处理 Top 的显示
        val riDrawWidthPx = UIUtil.dp2px(50.0f + 238.0f)
        // Never changed, so the count's position depends only on the drawn title width.
        var riDrawWidthLength = 0f
        var length: String = currentTitle
        if (length.isNotEmpty()) {
            val titleWidth = textPaint.measureText(currentTitle)
            // Titles wider than 288dp in pixels are cut.
            if (titleWidth > riDrawWidthPx) {
                val count = textPaint.breakText(
                    length,
                    0,
                    length.length,
                    true,
                    riDrawWidthPx.toFloat(),
                    null
                )
                // breakText counts the characters that fit; the last three are dropped for the
                // ellipsis, e.g. 40 fitting characters keep 37 plus "…".
                length = length.substring(0, count - 3) + "…"
            }
        }

        c.drawText(length, dpToPx(16.0f, context).toFloat(), textY, textPaint)
        // The title starts at 16dp and the count at 20dp plus the title width, leaving a 4dp gap.
        val translateX = riDrawWidthLength + textPaint.measureText(length)
        val purchasedCount = models?.let { it[firstVisibleItemPosition]?.topic?.purchasedComicCount }
        c.drawText(
            "($purchasedCount)", dpToPx(20.0f, context) + translateX, textY, countPaint
        )

        drawPurchaseIcon(c, models, firstVisibleItemPosition, topicHeight)

    }

    /**
     * Uses the open icon only when the model's open flag is true, and the closed icon for false or
     * missing models. It sits 33dp from the screen's right edge, with its top 12dp above the
     * band's middle.
     */
    private fun drawPurchaseIcon(c:Canvas,models:List<PayedTopicsUSModel>?,position:Int,topicHeight:Float){
        val open = models?.let { it[position]?.open } == true
        val bm = if (open){
            BitmapFactory.decodeResource(context.resources,R.drawable.ic_paid_comics_us_open)
        }else{
            BitmapFactory.decodeResource(context.resources,R.drawable.ic_paid_comics_us_close)
        }
        c.drawBitmap(bm,ScreenUtils.getScreenWidth().toFloat()- dpToPx(33f, context),topicHeight / 2 - dpToPx(
            12f, context), backgroundPaint)
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(c, parent, state)
    }


    /**
     * Both branches set zero insets, so rows get no extra spacing whether or not they start a
     * topic.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val models = (parent.adapter as CommonListAdapter<PayedTopicsUSModel>).data
        val isTopicBoundary =
            isTopicBoundary(models, parent.getChildAdapterPosition(view))
        if (isTopicBoundary) {
            outRect.set(
                0,
                0,
                0,
                0
            )
        } else {
            outRect.set(
                0,
                0,
                0,
                0
            )
        }
    }

    /**
     * 对 Top 头的点击进行处理
     */
    fun addOnItemTouchListener(recyclerView: RecyclerView) {
        // Returning true from onInterceptTouchEvent claims the gesture, so the rest of it goes to
        // the empty onTouchEvent.
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ): Boolean {
                val delHeight =
                    UIUtil.dp2px(50f)
                // Uses a fixed 50dp zone, even when the band has shrunk near a boundary.
                if (e.y <= delHeight) {
                    val models: List<PayedTopicsUSModel> =
                        (rv.adapter as CommonListAdapter<PayedTopicsUSModel>).data
                    val useLayoutManager = rv.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition =
                        useLayoutManager.findFirstVisibleItemPosition()
                    if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                        return false
                    }
                    // The event carries the model of the first visible row, which is the one whose
                    // header is drawn.
                    EventBus.getDefault()
                        .post(PayedTopicClickUSEvent(models[firstVisibleItemPosition]))
                    return true
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }


    /**
     * 是否是Topic的分界线（index、同index的前一个Topic的区别，用于判断吸顶Decoration是否悬挂在对应的Topic组的最上面
     */
    fun isTopicBoundary(models: List<PayedTopicsUSModel>?, index: Int): Boolean {
        // The first item always starts a topic.
        if (index == 0) {
            return true
        }

        // With a null list or one item, no other index is a boundary.
        if (models?.size ?: 0 <= 1) {
            return false
        }

        // An index outside the list throws and yields false, e.g. index 5 in five items, or -1 for
        // a detached view. Null titles on both sides count as the same topic.
        return try {
            val preName = models?.get(index - 1)?.topic?.title
            val curName = models?.get(index)?.topic?.title

            preName != curName
        } catch (e: Exception) {
            false
        }
    }
}
