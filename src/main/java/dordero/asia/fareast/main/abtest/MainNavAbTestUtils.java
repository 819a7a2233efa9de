package dordero.asia.fareast.main.abtest;

import dordero.asia.fareast.main.MainActivity;

/**
 * Where the main screen lands: on a fresh start and when a notification asks for the main page.
 */
public final class MainNavAbTestUtils {

    private MainNavAbTestUtils() {
    }

    /**
     * A fresh start lands on the bar's default tab.
     */
    public static void jumpLandingPage(MainActivity activity) {
        activity.navigateToMain(MainAbTestUtils.getDefaultTabId());
    }

    /**
     * A notification that switches the main page brings the default tab to the front.
     */
    public static void handlePushSwitch(MainActivity activity) {
        activity.navigateToMain(MainAbTestUtils.getDefaultTabId());
    }
}
