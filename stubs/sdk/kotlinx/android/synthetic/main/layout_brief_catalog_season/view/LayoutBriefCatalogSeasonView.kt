/*
 * Stands in for the view accessors the kotlin-android-extensions plugin generated for
 * layout_brief_catalog_season (kotlinx.android.synthetic.main.layout_brief_catalog_season.view.*); the plugin is gone
 * from Kotlin, so each accessor looks its view up by id.
 */
package kotlinx.android.synthetic.main.layout_brief_catalog_season.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.ui.view.KKCircleProgressView
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabLayout

val View.recycleView: RecyclerView
    get() = findViewById(R.id.recycleView)

val View.loadingView: KKCircleProgressView
    get() = findViewById(R.id.loadingView)

val View.vSortView: View
    get() = findViewById(R.id.vSortView)

val View.bgView: View
    get() = findViewById(R.id.bgView)

val View.locationPositionButton: View
    get() = findViewById(R.id.locationPositionButton)

val View.topButton: View
    get() = findViewById(R.id.topButton)

val View.couponButton: View
    get() = findViewById(R.id.couponButton)

val View.title_buy_button: TextView
    get() = findViewById(R.id.title_buy_button)

val View.seekBarView: VerticalSeekBar
    get() = findViewById(R.id.seekBarView)

val View.seekBarWarp: View
    get() = findViewById(R.id.seekBarWarp)

val View.discountTextView: TextView
    get() = findViewById(R.id.discountTextView)

val View.rightBottomLayout: View
    get() = findViewById(R.id.rightBottomLayout)

val View.shadowWithCouponView: View
    get() = findViewById(R.id.shadowWithCouponView)

val View.vHeadTop: View
    get() = findViewById(R.id.vHeadTop)

val View.vTabTop: View
    get() = findViewById(R.id.vTabTop)

val View.vTitle: TextView
    get() = findViewById(R.id.vTitle)

val View.vTabs: SlideTabLayout
    get() = findViewById(R.id.vTabs)

val View.tvUpdateStatus: TextView
    get() = findViewById(R.id.tvUpdateStatus)

val View.tvComicCount: TextView
    get() = findViewById(R.id.tvComicCount)

val View.tvBodyCount: TextView
    get() = findViewById(R.id.tvBodyCount)

val View.sortTextView: TextView
    get() = findViewById(R.id.sortTextView)

val View.sortIconView: ImageView
    get() = findViewById(R.id.sortIconView)

val View.emptyView: View
    get() = findViewById(R.id.emptyView)

val View.brief_catalog_container: View
    get() = findViewById(R.id.brief_catalog_container)
