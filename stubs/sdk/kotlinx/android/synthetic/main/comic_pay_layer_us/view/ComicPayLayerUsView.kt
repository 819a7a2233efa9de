/*
 * Stands in for the view accessors the kotlin-android-extensions plugin generated for
 * comic_pay_layer_us (kotlinx.android.synthetic.main.comic_pay_layer_us.view.*); the plugin is gone from Kotlin, so
 * each accessor looks its view up by id.
 */
package kotlinx.android.synthetic.main.comic_pay_layer_us.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.pay.comic.layer.consume.view.payitem.view.PayLayerTopView
import com.cyvetec.client.library.pay.R

val View.mIVReturn: ImageView
    get() = findViewById(R.id.mIVReturn)

val View.mLLBG: LinearLayout
    get() = findViewById(R.id.mLLBG)

val View.mPayTopView: LinearLayout
    get() = findViewById(R.id.mPayTopView)

val View.mPayLayerTopView: PayLayerTopView
    get() = findViewById(R.id.mPayLayerTopView)

val View.cover_comic_image: KKSimpleDraweeView
    get() = findViewById(R.id.cover_comic_image)

val View.comic_title: TextView
    get() = findViewById(R.id.comic_title)

val View.mTVEnTitle: TextView
    get() = findViewById(R.id.mTVEnTitle)

val View.subtitle: TextView
    get() = findViewById(R.id.subtitle)

val View.payTitleLayout: LinearLayout
    get() = findViewById(R.id.payTitleLayout)

val View.payTypeTitle: TextView
    get() = findViewById(R.id.payTypeTitle)

val View.origin_kk_currency: TextView
    get() = findViewById(R.id.origin_kk_currency)

val View.discount_layout: LinearLayout
    get() = findViewById(R.id.discount_layout)

val View.discount_tv: TextView
    get() = findViewById(R.id.discount_tv)

val View.mRecyclerView: RecyclerView
    get() = findViewById(R.id.mRecyclerView)

val View.payButtonLayout: LinearLayout
    get() = findViewById(R.id.payButtonLayout)

val View.payButtonText: TextView
    get() = findViewById(R.id.payButtonText)

val View.mAutoPayView: TextView
    get() = findViewById(R.id.mAutoPayView)

val View.balance: TextView
    get() = findViewById(R.id.balance)

val View.goRechargeViewPreDivider: View
    get() = findViewById(R.id.goRechargeViewPreDivider)

val View.goRechargeView: TextView
    get() = findViewById(R.id.goRechargeView)
