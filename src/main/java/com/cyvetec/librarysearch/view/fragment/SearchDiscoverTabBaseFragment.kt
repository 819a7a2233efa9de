/*
 * Open MVP fragment over the generic BasePresent; its getLayoutId returns 0 unless a subclass
 * overrides it.
 */
package com.cyvetec.librarysearch.view.fragment

import com.cyvetec.library.businessbase.mvp.BaseMvpFragment
import com.cyvetec.library.businessbase.mvp.BasePresent

/**
 * 搜索发现各Tab的基类
 *
 */
open class SearchDiscoverTabBaseFragment : BaseMvpFragment<BasePresent>() {

    override fun getLayoutId(): Int {
        return 0
    }
}
