/*
 * Exposes a static tab-selection entry point with an empty body.
 */
package dordero.asia.fareast.comic.business.tracker;

public final class MainPageTracker {

    public static void onTabSelected(int tabId) {
    }
}
