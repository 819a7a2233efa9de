/*
 * Lets a layout manager expose its height proxy and item count.
 */
package com.cyvetec.auto.view.layoutmanager

interface KKIAutoLayoutManager {
    fun getLayoutProxy(): KKBaseAutoLayoutManagerProxy
    fun getItemCount(): Int
}
