package com.cyvetec.library.arch.action;

/**
 * Where a page is in its lifecycle.
 */
public enum LifecycleState {
    Create, Start, Resume, Pause, Stop, Destroy
}
