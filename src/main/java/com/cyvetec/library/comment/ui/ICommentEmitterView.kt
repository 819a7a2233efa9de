/*
 * Contract for a view that shows, hides and clears its bottom panel.
 */
package com.cyvetec.library.comment.ui

interface ICommentEmitterView {
    fun showBottomView()
    fun hideBottomView()
    fun clearBottomView()
}
