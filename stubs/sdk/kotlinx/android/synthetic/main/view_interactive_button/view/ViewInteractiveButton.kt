/*
 * Stands in for the view accessors the kotlin-android-extensions plugin generated for
 * view_interactive_button (kotlinx.android.synthetic.main.view_interactive_button.view.*); the
 * plugin is gone from Kotlin, so each accessor looks its view up by id.
 */
package kotlinx.android.synthetic.main.view_interactive_button.view

import android.view.View
import android.widget.TextView
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.R

val View.interactive_btn_txt: TextView
    get() = findViewById(R.id.interactive_btn_txt)

val View.interactive_btn_icon: KKSimpleDraweeView
    get() = findViewById(R.id.interactive_btn_icon)
