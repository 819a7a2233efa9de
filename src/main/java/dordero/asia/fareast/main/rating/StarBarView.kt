package dordero.asia.fareast.main.rating

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.dordero.northus.eng.R

/**
 * 评分星条: five stars in a row; tapping the n-th star rates n (1..5), fills stars 1..n and tells
 * the rating listener. Starts unrated (0).
 */
class StarBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var starRating = 0f
    private var onStarRatingChange: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val size = resources.getDimensionPixelSize(R.dimen.mainshell_star_size)
        for (i in 0 until STAR_COUNT) {
            val star = ImageView(context)
            star.setImageResource(R.drawable.mainshell_star_off)
            star.setOnClickListener { setStarRating((i + 1).toFloat()) }
            addView(star, LayoutParams(size, size).apply { setMargins(size / 6, 0, size / 6, 0) })
        }
    }

    fun setOnStarRatingChange(listener: (Int) -> Unit) {
        onStarRatingChange = listener
    }

    fun getStarRating(): Float = starRating

    private fun setStarRating(rating: Float) {
        starRating = rating
        for (i in 0 until childCount) {
            (getChildAt(i) as ImageView).setImageResource(
                if (i < rating.toInt()) R.drawable.mainshell_star_on else R.drawable.mainshell_star_off
            )
        }
        onStarRatingChange?.invoke(rating.toInt())
    }

    companion object {
        private const val STAR_COUNT = 5
    }
}
