/*
 * A bookshelf header with three sort tabs and an edit toggle, built on a bound BookShelfProvider
 * that holds the shared sortIndex, isBatchEditing and favouriteCount. isReleaseBuild() picks both
 * the layout and which extra views (tab indicators, edit icon) exist, so most methods branch on
 * it. Tab clicks write sortIndex and restyle the tabs; edit clicks flip isBatchEditing, swap the
 * edit icon and label, and report the new state to a callback. Call bindProvider before
 * setOnSelectAction, because that method installs no listeners while the provider is null.
 */
package com.cyvetec.user.bookshelf.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.findViewLazy
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.invisible
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.library.ui.view.BaseLinearLayout
import com.cyvetec.user.bookshelf.api.IBookShelfServiceManager
import com.cyvetec.user.bookshelf.provider.BookShelfProvider
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BookshelfAbroadTopView(context: Context, attrs: AttributeSet?): BaseLinearLayout(context, attrs) {

    private val bookCaseTop1Holder = findViewLazy<KKTextView>(R.id.mTVBookCaseTop1)
    private val bookCaseTop2Holder = findViewLazy<KKTextView>(R.id.mTVBookCaseTop2)
    private val bookCaseTop3Holder = findViewLazy<KKTextView>(R.id.mTVBookCaseTop3)
    private val selectViewHolder = findViewLazy<View>(R.id.mCLSelectView)
    private val editTextHolder = findViewLazy<KKTextView>(R.id.mTVEdit)
    /**
     * Set only by findViews when isReleaseBuild() is true; otherwise they stay null and every ?.
     * call on them does nothing.
     */
    private var bookCaseTop1Indicator: View? = null
    private var bookCaseTop2Indicator: View? = null
    private var bookCaseTop3Indicator: View? = null
    private var editIconView: ImageView? = null
    private var provider: BookShelfProvider? = null

    private val mtvBookCaseTop1 by bookCaseTop1Holder
    private val mtvBookCaseTop2 by bookCaseTop2Holder
    private val mtvBookCaseTop3 by bookCaseTop3Holder
    private val mclSelectView by selectViewHolder
    private val mtvEdit by editTextHolder

    /**
     * The layout and findViews must agree: the indicator and icon ids are looked up only in the
     * isReleaseBuild() branch, so only that layout needs to contain them.
     */
    override fun layoutId(): Int {
        return if (isReleaseBuild()) R.layout.bookshelf_en_view_abroad_top_view else R.layout.bookshelf_view_abroad_top_view
    }

    override fun findViews() {
        if (isReleaseBuild()) {
            bookCaseTop1Indicator = findViewById(R.id.mVBookCaseTop1)
            bookCaseTop2Indicator = findViewById(R.id.mVBookCaseTop2)
            bookCaseTop3Indicator = findViewById(R.id.mVBookCaseTop3)
            editIconView = findViewById(R.id.mIVEdit)
        }
    }

    override fun setAttrs(attrs: AttributeSet?) {
    }

    /**
     * Storing the provider also selects tab 1 and sets sortIndex to 2; a null provider leaves the
     * tab styling untouched.
     */
    fun bindProvider(provider: BookShelfProvider?): BookshelfAbroadTopView {
        this.provider = provider
        selectDefaultTab()
        return this
    }

    /**
     * mtvEdit.isEnabled is the inverse of canEdit, and refreshEditLabel and the label click later
     * read it to decide whether to bring the icon back. Example with isReleaseBuild() true: count
     * 0, canEdit true, isTyrUser false hides the select view, disables and greys the label, and
     * hides the icon.
     */
    fun updateState(count: Int, canEdit: Boolean = true, isTyrUser: Boolean = false) {
        mtvEdit.isEnabled = !canEdit
        if (shouldShowSelectView(count, canEdit, isTyrUser)) {
            mclSelectView.visible()
        } else {
            mclSelectView.gone()
        }
        if (canEdit) {
            editIconView?.gone()
            mtvEdit.setTextColor(ResourcesUtils.getColor(R.color.color_999999))
        } else {
            editIconView?.visible()
            mtvEdit.setTextColor(ResourcesUtils.getColor(R.color.color_333333))
        }
    }

    private fun shouldShowSelectView(count: Int, canEdit: Boolean, isTyrUser: Boolean): Boolean {
        // When isReleaseBuild() is false the select view shows for any count, even 0, and during a
        // trial.
        if(!isReleaseBuild()) return true

        //试用中不显示
        if (isTyrUser) {
            return false
        }
        return count != 0
    }

    /**
     * With isReleaseBuild() true this hides the text label and shows the icon only when the label
     * is enabled (last updateState had canEdit false). Otherwise it only resets the text to the
     * edit label and does not change provider.isBatchEditing.
     */
    fun refreshEditLabel() {
        if (isReleaseBuild()) {
            if (mtvEdit.isEnabled) {
                editIconView?.visible()
            }
            mtvEdit.gone()
        } else {
            mtvEdit.setText(R.string.bookcase_edit)
        }

    }

    /**
     * Both listeners read the provider at click time. With no provider a click is only tracked and
     * nothing toggles. Entering batch edit is tracked as "Edit"; leaving is tracked with the
     * current sortIndex as text.
     */
    fun setOnEditAction(editAction: (Boolean) -> Unit): BookshelfAbroadTopView {
        editIconView?.setOnClickListener { view ->
            val p = provider
            if (p == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            p.isBatchEditing = !p.isBatchEditing
            // An icon click hides the icon and shows the text label; a label click does the
            // reverse, so the two alternate.
            editIconView?.gone()
            mtvEdit.visible()

            if (p.isBatchEditing) {
                IBookShelfServiceManager.getAbroadTrackService()?.trackFilterSortClick(mtvEdit, "Edit");
            } else {
                IBookShelfServiceManager.getAbroadTrackService()?.trackLibraryTabClick(mtvEdit, p.sortIndex.toString());
            }
            editAction.invoke(p.isBatchEditing)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mtvEdit.setOnClickListener { view ->
            val p = provider
            if (p == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            p.isBatchEditing = !p.isBatchEditing
            if (p.isBatchEditing) {
                if (!isReleaseBuild()) {
                    mtvEdit.setText(R.string.bookcase_finish)
                }
                IBookShelfServiceManager.getAbroadTrackService()?.trackFilterSortClick(mtvEdit, "Edit");
            } else {
                if (!isReleaseBuild()) {
                    mtvEdit.setText(R.string.bookcase_edit)
                }
                IBookShelfServiceManager.getAbroadTrackService()?.trackLibraryTabClick(mtvEdit, p.sortIndex.toString());
            }
            editAction.invoke(p.isBatchEditing)
            //不可编辑状态一定是隐藏状态
            if (mtvEdit.isEnabled) {
                editIconView?.visible()
            }
            mtvEdit.gone()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Returns without updating state when no provider is bound or its favouriteCount is null.
        updateState(provider?.favouriteCount ?: return this)
        return this
    }

    private fun selectDefaultTab() {
        if (provider == null) return

        updateTabSelection(mtvBookCaseTop1)
        // Tab 1 maps to sortIndex 2, matching its click handler, so the starting highlight and the
        // stored index agree.
        provider!!.sortIndex = 2
    }

    /**
     * Tab to sortIndex mapping: tab 1 is 2, tab 2 is 0, tab 3 is 1, and the tracked label is that
     * same number as text. selectAction runs after sortIndex is written, so it sees the new value;
     * refreshEditLabel then runs.
     */
    fun setOnSelectAction(selectAction: () -> Unit): BookshelfAbroadTopView {
        if (provider == null) return this

        mtvBookCaseTop1.setOnClickListener { view ->
            updateTabSelection(mtvBookCaseTop1)
            provider!!.sortIndex = 2
            selectAction()
            refreshEditLabel()
            IBookShelfServiceManager.getAbroadTrackService()?.trackFilterSortClick(mtvBookCaseTop1, "2");
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mtvBookCaseTop2.setOnClickListener { view ->
            updateTabSelection(mtvBookCaseTop2)
            provider!!.sortIndex = 0
            selectAction()
            refreshEditLabel()
            IBookShelfServiceManager.getAbroadTrackService()?.trackFilterSortClick(mtvBookCaseTop2, "0");
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mtvBookCaseTop3.setOnClickListener { view ->
            updateTabSelection(mtvBookCaseTop3)
            provider!!.sortIndex = 1
            selectAction()
            refreshEditLabel()
            IBookShelfServiceManager.getAbroadTrackService()?.trackFilterSortClick(mtvBookCaseTop3, "1");
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        return this
    }

    /**
     * In the isReleaseBuild() branch every tab is first reset (indicator invisible so it keeps its
     * space, normal weight, subtitle colour), then the matching tab is bolded, coloured and given
     * its indicator. A view that is none of the three leaves all tabs reset. The other branch
     * relies on isSelected for its styling.
     */
    private fun updateTabSelection(textView: TextView) {
        if (isReleaseBuild()) {
            bookCaseTop1Indicator?.invisible()
            bookCaseTop2Indicator?.invisible()
            bookCaseTop3Indicator?.invisible()
            mtvBookCaseTop1.paint?.apply {
                isFakeBoldText = false
            }
            mtvBookCaseTop2.paint?.apply {
                isFakeBoldText = false
            }
            mtvBookCaseTop3.paint?.apply {
                isFakeBoldText = false
            }

            mtvBookCaseTop1.setTextColor(ResourcesUtils.getColor(R.color.theme_color_sub_title))
            mtvBookCaseTop2.setTextColor(ResourcesUtils.getColor(R.color.theme_color_sub_title))
            mtvBookCaseTop3.setTextColor(ResourcesUtils.getColor(R.color.theme_color_sub_title))

            if (textView == mtvBookCaseTop1) {
                mtvBookCaseTop1.paint?.apply {
                    isFakeBoldText = true
                }
                mtvBookCaseTop1.setTextColor(ResourcesUtils.getColor(R.color.theme_color_title))
            } else if (textView == mtvBookCaseTop2) {
                mtvBookCaseTop2.paint?.apply {
                    isFakeBoldText = true
                }
                mtvBookCaseTop2.setTextColor(ResourcesUtils.getColor(R.color.theme_color_title))
            } else if (textView == mtvBookCaseTop3) {
                mtvBookCaseTop3.paint?.apply {
                    isFakeBoldText = true
                }
                mtvBookCaseTop3.setTextColor(ResourcesUtils.getColor(R.color.theme_color_title))
            }


            if (textView == mtvBookCaseTop1) {
                bookCaseTop1Indicator?.visible()
            }

            if (textView == mtvBookCaseTop2) {
                bookCaseTop2Indicator?.visible()
            }

            if (textView == mtvBookCaseTop3) {
                bookCaseTop3Indicator?.visible()
            }

        } else {
            mtvBookCaseTop1.isSelected = textView == mtvBookCaseTop1
            mtvBookCaseTop2.isSelected = textView == mtvBookCaseTop2
            mtvBookCaseTop3.isSelected = textView == mtvBookCaseTop3
        }

    }
}
