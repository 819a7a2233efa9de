/*
 * Stands in for the view accessors the kotlin-android-extensions plugin generated for
 * topic_detail_activity (kotlinx.android.synthetic.main.topic_detail_activity.*); the plugin is gone from Kotlin, so
 * each accessor looks its view up by id.
 */
package kotlinx.android.synthetic.main.topic_detail_activity

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.libtopicdetail.R
import com.cyvetec.library.ui.view.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

val Activity.mFLFav: FrameLayout
    get() = findViewById(R.id.mFLFav)

val Activity.mTVFav: TextView
    get() = findViewById(R.id.mTVFav)

val Activity.mTopicDetailViewpager: ViewPager
    get() = findViewById(R.id.mTopicDetailViewpager)

val Activity.mTabLayout: SlidingTabLayout
    get() = findViewById(R.id.mTabLayout)

val Activity.mCollapsingToolbarLayout: CollapsingToolbarLayout
    get() = findViewById(R.id.mCollapsingToolbarLayout)

val Activity.toolbar: Toolbar
    get() = findViewById(R.id.toolbar)

val Activity.mIVCover: KKSimpleDraweeView
    get() = findViewById(R.id.mIVCover)

val Activity.ivBack: ImageView
    get() = findViewById(R.id.ivBack)

val Activity.tvToolbarTitle: TextView
    get() = findViewById(R.id.tvToolbarTitle)

val Activity.mTVLastComicName: TextView
    get() = findViewById(R.id.mTVLastComicName)

val Activity.mTVContinueRead: TextView
    get() = findViewById(R.id.mTVContinueRead)

val Activity.mLayoutAppbar: AppBarLayout
    get() = findViewById(R.id.mLayoutAppbar)

val Activity.mIVShare: ImageView
    get() = findViewById(R.id.mIVShare)
