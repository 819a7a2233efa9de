/*
 * Stands in for the view accessors the kotlin-android-extensions plugin generated for
 * layout_brief_catalog_en (kotlinx.android.synthetic.main.layout_brief_catalog_en.view.*); the plugin is gone from
 * Kotlin, so each accessor looks its view up by id.
 */
package kotlinx.android.synthetic.main.layout_brief_catalog_en.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.library.ui.view.KKCircleProgressView

val View.recycleView: RecyclerView
    get() = findViewById(R.id.recycleView)

val View.loadingView: KKCircleProgressView
    get() = findViewById(R.id.loadingView)

val View.bgView: View
    get() = findViewById(R.id.bgView)

val View.closeView: View
    get() = findViewById(R.id.closeView)

val View.sortView: View
    get() = findViewById(R.id.sortView)

val View.locationPositionButton: View
    get() = findViewById(R.id.locationPositionButton)

val View.topButton: View
    get() = findViewById(R.id.topButton)

val View.brief_catalog_container: View
    get() = findViewById(R.id.brief_catalog_container)
