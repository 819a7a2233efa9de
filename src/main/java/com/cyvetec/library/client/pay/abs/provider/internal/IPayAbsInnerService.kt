package com.cyvetec.library.client.pay.abs.provider.internal

import android.view.View
import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * Inside the pay module: a pay view came into sight.
 */
interface IPayAbsInnerService : IProvider {
    fun onViewExposed(view: View?, position: Int)
}
