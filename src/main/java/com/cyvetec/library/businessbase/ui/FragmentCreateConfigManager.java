package com.cyvetec.library.businessbase.ui;

/**
 * Whether pages drop the fragments saved with their state when re-created (so each page builds
 * its fragments afresh). Off: saved fragments are restored.
 */
public class FragmentCreateConfigManager {

    private static volatile boolean unCreateEnabled = false;

    public static boolean isUnCreateEnabled() {
        return unCreateEnabled;
    }
}
