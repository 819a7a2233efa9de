/*
 * Declares a single onStart hook that implementing business services must provide.
 */
package dordero.asia.fareast.base

interface ILifeCycleBusinessService {
    fun onStart()
}
