/*
 * One no-argument onDestroy2 callback, among those ActivityLifeCycle combines.
 */
package dordero.asia.fareast.librarybase.listener;

public interface OnDestroyListener {
    void onDestroy2();
}
