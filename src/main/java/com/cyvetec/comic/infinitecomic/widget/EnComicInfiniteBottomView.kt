/*
 * A bottom bar of four image buttons (previous, catalog, follow state, next) is inflated from a
 * layout resource. Its setters attach click listeners or swap the follow icon, and each one
 * returns the view so calls can be chained. The child views are bound once during construction, so
 * every setter can be called as soon as the view exists.
 */
package com.cyvetec.comic.infinitecomic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.cyvetec.client.library.comic.infinite.R

class EnComicInfiniteBottomView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var mIVEnPrevious: ImageView
    private lateinit var mIVEnCatalog: ImageView
    private lateinit var mIVEnFollowState: ImageView
    private lateinit var mIVEnNext: ImageView
    private var follow = false

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // Inflating with this as the root attaches the children here, so the findViewById calls
        // below can find them. This must run before any setter, because the lateinit fields throw
        // if they are read before they are assigned.
        View.inflate(context, R.layout.comic_infinite_en_bottom, this)
        mIVEnPrevious = findViewById(R.id.mIVEnPrevious)
        mIVEnCatalog = findViewById(R.id.mIVEnCatalog)
        mIVEnFollowState = findViewById(R.id.mIVEnFollowState)
        mIVEnNext = findViewById(R.id.mIVEnNext)
    }

    /**
     * True shows the follow icon and false shows the un-follow icon. This only changes the image
     * and stored flag and does not trigger the follow click listener.
     */
    fun setFollow(follow: Boolean): EnComicInfiniteBottomView {
        this.follow = follow
        if (follow) {
            mIVEnFollowState.setImageResource(R.drawable.icon_en_comic_infinite_follow)
        } else {
            mIVEnFollowState.setImageResource(R.drawable.icon_en_comic_infinite_un_follow)
        }
        return this
    }

    fun setFollowClickListener(onClick: View.OnClickListener): EnComicInfiniteBottomView {
        mIVEnFollowState.setOnClickListener(onClick)
        return this
    }

    fun setPreviousClickListener(onClick: View.OnClickListener): EnComicInfiniteBottomView {
        mIVEnPrevious.setOnClickListener(onClick)
        return this
    }

    fun setCatalogClickListener(onClick: View.OnClickListener): EnComicInfiniteBottomView {
        mIVEnCatalog.setOnClickListener(onClick)
        return this
    }

    fun setNextClickListener(onClick: View.OnClickListener): EnComicInfiniteBottomView {
        mIVEnNext.setOnClickListener(onClick)
        return this
    }

}
