package dordero.asia.fareast.main.controller;

import android.os.Bundle;

import com.cyvetec.comic.event.guide.ShowGuideEvent;
import com.cyvetec.librarybase.controller.BaseController;

import dordero.asia.fareast.main.MainActivity;

/**
 * The mode the main screen runs in. It sets up the tab bar, keeps the shown tab across a
 * re-creation and handles polling results, guides and touches the way its mode wants.
 */
public abstract class AbstractModeController extends BaseController<MainActivity> {
    protected final MainAccess access;

    AbstractModeController(MainActivity activity, MainAccess access) {
        super(activity);
        this.access = access;
    }

    abstract void handlePollingResponse();

    abstract void saveState(Bundle outState);

    abstract void showGuide(ShowGuideEvent event);
}
