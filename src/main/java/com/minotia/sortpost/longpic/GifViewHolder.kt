/*
 * Builds a RecyclerView row for a sortable list of long pictures, entirely in code: an image view
 * spanning the row width with a row of up, down and delete icons pinned to its top-right corner.
 * Each icon reports the holder's adapter position, read at click time, to a callback the adapter
 * sets, and a click on the row itself fires a callback with no position. bind sizes the image to
 * the screen width by aspect ratio, using the bean's dimensions or else the decoded image's. It
 * then sets the icons' visibility and starts a GIF load that plays automatically.
 */
package com.minotia.sortpost.longpic

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.image.impl.KKGifPlayer
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo
import com.cyvetec.library.image.request.param.PlayPolicy
import com.luck.picture.lib.R
import com.minotia.resultbean.SortLongPicBean
import org.jetbrains.cyvetec.anko._FrameLayout
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.imageView
import org.jetbrains.cyvetec.anko.linearLayout
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.wrapContent

class GifViewHolder private constructor(layout: _FrameLayout) : RecyclerView.ViewHolder(layout) {

    /**
     * Invoked with adapterPosition at click time, so it can receive RecyclerView.NO_POSITION (-1)
     * while the holder is unbound or awaiting layout; the same holds for the up and down
     * callbacks.
     */
    private var deleteCallback: ((Int) -> Unit)? = null

    private var upCallback: ((Int) -> Unit)? = null

    private var downCallback: ((Int) -> Unit)? = null

    /**
     * Fired by a click anywhere on the row that no icon consumes; it carries no position.
     */
    private var itemClickCallback: (() -> Unit)? = null

    fun getDeleteCallback(): ((Int) -> Unit)? {
        return deleteCallback
    }

    fun setDeleteCallback(deleteCallback: ((Int) -> Unit)?) {
        this.deleteCallback = deleteCallback
    }

    fun getUpCallback(): ((Int) -> Unit)? {
        return upCallback
    }

    fun setUpCallback(upCallback: ((Int) -> Unit)?) {
        this.upCallback = upCallback
    }

    fun getDownCallback(): ((Int) -> Unit)? {
        return downCallback
    }

    fun setDownCallback(downCallback: ((Int) -> Unit)?) {
        this.downCallback = downCallback
    }

    fun getItemClickCallback(): (() -> Unit)? {
        return itemClickCallback
    }

    fun setItemClickCallback(itemClickCallback: (() -> Unit)?) {
        this.itemClickCallback = itemClickCallback
    }

    private lateinit var mSimpleDraweeView: KKSimpleDraweeView
    private lateinit var mOptionContainer: View
    private lateinit var mUpButton: View
    private lateinit var mDownButton: View
    private lateinit var deleteButton: View

