/*
 * One no-argument onStart callback, among those ActivityLifeCycle combines.
 */
package dordero.asia.fareast.librarybase.listener;

public interface OnStartListener {
    void onStart();
}
