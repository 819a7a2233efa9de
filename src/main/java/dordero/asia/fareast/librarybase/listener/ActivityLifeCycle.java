/*
 * Gathers the seven lifecycle and result callback interfaces into one type.
 */
package dordero.asia.fareast.librarybase.listener;

public interface ActivityLifeCycle extends OnActivityResultListener, OnCreateListener, OnDestroyListener, OnPauseListener, OnResumeListener, OnStartListener, OnStopListener {
}
