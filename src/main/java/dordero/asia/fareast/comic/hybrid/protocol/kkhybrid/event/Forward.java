/*
 * Routes a navigation request from a hybrid web page to an app screen. handle reads topage, totype
 * and todata: "hybrid", "h5" and "mall" open the web container, while "native" sends topage to a
 * helper or to MainActivity. For MainActivity, topage travels in an intent extra, which
 * forwardFromIntent reads, clears and passes to forwardToPage. An unknown totype or topage, or an
 * exception while handling, replies with a failure and unregisters the callback. The callback
 * registered in handle reports enter and finish actions back to the page, using the callbackId
 * stored by the latest handle call.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dordero.northus.eng.R;
import com.cyvetec.comic.comicdetails.model.SourceData;
import com.cyvetec.comic.hybrid.manager.HybridCallbackManager;
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager;
import com.cyvetec.comic.launch.LaunchComicDetail;
import com.cyvetec.comic.launch.LaunchHybrid;
import com.cyvetec.comic.library.history.ReadHistoryActivity;
import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.pay.kkb.recharge.RechargeStart;
import com.cyvetec.pay.kkb.recharge.param.launch.RechargeCenterParam;
import com.cyvetec.pay.kkb.wallet.record.TradingRecordActivity;
import com.cyvetec.pay.tripartie.param.PaySource;
import com.library.hybrid.sdk.permission.PermissionLevel;

import java.util.HashMap;
import java.util.Iterator;

import dordero.asia.fareast.comic.event.HybridForwardEvent;
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;
import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.main.home.HomeFragment;
import dordero.asia.fareast.main.mine.MainTabProfileFragment;
import dordero.asia.fareast.navigation.NavUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:
 * 跳转到app指定的位置，这里我们约定一个路由名称列表，用来跳转到哪个界面
 * <p>
 * @param  string topage    跳转到页面类型
 * @param  string totype    跳转到的页面类型
 * @param  object todata    跳转数据
 *                  @param {string} id (native/loadcomicdetail)漫画id
 *                  @param {number} progress_bar 是否显示网络加载进度条
 *                  @param {number} needShare 是否需要分享  默认不分享
 *                  @param {string} shareTitle 分享相关参数信息
 *                  @param {string} shareDesc 分享相关参数信息
 *                  @param {string} shareImgUrl 分享相关参数信息
 *                  @param {string} shareLink 分享相关参数信息
 *                  @param {string} topBarTitle 顶部导航title
 */
public final class Forward extends Event {


    /**
     * Resolved once from the string resources, when the class is initialised.
     */
    private static final String forwardResourceText = ResourcesUtils.getString(R.string.Forward_res_id_82_1641867744);

    /**
     * Each call to handle overwrites this, so a later forward action always replies to the most
     * recent callbackId.
     */
    private String callbackId;

    /**
     * Registered with the manager on every handle call and removed only through replyAndClose
     * with isClose set to true.
     */
    private HybridCallbackManager.HybridCallback hybridCallback = new HybridCallbackManager.HybridCallback() {
        @Override
        public void onForwardAction(HybridCallbackManager.HybridForwardAction action) {
            // buildActionStatus gives {"status":1} for enterAc and {"status":2} for finishAc, and
            // null for any other action. Only finishAc unregisters the callback, so after an
            // enterAc reply it stays registered for the later finish.
            replyAndClose(callbackId, successResponse(buildActionStatus(action)), HybridCallbackManager.HybridForwardAction.finishAc.equals(action));
        }
    };

    public Forward(EventProcessor processor) {
        // Registers this event with PermissionLevel.OPEN through the two-argument Event
        // constructor.
        super(processor, PermissionLevel.OPEN);
    }

