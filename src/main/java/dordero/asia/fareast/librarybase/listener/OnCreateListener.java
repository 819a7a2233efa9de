/*
 * One no-argument onCreate callback, among those ActivityLifeCycle combines.
 */
package dordero.asia.fareast.librarybase.listener;

public interface OnCreateListener {
    void onCreate();
}
