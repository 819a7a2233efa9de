package com.cyvetec.pay.layer

import android.content.Context
import android.os.Bundle
import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * The topic (season) pay layer other modules open from the catalogue.
 */
interface PayLayer : IProvider {
    fun show(context: Context?, bundle: Bundle?)

    /**
     * True when the layer took the back press.
     */
    fun onBackPressed(): Boolean
}