    @Override
    void handle(String callbackId, JSONObject jsonObject) {

        // Stored before anything can throw, so both the catch block and the forward callback reply
        // to this request.
        this.callbackId = callbackId;
        HybridCallbackManager.getInstance().addCallback(hybridCallback);

        try {
            // getString throws JSONException when topage or totype is absent, and the catch block
            // below turns that into a failure reply.
            String topage = jsonObject.getString("topage");
            String totype = jsonObject.getString("totype");
            // optJSONObject returns null when todata is absent. The next line then throws
            // NullPointerException, which the catch turns into a failure, so todata is required
            // for every totype.
            JSONObject todata = jsonObject.optJSONObject("todata");
            // Only the integer 1 enables a flag. A missing key or a value such as 0 or 2 gives
            // false.
            boolean needShow = todata.optInt("progress_bar") == 1;
            boolean canShare = todata.optInt("needShare") == 1;
            String shareTitle = todata.optString("shareTitle", "");
            String shareDesc = todata.optString("shareDesc", "");
            String shareImgUrl = todata.optString("shareImgUrl", "");
            String shareLink = todata.optString("shareLink", "");
            String topBarTitle = todata.optString("topBarTitle", "");

            // "hybrid" and "h5" take the same path and pass the title and all share settings to
            // the web container.
            if ("hybrid".equals(totype) || "h5".equals(totype)) {
                KKWebAgentManager.INSTANCE.launch(processor.getContext(),
                        LaunchHybrid.create(topage)
                                .topBarTitle(topBarTitle)
                                .showProgressBar(needShow)
                                .needShare(canShare)
                                .shareTitle(shareTitle)
                                .shareDescription(shareDesc)
                                .shareImageUrl(shareImgUrl)
                                .shareUrl(shareLink)
                                .requestCode(-1));
            } else if ("mall".equals(totype)) {
                // "mall" applies only the URL and the progress-bar flag. The title and share
                // fields read above are not passed on.
                KKWebAgentManager.INSTANCE.launch(processor.getContext(), LaunchHybrid.create(topage).showProgressBar(needShow));
            } else if ("native".equals(totype)) {
                // Matches exactly "loadtopic/0", "loadtopic/1" or "loadtopic/2". The last
                // character is the topic type, so "loadtopic/2" passes "2".
                if (Utility.matches(topage, "^loadtopic/[012]$")) {
                    openTopic(todata, topage.substring(topage.length() - 1));
                } else if ("loadcomicdetail".equals(topage)) {
                    openComicDetail(todata);
                } else if ("loadauthor".equals(topage)) {
                    openAuthor(todata);
                } else if ("livechat/now".equals(topage)) {
                    openLiveChat(todata);
                } else if ("livechat/reply".equals(topage)) {
                    openLiveReply(todata);
                } else if ("load_group_detail".equals(topage)) {
                    openGroupDetail(callbackId, todata);
                } else if ("load_person_center".equals(topage)) {
                    openPersonCenter(todata);
                } else if ("load_live_edit".equals(topage)) {
                    openLiveEdit(todata);
                } else if ("load_tag_detail".equals(topage)) {
                    validateName(todata);
                } else if ("mine/wallet/kkbcoupon".equals(topage)) {
                    openKkbCoupon();
                } else if ("load_member_center".equals(topage)) {
                    openMemberCenter(todata, callbackId);
                } else if ("load_open_member".equals(topage)) {
                    openOpenMember(todata, callbackId);
                } else if ("mine/wallet/rechargecenter".equals(topage)) {   //快看币充值页
                    openRechargeCenter(todata);
                } else if ("load_video_dub".equals(topage)) {
                    openVideoDub(todata);
                } else if ("load_material_detail".equals(topage)) {
                    openMaterialDetail(todata);
                } else if ("load_avatar_pendant".equals(topage)) {
                    openAvatarPendant();
                } else if("find/basictopiclist".equals(topage)){
                    trackBookClick(processor.getContext(),todata);
                } else if (TextUtils.isEmpty(topage)) {
                    replyAndClose(callbackId, failMessageResponse("the topage is empty of the totype " + totype), true);
                } else {
                    // Reached only by a topage that matched none of the literal comparisons above.
                    switch (topage) {
                        case "mine":
                        case "mine/message":
                        case "mine/message/notify":
                        case "mine/message/comment":
                        case "mine/follow":
                        case "mine/follow/production":
                        case "mine/follow/author":
                        case "mine/favorites":
                        case "mine/historys":
                        case "mine/setting":
                        case "find":
                        case "find/category":
                        case "find/recommend":
                        case "find/search":
                        case "main":
                        case "main/hot":
                        case "main/follow":
                        case "community":
                        case "community/square/hot":
                        case "community/square/new":
                        case "community/follow":
                        case "mine/wallet/readcoupon":
                        case "mine/wallet/boughtcomic":
                        case "mine/wallet/autobuymanage":
                        case "mine/wallet/boughtcomic/default":
                        case "mine/wallet/boughtcomic/threeday":
                        case "mine/wallet/transactiondetails/default":
                        case "mine/wallet/transactiondetails/consume":
                        case "mine/wallet/transactiondetails":
                            // Starts MainActivity with topage in the intent extra. Of these names,
                            // forwardToPage acts only on "mine", "mine/historys", "mine/setting"
                            // and the three "mine/wallet/transactiondetails" forms, and does
                            // nothing for the rest.
                            openMainPage(topage);
                            break;
                        case "mine/vip/transaction_details":
                            // Opens the VIP transaction page directly, without going through
                            // MainActivity.
                            NavUtils.openVipTransactionDetails(processor.getContext());
                            break;
                        case "mine/checkin/cardpackage":
                        case "mine/checkin/servantclub":
                            // 主页面已存在时通过事件通知，否则启动主页面
                            if (ActivityRecordMgr.getInstance().hasActivity(MainActivity.class)) {
                                EventBus.getDefault().post(new HybridForwardEvent(topage));
                            } else {
                                openMainPage(topage);
                            }
                            break;
                        case "account_appeal":
                            openAccountAppeal(processor.getContext(), todata);
                            break;
                        case "verify_phone":
                            onVerifyPhone(processor.getContext(), todata);
                            break;
                        case "find/topiclist":
                            openSourceModule(todata);
                            break;
                        default:
                            // An unrecognised native topage fails with both names in the message
                            // and unregisters the callback.
                            replyAndClose(callbackId, failMessageResponse("can not recognise the topage " + topage + " of the totype " + totype), true);
                            break;
                    }
                }
            } else {
                // Any totype other than hybrid, h5, mall or native ends here with a failure and
                // unregisters the callback.
                replyAndClose(callbackId, failMessageResponse("can not recognise the totype"), true);
            }

        } catch (Exception e) {
            // Catches every exception from the steps above, including a missing topage, totype or
            // todata. It replies with the exception text, unregisters the callback, and prints the
            // stack trace only when debug logging is on.
            replyAndClose(callbackId, failMessageResponse(e.toString()), true);
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    private void openSourceModule(JSONObject todata) {
        String title = todata.optString("title", null);
        // -291 marks a missing or non-numeric key, so a real module_id or module_type of -291 is
        // also treated as absent.
        int moduleId = todata.optInt("module_id", -291);
        int moduleType = todata.optInt("module_type", -291);
        if (title != null && moduleId != -291 && moduleType != -291) {
            // When the three fields are present, hit_param is required too. If it is missing,
            // keys() throws and handle replies with a failure.
            JSONObject hitJson = todata.optJSONObject("hit_param");
            Iterator<String> keys = hitJson.keys();
            HashMap<String, String> hitMap = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = hitJson.optString(key);
                hitMap.put(key, value);
            }
            SourceData.create().sourceModule(title);
        } else {
            // Reached when title, module_id or module_type is missing. It replies with a failure
            // and unregisters the callback.
            replyAndClose(callbackId, Event.failMessageResponse("找不到指定的页面"), true);
        }
    }

    /**
     * 处理主页面收到的 topage 跳转
     */
    public static void forwardToPage(MainActivity activity, String topage) {
        // A null activity or an empty or null topage does nothing. Unlisted topage values fall to
        // the default case and are ignored.
        if (activity != null && !TextUtils.isEmpty(topage)) {
            switch (topage) {
                case "mine/find/recommend": {
                    HomeFragment homeFragment = activity.getFindFragment(-1);
                    if (homeFragment != null) {
                        // The recommend tab is index 0, and the category case below selects index
                        // 1 of the same fragment.
                        homeFragment.selectTab(0);
                    }
                    break;
                }
                case "mine/wallet": {
                    MainTabProfileFragment profileFragment = activity.getMineFragment();
                    if (profileFragment != null) {
                        profileFragment.openRecharge();
                    }
                    break;
                }
                case "mine/historys":
                    // The history activity starts only when the mine fragment is available.
                    if (activity.getMineFragment() != null) {
                        ReadHistoryActivity.start(activity);
                    }
                    break;
                case "mine":
                    activity.getMineFragment();
                    break;
                case "mine/wallet/transactiondetails":
                    if (activity.getMineFragment() != null) {
                        // The plain transaction page opens without a tab. The consume form opens
                        // tab 1 and the default form opens tab 0.
                        TradingRecordActivity.start(activity);
                    }
                    break;
                case "mine/wallet/transactiondetails/consume":
                    if (activity.getMineFragment() != null) {
                        TradingRecordActivity.startWithTab(activity, 1);
                    }
                    break;
                case "mine/wallet/transactiondetails/default":
                    if (activity.getMineFragment() != null) {
                        TradingRecordActivity.startWithTab(activity, 0);
                    }
                    break;
                case "mine/setting": {
                    MainTabProfileFragment profileFragment = activity.getMineFragment();
                    if (profileFragment != null) {
                        profileFragment.openSettings();
                    }
                    break;
                }
                case "mine/bookshelf":
                    // The returned fragment is not used.
                    activity.getBookShelfFragment(-1);
                    break;
                case "mine/find/category": {
                    HomeFragment homeFragment = activity.getFindFragment(-1);
                    if (homeFragment != null) {
                        homeFragment.selectTab(1);
                    } else {
                        // Only the category case logs when the find fragment is missing. The
                        // recommend case skips the tab change silently.
                        LogUtil.log("FORWORD", "homeFragment=null");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 读取并消费 intent 中携带的 topage
     */
    public static void forwardFromIntent(MainActivity activity, Intent intent) {
        // A null intent is ignored. An intent without the extra yields null, which forwardToPage
        // also ignores.
        if (intent == null) {
            return;
        }
        forwardToPage(activity, intent.getStringExtra("_intent_main_topage_"));
        // Removing the extra after use means a second call with the same intent does nothing.
        intent.removeExtra("_intent_main_topage_");
    }

    @SuppressWarnings("all")
    private void openAccountAppeal(Context context, JSONObject todata) {
    }

    @SuppressWarnings("all")
    private void onVerifyPhone(Context context, JSONObject todata) {
        String phone = todata.optString("phone");
    }

    /**
     * Uses the processor's context both to build the intent and to start it. The extra key matches
     * the one forwardFromIntent reads.
     */
    private void openMainPage(String topage) {
        Intent intent = new Intent(processor.getContext(), MainActivity.class);
        intent.putExtra("_intent_main_topage_", topage);
        processor.getContext().startActivity(intent);
    }

    private void openAuthor(JSONObject jsonObject) throws Exception {
    }

    private void openLiveChat(JSONObject jsonObject) {
    }

    private void openLiveEdit(JSONObject jsonObject) {
    }

    private void openLiveReply(JSONObject jsonObject) {
    }

    private void openPersonCenter(JSONObject jsonObject) {
    }

    private void openGroupDetail(String callbackId, JSONObject jsonObject) {
    }

    private void openKkbCoupon() {
    }

    private void openMemberCenter(JSONObject jsonObject, String callbackId) {
    }

    private void openOpenMember(JSONObject jsonObject, String callbackId) {
    }

    //快看币充值页面
    private void openRechargeCenter(JSONObject todata) {
        // Missing keys fall back to the defaults false, 0 or "". productId and topicId are read as
        // int and widened to long.
        boolean showPayType = todata.optBoolean("showPayType");
        long productId = todata.optInt("productId");
        String fromPage = todata.optString("fromPage");
        long topicId = todata.optInt("topicId");
        int sourceType = todata.optInt("sourceType");

        RechargeStart.Companion companion = RechargeStart.Companion;
        RechargeCenterParam param = new RechargeCenterParam();
        // The pay source is always PaySource.DEFAULT, whatever the page sends.
        param.setPaySource(PaySource.DEFAULT.value());
        param.setProductId(productId);
        param.setShowPayType(showPayType);
        // An empty or missing fromPage is recorded as "HybridPage".
        param.setFrom(TextUtils.isEmpty(fromPage) ? "HybridPage" : fromPage);
        param.setTopicId(topicId);
        param.setSourceType(sourceType);
        companion.launch(processor.getContext(), param);
    }

    private void openVideoDub(JSONObject jsonObject) {
    }

    private void openMaterialDetail(JSONObject jsonObject) {
    }

    private void openAvatarPendant() {
    }

    private void trackBookClick(Context context, JSONObject jsonObject) {
        // data is required. When it is absent, the next line throws and handle replies with a
        // failure.
        JSONObject data = jsonObject.optJSONObject("data");
        HashMap<String, String> clickMap = new HashMap<>();
        clickMap.put("book_id", data.optString("book_id"));
    }

    private void openTopic(JSONObject jsonObject, String topicType) throws Exception {
    }

    private void openComicDetail(JSONObject jsonObject) throws Exception {
        // id is required. getLong throws when it is absent, and handle replies with a failure.
        LaunchComicDetail.create(jsonObject.getLong("id"))
                .title("")
                .startActivity(processor.getContext());
    }

    /**
     * Only the presence of name is checked here.
     */
    private void validateName(JSONObject jsonObject) {
        final String name;

        try {
            name = jsonObject.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
            replyAndClose(callbackId, failMessageResponse(e.toString()), true);
            return;
        }
    }


    /**
     * An exception from put is swallowed and result stays null, so the caller then sends a success
     * reply with no payload.
     */
    private Object buildActionStatus(HybridCallbackManager.HybridForwardAction forwardAction) {
        JSONObject result = null;
        try {
            JSONObject status = new JSONObject();
            if (HybridCallbackManager.HybridForwardAction.enterAc.equals(forwardAction)) {
                status.put("status", 1);
            } else if (HybridCallbackManager.HybridForwardAction.finishAc.equals(forwardAction)) {
                status.put("status", 2);
            } else {
                return null;
            }
            result = status;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The callback is removed before the response is sent. With isClose false it stays registered,
     * so later enter or finish actions still reply to the page.
     */
    private void replyAndClose(String callBackId, String response, boolean isClose) {
        if (isClose) {
            HybridCallbackManager.getInstance().removeCallback(hybridCallback);
        }

        sendResponse(callBackId, response);
    }

}
