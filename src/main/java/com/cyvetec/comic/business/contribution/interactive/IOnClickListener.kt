package com.cyvetec.comic.business.contribution.interactive

/** Told by InteractiveController after a submit has been sent. */
interface IOnClickListener {
    fun onClick()
}
