package com.cyvetec.library.account.api;

/**
 * Hears of changes to the signed-in account.
 */
public interface KKAccountChangeListener {
    void onChange(KKAccountAction action);
}
