package com.cyvetec.library.businessbase.floatwindow;

/** Why a float window left the screen or did not get on it. */
public enum FloatWindowReason {
    /** Its owner dismissed it. */
    DISMISSED,
    /** A window of higher priority took the screen. */
    REPLACED
}
