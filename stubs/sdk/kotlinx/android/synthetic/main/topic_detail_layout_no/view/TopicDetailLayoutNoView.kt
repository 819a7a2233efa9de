/*
 * Stands in for the view accessors the kotlin-android-extensions plugin generated for
 * topic_detail_layout_no (kotlinx.android.synthetic.main.topic_detail_layout_no.view.*); the plugin is gone from Kotlin, so
 * each accessor looks its view up by id.
 */
package kotlinx.android.synthetic.main.topic_detail_layout_no.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvetec.library.libtopicdetail.R

val View.mIVTip: ImageView
    get() = findViewById(R.id.mIVTip)

val View.mTVTipTitle: TextView
    get() = findViewById(R.id.mTVTipTitle)

val View.mTVTipSubTitle: TextView
    get() = findViewById(R.id.mTVTipSubTitle)

val View.mBTTip: TextView
    get() = findViewById(R.id.mBTTip)
