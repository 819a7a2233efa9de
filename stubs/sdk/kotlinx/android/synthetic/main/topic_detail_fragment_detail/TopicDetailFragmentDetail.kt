/*
 * Stands in for the view accessors the kotlin-android-extensions plugin generated for
 * topic_detail_fragment_detail (kotlinx.android.synthetic.main.topic_detail_fragment_detail.*); the plugin is gone from Kotlin, so
 * each accessor looks its view up by id.
 */
package kotlinx.android.synthetic.main.topic_detail_fragment_detail

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.libtopicdetail.R
import com.cyvetec.library.libtopicdetail.widget.ErrorLayout
import com.dordero.asia.fareast.common.ui.authors_list_view.AuthorsListView

val Fragment.mFLInfoFav: FrameLayout
    get() = requireView().findViewById(R.id.mFLInfoFav)

val Fragment.mIVInfoFav: ImageView
    get() = requireView().findViewById(R.id.mIVInfoFav)

val Fragment.mTopicCollectBtn: TextView
    get() = requireView().findViewById(R.id.mTopicCollectBtn)

val Fragment.mCLTip: ErrorLayout
    get() = requireView().findViewById(R.id.mCLTip)

val Fragment.mLLAboutComicLayout: LinearLayout
    get() = requireView().findViewById(R.id.mLLAboutComicLayout)

val Fragment.mRecyclerAuthors: AuthorsListView
    get() = requireView().findViewById(R.id.mRecyclerAuthors)

val Fragment.mTVDetailDesc: TextView
    get() = requireView().findViewById(R.id.mTVDetailDesc)

val Fragment.mTVTitle: TextView
    get() = requireView().findViewById(R.id.mTVTitle)

val Fragment.mTopicDetailHotCount: TextView
    get() = requireView().findViewById(R.id.mTopicDetailHotCount)

val Fragment.mTopicDetailComment: TextView
    get() = requireView().findViewById(R.id.mTopicDetailComment)

val Fragment.mTVTopicDetailFollowCount: TextView
    get() = requireView().findViewById(R.id.mTVTopicDetailFollowCount)

val Fragment.mTagRecycler: RecyclerView
    get() = requireView().findViewById(R.id.mTagRecycler)
