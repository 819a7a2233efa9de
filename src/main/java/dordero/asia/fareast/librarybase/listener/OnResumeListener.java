/*
 * One no-argument onResume2 callback, among those ActivityLifeCycle combines.
 */
package dordero.asia.fareast.librarybase.listener;

public interface OnResumeListener {
    void onResume2();
}
