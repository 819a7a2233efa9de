/*
 * One no-argument onStop callback, among those ActivityLifeCycle combines.
 */
package dordero.asia.fareast.librarybase.listener;

public interface OnStopListener {
    void onStop();
}