    /**
     * The image view is added before the icon row, so the FrameLayout draws the icons on top of
     * the picture.
     */
    init {
        layout.layoutParams = RecyclerView.LayoutParams(
            matchParent,
            wrapContent
        )
        layout.setOnClickListener {
            itemClickCallback?.invoke()
        }
        // ankoView adds the new view to the frame and assigns the field, which must happen before
        // the next statement reads it.
        layout.ankoView({ KKSimpleDraweeView(it) }, theme = 0) {
            mSimpleDraweeView = this
        }
        // Height stays wrap_content until bind sets an aspect-ratio height.
        mSimpleDraweeView.layoutParams = FrameLayout.LayoutParams(
            matchParent,
            wrapContent
        )
        mOptionContainer = layout.linearLayout {
            mUpButton = imageView(R.drawable.ic_longphoto_up) {
                setOnClickListener {
                    upCallback?.invoke(adapterPosition)
                }
            }.lparams(dip(30), dip(30)) {
                rightMargin = dip(16)
                topMargin = dip(8)
            }

            mDownButton = imageView(R.drawable.ic_longphoto_down) {
                setOnClickListener {
                    downCallback?.invoke(adapterPosition)
                }
            }.lparams(dip(30), dip(30)) {
                rightMargin = dip(16)
                topMargin = dip(8)
            }

            deleteButton = imageView(R.drawable.ic_longphoto_delete) {
                setOnClickListener {
                    deleteCallback?.invoke(adapterPosition)
                }
            }.lparams(dip(30), dip(30)) {
                rightMargin = dip(8)
                topMargin = dip(8)
            }

            orientation = LinearLayout.HORIZONTAL
        }
        mOptionContainer.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Pins the icon row to the top-right corner over the image.
            gravity = Gravity.RIGHT or Gravity.TOP
        }
    }

    fun setOptionVisible(visible: Boolean) {
        if (this::mOptionContainer.isInitialized) {
            if (visible) {
                mOptionContainer.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE removes the row from layout entirely.
                mOptionContainer.visibility = View.GONE
            }
        }
    }

    fun setUpVisible(visible: Boolean) {
        if (this::mUpButton.isInitialized) {
            if (visible) {
                mUpButton.visibility = View.VISIBLE
            } else {
                // With GONE, the remaining icons in the horizontal row close up the gap.
                mUpButton.visibility = View.GONE
            }
        }
    }

    fun setDownVisible(visible: Boolean) {
        if (this::mDownButton.isInitialized) {
            if (visible) {
                mDownButton.visibility = View.VISIBLE
            } else {
                mDownButton.visibility = View.GONE
            }
        }
    }

    /**
     * A null bean returns at once, leaving whatever image, size and icon visibility the recycled
     * view last had.
     */
    fun bind(data: SortLongPicBean?, screenWidth: Int, showUp: Boolean, showDown: Boolean, showOption: Boolean) {
        if (data == null) return

        // Both dimensions must be positive; for example a bean with width 1080 and height 0 gives
        // false, so the size is taken from the decoded image instead.
        val hasSize = (data.imageBean?.width ?: 0) > 0 && (data.imageBean?.height ?: 0) > 0
        if (hasSize) {
            mSimpleDraweeView.setAspectSize(
                width = data.imageBean?.width ?: 0,
                height = data.imageBean?.height ?: 0,
                screenWidth = screenWidth
            )
        }

        setUpVisible(showUp)
        setDownVisible(showDown)
        setOptionVisible(showOption)

        val imageUrl = getImageUri(data)
        // The callback captures this bind's hasSize and screenWidth values.
        KKGifPlayer.with(itemView.context)
            .load(imageUrl)
            .playPolicy(PlayPolicy.Auto_Always)
            .callback(object : KKGifPlayer.CallbackAdapter() {
                override fun onImageSet(
                    success: Boolean,
                    imageInfo: KKImageInfo?,
                    animationInformation: KKAnimationInformation?,
                    uuid: String?
                ) {
                    super.onImageSet(success, imageInfo, animationInformation, uuid)
                    // Size is only taken from the loaded image when the bean did not carry one
                    if (hasSize || imageInfo == null) return
                    mSimpleDraweeView.setAspectSize(
                        width = imageInfo.width,
                        height = imageInfo.height,
                        screenWidth = screenWidth
                    )
                }
            })
            .into(mSimpleDraweeView)
    }

    /**
     * Prefers processedPath over rawPath; a null imageBean yields an empty path, and a bean whose
     * pathBean or both paths are null throws NullPointerException at the non-null assertion.
     */
    fun getImageUri(data: SortLongPicBean?): String {
        val imageBean = data?.imageBean
        val path = if (imageBean != null) {
            if (imageBean.pathBean?.processedPath != null) imageBean.pathBean?.processedPath!! else imageBean.pathBean?.rawPath!!
        } else {
            ""
        }
        // Local paths need a file scheme for the image loader
        if (!path.startsWith("http")) {
            return "file://$path"
        }
        return path
    }

    /**
     * Height is screenWidth scaled by height/width in float, then truncated: screenWidth 1080 with
     * a 500x1000 image gives 1080 * 1000 / 500 = 2160. Width must be nonzero.
     */
    private fun View.setAspectSize(width: Int, height: Int, screenWidth: Int) {
        val layoutParams = this.layoutParams
        // Width is forced to match_parent so the view spans the row the computed height was scaled
        // against.
        layoutParams.width = matchParent
        layoutParams.height = (screenWidth * height / width.toFloat()).toInt()
        // Reassigning the params object makes the view request a new layout.
        this.layoutParams = layoutParams
    }

    /**
     * The only public entry point: it wraps a fresh frame layout for the given context.
     */
    constructor(context: Context) : this(
        _FrameLayout(context)
    )

}
