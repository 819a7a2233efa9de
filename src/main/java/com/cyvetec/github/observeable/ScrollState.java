package com.cyvetec.github.observeable;

/**
 * Which way a scroll went when the finger left: UP = the content moved up (scrollY grew), DOWN =
 * it moved down, STOP = it didn't move.
 */
public enum ScrollState {
    STOP, UP, DOWN
}
