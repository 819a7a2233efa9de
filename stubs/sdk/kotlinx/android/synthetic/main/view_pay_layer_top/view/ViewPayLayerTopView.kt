/*
 * Stands in for the view accessors the kotlin-android-extensions plugin generated for
 * view_pay_layer_top (kotlinx.android.synthetic.main.view_pay_layer_top.view.*); the plugin is gone from Kotlin, so
 * each accessor looks its view up by id.
 */
package kotlinx.android.synthetic.main.view_pay_layer_top.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvetec.pay.comic.layer.consume.view.payitem.view.PayLayerTopView
import com.cyvetec.client.library.pay.R

val View.payCaptionBg: ImageView
    get() = findViewById(R.id.payCaptionBg)

val View.mIVDef: ImageView
    get() = findViewById(R.id.mIVDef)

val View.mNewBieView: LinearLayout
    get() = findViewById(R.id.mNewBieView)

val View.count_down_day: TextView
    get() = findViewById(R.id.count_down_day)

val View.count_down_hour: TextView
    get() = findViewById(R.id.count_down_hour)

val View.count_down_min: TextView
    get() = findViewById(R.id.count_down_min)

val View.count_down_sec: TextView
    get() = findViewById(R.id.count_down_sec)

val View.mBuyInBulkView: LinearLayout
    get() = findViewById(R.id.mBuyInBulkView)

val View.mTVBuyInBulkTitle: TextView
    get() = findViewById(R.id.mTVBuyInBulkTitle)

val View.mBuyInBulkButton: TextView
    get() = findViewById(R.id.mBuyInBulkButton)

val View.mViewAdBar: LinearLayout
    get() = findViewById(R.id.mViewAdBar)

val View.mTVAdBar: TextView
    get() = findViewById(R.id.mTVAdBar)

val View.mPayLayerTopView: PayLayerTopView
    get() = findViewById(R.id.mPayLayerTopView)
