package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvetec.library.businessbase.ui.view.ActionBar;
import com.cyvetec.library.webview.WebViewWrapper;
import com.cyvetec.library.webview.model.HybridParam;

import dordero.asia.fareast.comic.hybrid.listener.OnAccountChangedListener;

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
     * Calls the page's function callbackName with the JSON (the page's own callbacks, unasked).
     */
    public abstract void sendCallback(String callbackName, String json);

    /**
     * Runs the task on the page's (main) thread.
     */
    public abstract void post(Runnable runnable);

    /** The page's web view; getPage is its name where only the page's url is read. */
    public abstract WebViewWrapper getWebView();

    public WebViewWrapper getPage() {
        return getWebView();
    }

    /** The view the page's own views are added to, or null when the page has none. */
    public abstract ViewGroup getWebContainer();

    public abstract ActionBar getActionBar();

    public abstract HybridParam getParam();

    /** The listener is told once of the next account change (see notifyLoginStatus). */
    public abstract void addAccountListener(OnAccountChangedListener listener);

    public abstract void removeAccountListener(OnAccountChangedListener listener);
}
