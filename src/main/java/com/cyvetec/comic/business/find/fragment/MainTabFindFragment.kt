package com.cyvetec.comic.business.find.fragment

import androidx.fragment.app.Fragment
import com.cyvetec.comic.ui.fragment.MainBaseFragment
import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.account.api.KKAccountChangeListener
import com.cyvetec.library.businessbase.mvp.BasePresent

/**
 * Base of the find tab's shell: a pager of channel pages, of which currentTab is shown. It follows
 * account changes (subclasses register it with the account operation) and tells which child page
 * is the one on screen.
 */
abstract class MainTabFindFragment : MainBaseFragment<BasePresent>(), KKAccountChangeListener {

    /**
     * Index of the page shown in the pager; -1 until one is chosen.
     */
    @JvmField
    protected var currentTab = -1

    fun getCurrentTab(): Int = currentTab

    /**
     * The child page on screen, or null while none is.
     */
    abstract fun getCurrentChildFragment(): Fragment?

    /**
     * The child pages alive now.
     */
    abstract fun getChildFragments(): MutableList<Fragment>

    /**
     * Called when the main screen switches to or away from this tab.
     */
    open fun onTabPageChanged(prevMainTabSelected: Boolean, switchTab: Boolean) {
    }

    open fun isTabFragment(): Boolean = false

    override fun onChange(action: KKAccountAction) {
    }

    companion object {

        /**
         * True when fragment is the page its find shell shows now.
         */
        @JvmStatic
        fun isCurrentFragment(fragment: Fragment): Boolean {
            val parent = fragment.parentFragment
            return parent is MainTabFindFragment && parent.getCurrentChildFragment() === fragment
        }
    }
}
