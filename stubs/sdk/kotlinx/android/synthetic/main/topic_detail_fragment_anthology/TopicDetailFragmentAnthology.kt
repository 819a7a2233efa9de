/*
 * Stands in for the view accessors the kotlin-android-extensions plugin generated for
 * topic_detail_fragment_anthology (kotlinx.android.synthetic.main.topic_detail_fragment_anthology.*); the plugin is gone from Kotlin, so
 * each accessor looks its view up by id.
 */
package kotlinx.android.synthetic.main.topic_detail_fragment_anthology

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.github.observeable.ObservableScrollView
import com.cyvetec.library.libtopicdetail.R
import com.cyvetec.library.libtopicdetail.widget.ErrorLayout

val Fragment.mTVComicUpdateDay: TextView
    get() = requireView().findViewById(R.id.mTVComicUpdateDay)

val Fragment.mTVComicCatalog: TextView
    get() = requireView().findViewById(R.id.mTVComicCatalog)

val Fragment.mIVToThis: ImageView
    get() = requireView().findViewById(R.id.mIVToThis)

val Fragment.mNestedScrollView: ObservableScrollView
    get() = requireView().findViewById(R.id.mNestedScrollView)

val Fragment.mCVTop: ImageView
    get() = requireView().findViewById(R.id.mCVTop)

val Fragment.mSelectionComicList: RecyclerView
    get() = requireView().findViewById(R.id.mSelectionComicList)

val Fragment.mSeasonRecycler: RecyclerView
    get() = requireView().findViewById(R.id.mSeasonRecycler)

val Fragment.mTVComicState: TextView
    get() = requireView().findViewById(R.id.mTVComicState)

val Fragment.mRLView: RelativeLayout
    get() = requireView().findViewById(R.id.mRLView)

val Fragment.mNestedScrollViewTip: NestedScrollView
    get() = requireView().findViewById(R.id.mNestedScrollViewTip)

val Fragment.mCLTip: ErrorLayout
    get() = requireView().findViewById(R.id.mCLTip)
