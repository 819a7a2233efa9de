// Stand-in for the renamed fork of a scroll-observing view library (com.cyvetec.github.observeable),
// which no registry here serves; written from its callers.
package com.cyvetec.github.observeable;

/**
 * Which way a scroll went when the finger left: UP = the content moved up (scrollY grew), DOWN =
 * it moved down, STOP = it didn't move.
 */
public enum ScrollState {
    STOP, UP, DOWN
}
