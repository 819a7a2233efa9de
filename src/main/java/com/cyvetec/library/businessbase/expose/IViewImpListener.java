package com.cyvetec.library.businessbase.expose;

/**
 * Told once when a registered list row has been seen (its view at least half on screen after the
 * list stopped scrolling).
 */
public abstract class IViewImpListener {

    public void onImp() {
    }
}
