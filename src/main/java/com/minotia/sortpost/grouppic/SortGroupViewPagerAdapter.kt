package com.minotia.sortpost.grouppic

import android.content.Context
import android.net.Uri
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.github.chrisbanes.photoview.OnViewTapListener
import com.cyvetec.image.impl.KKGifPlayer
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.image.request.param.PlayPolicy
import com.minotia.MediaConstant
import com.minotia.resultbean.MediaResultBean
import java.io.File

/**
 * The big pictures of the group sort page, one page per image; a tap on a page goes to the
 * hosting activity's OnViewTapListener (the sort page shows or hides its bars).
 */
open class SortGroupViewPagerAdapter(protected val context: Context?) : PagerAdapter() {
    private val items = ArrayList<MediaResultBean>()
    private val holders = SparseArray<PageHolder>()

    /** One page's views: the still picture, or the GIF's. */
    class PageHolder(val primaryView: View?, val secondaryView: View?)

    fun setData(list: List<MediaResultBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun pageHolders(): SparseArray<PageHolder> = holders

    fun viewAt(index: Int): View? = holders[index]?.let { it.primaryView ?: it.secondaryView }

    override fun getCount() = items.size

    override fun getItemPosition(any: Any) = POSITION_NONE

    override fun isViewFromObject(view: View, any: Any) = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val media = items[position]
        val view = KKSimpleDraweeView(container.context)
        view.setOnClickListener { (container.context as? OnViewTapListener)?.onViewTap(it, 0f, 0f) }
        val gif = media.imageBean?.isGif == true
        if (gif) {
            KKGifPlayer.with(container.context).playPolicy(PlayPolicy.Auto_Always)
                .load(MediaConstant.getMediaFileUrl(media)).into(view)
        } else {
            FrescoImageHelper.create().load(Uri.fromFile(File(MediaConstant.getMediaRawPath(media))))
                .imageWidth(media.imageBean?.width ?: 0).imageHeight(media.imageBean?.height ?: 0).into(view)
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        holders.put(position, if (gif) PageHolder(null, view) else PageHolder(view, null))
        onPageViewCreated(position)
        return view
    }

    protected open fun onPageViewCreated(position: Int) {}

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
        holders.remove(position)
    }
}
