/*
 * Overlays a selection checkbox on a bookshelf card during batch editing. bind attaches the shared
 * provider and item id, then shows or hides the overlay from the provider's batch-edit flag. A tap
 * toggles the id in the provider's selectedIds, and posts an edit event so listeners can refresh.
 * When the build-config check passes, selecting an item also sends a tracking call.
 */
package com.cyvetec.user.bookshelf.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.user.bookshelf.api.IBookShelfServiceManager
import com.cyvetec.user.bookshelf.event.BookShelfEvent
import com.cyvetec.user.bookshelf.provider.BookShelfProvider
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BookShelfEditView : FrameLayout {

    private var dataProvider: BookShelfProvider? = null
    /**
     * Root returned by inflate, which is this view itself because the layout is attached here.
     */
    private lateinit var mView: View
    private lateinit var mCardView: CardView
    private lateinit var mIVItemSelect: ImageView
    private var itemId: Long = 0
    /**
     * Kept only to pass to the tracking call.
     */
    private var position = -1

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        mView = inflate(context, R.layout.book_shelf_edit_view, this)
        mCardView = mView.findViewById(R.id.mCardView)
        mIVItemSelect = mView.findViewById(R.id.mIVItemSelect)

        mView.setOnClickListener {
            onItemClick(it)
        }
    }

    private fun onItemClick(view: View) {
        // Toggles from the provider's current state, not from the icon, so the selection list
        // stays the source of truth.
        updateSelected(!isItemSelected, true)
        // Only the move to selected is tracked; deselecting sends nothing.
        if (IBookShelfServiceManager.isBuildConfigEnabled() && isItemSelected) {
            IBookShelfServiceManager.getAbroadTrackService()?.trackTabItemClick(mView, dataProvider?.sortIndex.toString(), itemId, position)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Writes into the existing layoutParams, so the view must already have them.
     */
    fun setSize(width: Int, height: Int): BookShelfEditView {
        layoutParams.width = width
        layoutParams.height = height
        return this
    }

    fun setCornerRadius(radius: Float): BookShelfEditView {
        mCardView.radius = radius
        return this
    }

    fun bind(itemId: Long, position: Int, dataProvider: BookShelfProvider?): BookShelfEditView {
        this.dataProvider = dataProvider
        this.itemId = itemId
        this.position = position
        // postEvent is false here so rebinding during a scroll never fires edit events; it only
        // syncs the icon.
        updateSelected(isItemSelected, false)
        setShown(isBatchEditing)
        return this
    }

    private fun setShown(shown: Boolean) {
        visibility = if (shown) VISIBLE else GONE
    }

    /**
     * The contains check stops the same id from being added twice; with no provider bound, no list
     * is changed and no event is posted.
     */
    private fun updateSelected(selected: Boolean, postEvent: Boolean) {
        mIVItemSelect.isSelected = selected
        if (selected) {
            if (!isItemSelected) {
                selectItem()
            }
        } else {
            deselectItem()
        }
        if (postEvent) {
            dataProvider?.eventProcessor?.post(BookShelfEvent.ACTION_EDIT_BOOKSHELF, null)
        }
    }

    private fun selectItem() {
        dataProvider?.selectedIds?.add(itemId)
    }

    private fun deselectItem() {
        dataProvider?.selectedIds?.remove(itemId)
    }

    /**
     * False when no provider is bound, which keeps the overlay hidden.
     */
    private val isBatchEditing: Boolean
        get() = dataProvider != null && dataProvider!!.isBatchEditing

    private val isItemSelected: Boolean
        get() = dataProvider?.selectedIds?.contains(itemId) ?: false

}
