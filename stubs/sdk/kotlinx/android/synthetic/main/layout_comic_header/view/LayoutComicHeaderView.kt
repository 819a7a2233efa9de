/*
 * Stands in for the view accessors the kotlin-android-extensions plugin generated for
 * layout_comic_header (kotlinx.android.synthetic.main.layout_comic_header.view.*); the plugin is
 * gone from Kotlin, so each accessor looks its view up by id.
 */
package kotlinx.android.synthetic.main.layout_comic_header.view

import android.view.View
import android.widget.TextView
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.library.ui.view.standardizedbutton.KKButton

val View.comic_fav_btn: KKButton
    get() = findViewById(R.id.comic_fav_btn)

val View.comic_title: TextView
    get() = findViewById(R.id.comic_title)

val View.comic_update_date: TextView
    get() = findViewById(R.id.comic_update_date)

val View.comic_count: TextView
    get() = findViewById(R.id.comic_count)

val View.comic_fav_count: TextView
    get() = findViewById(R.id.comic_fav_count)

val View.comic_summary: TextView
    get() = findViewById(R.id.comic_summary)
