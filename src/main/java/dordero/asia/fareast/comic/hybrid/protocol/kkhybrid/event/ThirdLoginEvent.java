/*
 * Answers a page's login request with the current login state. If the user is logged in, it
 * replies at once. If not, it starts native login and replies when the account changes. The
 * callback name is kept in a field so the delayed reply can reach it. When the page was opened
 * from the score_market source and the user is logged in, it also reloads the page or rebuilds its
 * URL with a redirect to the current page and refreshes.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.text.TextUtils;
import android.util.Log;

import com.cyvetec.client.library.page.api.presenter.HybridPagePresenter;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.webview.WebViewWrapper;
import com.cyvetec.library.webview.model.HybridParam;
import com.library.hybrid.sdk.IHybridPresenter;

import java.net.URLEncoder;

import dordero.asia.fareast.comic.hybrid.listener.OnAccountChangedListener;
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;

import org.json.JSONObject;

/**
 * 登录
 */

public class ThirdLoginEvent extends Event {
    private static final String TAG = "hybrid_event" + ThirdLoginEvent.class.getSimpleName();
    private IHybridPresenter hybridPresenter;
    /**
     * Set on each handle call; the delayed reply from accountListener uses the most recent value.
     */
    private String callbackName;
    /**
     * Fires on an account change after a login was started, and replies with bySuccess false,
     * which selects the redirect-rebuild path.
     */
    private OnAccountChangedListener accountListener = new OnAccountChangedListener() {
        @Override
        public void onAccountChanged() {
            sendLoginStatus(false);
        }
    };


    public ThirdLoginEvent(EventProcessor processor, IHybridPresenter hybridPresenter) {
        super(processor);
        this.hybridPresenter = hybridPresenter;
    }

    @Override
    public boolean isParamRequired() {
        return false;
    }

    @Override
    void handle(String callbackName, JSONObject params) {
        this.callbackName = callbackName;
        Log.e(TAG, callbackName);
        // The listener is registered only when login is started, and sendLoginStatus removes it.
        // That keeps replies to one per login attempt.
        if (!AccountManager.isLoggedIn()) {
            AccountManager.login(processor.getContext());
            processor.addAccountListener(accountListener);
        } else {
            sendLoginStatus(true);
        }
    }


    public void sendLoginStatus(boolean bySuccess) {
        // Removing first means a later account change does not send a second reply. It is harmless
        // when no listener was registered.
        processor.removeAccountListener(accountListener);
        JSONObject data = new JSONObject();
        try {
            boolean isLogin = AccountManager.isLoggedIn();
            // Status 2 means logged in and 1 means not, so a cancelled login still gets a reply
            // with status 1.
            final int status = isLogin ? 2 : 1;
            data.put("status", status);
            data.put("schema", "dordero");
            data.put("version", String.valueOf(Global.getVersionCode()));
            // -1 means no network, 1 means Wi-Fi, and 2 means any other connection.
            int network = -1;
            if (NetworkUtil.isNetworkAvailable()) {
                network = NetworkUtil.isWifi() ? 1 : 2;
            }
            data.put("network", network);
            sendResponse(callbackName, successResponse(data));
            if (status == 2) {
                HybridParam hybridParam = processor.getParam();
                if (hybridParam != null && "score_market".equals(hybridParam.getSource())) {
                    WebViewWrapper webview = processor.getWebView();

                    if (webview != null) {
                        // bySuccess true means the user was already logged in when the page asked,
                        // so a plain reload is enough.
                        if (bySuccess) {
                            webview.reload();
                        } else {
                            String currentPage = webview.getUrl();
                            if (TextUtils.isEmpty(currentPage)) {
                                return;
                            }

                            String oldTask = hybridParam.getUrl();
                            if (TextUtils.isEmpty(oldTask)) {
                                return;
                            }

                            try {
                                // The regex "[?]" splits at a literal question mark. For example,
                                // "p?a=1" gives ["p","a=1"], and the new URL is "p?dbredirect="
                                // plus the current page URL encoded in UTF-8, which drops the old
                                // query.
                                String reStr[] = TextUtils.split(oldTask, "[?]");
                                if (Utility.isEmpty(reStr)) {
                                    return;
                                }
                                String newTask = reStr[0] + "?dbredirect=" + URLEncoder.encode(currentPage, "UTF-8");
                                LogUtil.log(TAG, " newPage :" + newTask);
                                hybridParam.setUrl(newTask);
                                //刷新页面
                                if (hybridPresenter != null && hybridPresenter instanceof HybridPagePresenter) {
                                    ((HybridPagePresenter) hybridPresenter).refresh();
                                }
                            } catch (Exception we) {
                                // Failures while rebuilding the URL are only logged, because the
                                // login reply has already been sent above.
                                if (LogUtil.debugEnabled) {
                                    we.printStackTrace();
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Sends a failure only if building the data throws; after a successful send, the inner
            // catch handles page-update errors.
            sendResponse(callbackName, failMessageResponse(e.getMessage()));
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
    }
}
