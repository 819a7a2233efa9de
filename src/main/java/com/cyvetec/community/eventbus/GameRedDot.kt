/*
 * Event carrying whether a red dot is visible and its origin string.
 */
package com.cyvetec.community.eventbus

class GameRedDot(val visible: Boolean, val from: String){
    companion object
}
