/*
 * One no-argument onPause callback, among those ActivityLifeCycle combines.
 */
package dordero.asia.fareast.librarybase.listener;

public interface OnPauseListener {
    void onPause();
}
