package com.cyvetec.library.account.api;

/**
 * What happened to the signed-in account: signed in (ADD), signed out (REMOVE), profile changed
 * (UPDATE), a sign-in left without signing in (CANCEL) or a sign-in flow ended (FINISH).
 */
public enum KKAccountAction {
    ADD,
    REMOVE,
    UPDATE,
    CANCEL,
    FINISH
}
