package com.cyvetec.library.businessbase.util

import androidx.annotation.ColorRes

/**
 * The colour of a colour resource.
 */
fun getColorRes(@ColorRes colorRes: Int): Int = UIUtil.getColor(colorRes)
