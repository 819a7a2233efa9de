package com.cyvetec.library.ui.manager

/**
 * A prepared view animation that can be played more than once.
 */
interface IViewAnimStream {

    /** Plays the animation from its first values. */
    fun start()

    /** Stops the animation where it is. */
    fun cancel()

    /** Stops the animation and puts the views back to its first values. */
    fun reset()

    /** Plays the animation forwards (brings the view in). */
    fun show()

    /** Plays the animation backwards (takes the view out). */
    fun dismiss()
}
