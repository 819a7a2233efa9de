/*
 * Extension functions that turn on pull-to-refresh for a KKPullToLoadLayout and return the same
 * layout for chaining; the two short overloads pass customHeader as true to the full one.
 */
@file:JvmName("CommonRefreshHeaderKt")

package com.dordero.asia.fareast.common.pulltolayout

import android.content.Context
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.library.ui.view.KKPullToLoadLayout

fun KKPullToLoadLayout.enablePullRefresh(context: Context): KKPullToLoadLayout =
    this.enablePullRefresh(context, true, true)

fun KKPullToLoadLayout.enablePullRefresh(context: Context, enabled: Boolean): KKPullToLoadLayout =
    this.enablePullRefresh(context, enabled, true)

fun KKPullToLoadLayout.enablePullRefresh(
    context: Context,
    enabled: Boolean = true,
    customHeader: Boolean = true
): KKPullToLoadLayout {
    // The layout's default header is used in non-release builds or when customHeader is false;
    // otherwise a new CommonRefreshHeader is made for this call.
    if (!isReleaseBuild() || !customHeader) {
        this.enablePullRefreshWithHeader(enabled)
    } else {
        this.enablePullRefreshWithHeader(enabled, header = CommonRefreshHeader.create(context))
    }
    return this
}
