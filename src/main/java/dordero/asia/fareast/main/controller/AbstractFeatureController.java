package dordero.asia.fareast.main.controller;

import com.cyvetec.librarybase.controller.BaseController;

import dordero.asia.fareast.main.MainActivity;

/**
 * Base of MainActivity's feature controllers: each gets the activity (also as its context) and
 * the MainAccess facade, and onMainReady once the main window has been laid out.
 */
public abstract class AbstractFeatureController extends BaseController<MainActivity> {
    protected final MainActivity context;
    protected final MainAccess access;

    AbstractFeatureController(MainActivity activity, MainAccess access) {
        super(activity);
        this.context = activity;
        this.access = access;
    }

    /** Called once, after MainActivity's first layout pass. */
    void onMainReady() {
    }
}
