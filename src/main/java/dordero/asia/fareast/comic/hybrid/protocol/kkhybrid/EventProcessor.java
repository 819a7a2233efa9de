package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid;

import android.content.Context;

/**
 * Runs the hybrid events a web page calls and carries their answers back to it. Each page kind
 * (e.g. the web view's processor) says how answers reach its page.
 */
public abstract class EventProcessor {

    /**
     * The screen the page is shown in; events open other screens from it.
     */
    public abstract Context getContext();

    /**
     * Hands the page the answer to its call callbackId.
     */
    public abstract void sendResult(String callbackId, String result);

    /**
     * Runs the task on the page's (main) thread.
     */
    public abstract void post(Runnable runnable);
}
