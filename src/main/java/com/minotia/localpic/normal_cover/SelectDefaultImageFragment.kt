/*
 * Shows a two-column grid of default cover pictures passed in through the fragment arguments,
 * under a dark toolbar. The cancel button finishes the host activity, and the next button hands
 * the selected covers to that activity. newInstance stores the list in a bundle, onCreateView
 * builds the views through the inner container, and onViewCreated reads the list back and binds it
 * to the container's adapter.
 */
package com.minotia.localpic.normal_cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.lib.gallery.view.widget.SelectImageToolbarView
import com.cyvetec.library.base.Global
import com.luck.picture.lib.R
import com.minotia.resultbean.DefaultPicBean
import org.jetbrains.cyvetec.anko.AnkoComponent
import org.jetbrains.cyvetec.anko.AnkoContext
import org.jetbrains.cyvetec.anko.alignParentTop
import org.jetbrains.cyvetec.anko.backgroundColorResource
import org.jetbrains.cyvetec.anko.below
import org.jetbrains.cyvetec.anko.centerHorizontally
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.dimen
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.recyclerview.v7.recyclerView
import org.jetbrains.cyvetec.anko.relativeLayout
import java.util.ArrayList

class SelectDefaultImageFragment : Fragment() {
    companion object {
        fun newInstance(
            defaultCovers: ArrayList<DefaultPicBean>?
        ): SelectDefaultImageFragment {
            val fragment = SelectDefaultImageFragment()
            val bundle = Bundle()
            // Saved under the same key that onViewCreated reads back. A null list is stored as is
            // and later skipped by bindCovers.
            bundle.putParcelableArrayList("default_cover", defaultCovers)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built as a field initializer when the fragment is constructed. Its layout manager is
     * therefore created before the fragment is attached.
     */
    private val imageContainer = DefaultImageSelectContainer()
    private var defaultCovers: ArrayList<DefaultPicBean>? = null

    private inner class DefaultImageSelectContainer :
        AnkoComponent<SelectDefaultImageFragment> {

        private val adapter = SelectDefaultImageAdapter()
        /**
         * A fixed view id so the grid can be placed below the toolbar. It has to stay unique
         * inside this relative layout.
         */
        private val toolbarId = 6
        private var toolbarView: SelectImageToolbarView? = null
        private var recyclerView: RecyclerView? = null
        /**
         * Runs while the fragment is being constructed, when context is still null, so
         * resolveContext falls back to the global context here.
         */
        private val layoutManager = GridLayoutManager(resolveContext(), 2)

        // Falls back to the application context while the fragment is not attached yet.
        private fun resolveContext(): Context {
            return this@SelectDefaultImageFragment.context ?: Global.getContext()
        }

        fun bindCovers(defaultCovers: ArrayList<DefaultPicBean>?) {
            // A null list leaves the adapter's current data and display unchanged.
            if (defaultCovers != null) {
                adapter.defaultCovers = defaultCovers
                adapter.notifyDataSetChanged()
            }
        }

        override fun createView(ui: AnkoContext<SelectDefaultImageFragment>): View {
            val relativeLayout = ui.relativeLayout {
                toolbarView = ankoView({ SelectImageToolbarView(it) }, theme = 0) {
                    id = toolbarId
                    onCancelClickAction = {
                        this@SelectDefaultImageFragment.activity?.finish()
                    }
                    setTitle(
                        this@SelectDefaultImageFragment.getString(R.string.picture_default_cover),
                        null
                    )
                    setDarkMode(true)
                    nextView?.text = "完成"
                    onNextClickAction = {
                        (this@SelectDefaultImageFragment.activity as PictureSelectorForNormalCoverActivity).onDefaultImagesSubmitted(
                            ArrayList(adapter.selectedItems)
                        )
                    }
                }.lparams(width = matchParent, height = context.dimen(R.dimen.image_selector_toolbar_height)) {
                    alignParentTop()
                    centerHorizontally()
                }

                recyclerView = recyclerView recycler@{
                    // Qualified, because inside this builder lambda the plain names layoutManager
                    // and adapter resolve to the RecyclerView's own properties.
                    layoutManager = this@SelectDefaultImageFragment.imageContainer.layoutManager
                    adapter = this@SelectDefaultImageFragment.imageContainer.adapter
                    backgroundColorResource = R.color.black
                    setPadding(
                        context.dip(10),
                        context.dip(2),
                        context.dip(10),
                        context.dip(6)
                    )
                }.lparams(matchParent, matchParent) {
                    // Depends on the toolbar id set above. Without it the grid would overlap the
                    // toolbar at the top.
                    below(toolbarId)
                }
            }
            return relativeLayout
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = imageContainer.createView(AnkoContext.create(requireContext(), this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The covers are read after the view exists, so the grid is first built empty and then
        // filled by bindCovers.
        defaultCovers = arguments?.getParcelableArrayList("default_cover")
        imageContainer.bindCovers(defaultCovers)
    }
}
