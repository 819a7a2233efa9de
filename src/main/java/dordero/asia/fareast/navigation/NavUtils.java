/*
 * Static entry points that open screens: topic and comic detail pages, hybrid web pages for
 * agreements, privacy, FAQ and feedback, search, the main and launch activities, and the wallet's
 * trading records. Each method builds a launcher or intent from its arguments and starts it on the
 * given context, and most return at once when the context is null or reported invalid. Opening
 * comic detail with history is the only asynchronous path: it reads reading history through the
 * database manager's executor, then launches on the main thread.
 */
package dordero.asia.fareast.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.northus.eng.R;
import com.cyvetec.comic.comicdetails.model.SourceData;
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.launch.LaunchComicDetail;
import com.cyvetec.comic.launch.LaunchHybrid;
import com.cyvetec.comic.launch.LaunchTopicDetail;
import com.cyvetec.comic.library.history.db.HistoryCache;
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.base.utils.UriUtils;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.webview.model.HybridParam;
import com.cyvetec.librarysearch.launch.LaunchSearch;
import com.cyvetec.pay.ext.WebUrlConfigManager;
import com.cyvetec.pay.kkb.wallet.record.TradingRecordActivity;
import com.cyvetec.storage.db.sqlite.KKMHDBManager;

import dordero.asia.fareast.comic.manager.KKWebUrlConfigManager;
import dordero.asia.fareast.main.LaunchActivity;
import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.utils.FeatureHelper;

/**
 * 跳转页面
 */

public final class NavUtils {

    /**
     * Returns without launching on a null context; otherwise it passes the topic id, source, extra
     * URI and source data to the topic detail launcher.
     */
    public static void openTopicDetail(final Context context, final long topicId, final int topicSource, Uri extraInfoUri, SourceData shouldRefreshSourceData) {
        if (context == null) {
            return;
        }
        LaunchTopicDetail.create().setTopicId(topicId).setTopicSource(topicSource).setExtraUri(extraInfoUri).setSourceData(shouldRefreshSourceData).launch(context);
    }

    /**
     * Shorthand for openTopicDetail with no extra URI and no source data.
     */
    public static void openTopic(Context context, long topicId, int topicSource) {
        openTopicDetail(context, topicId, topicSource, null, null);
    }

    /**
     * Forwards to openTopicDetailFull with position -1, an empty tag and primaryFlag false,
     * passing the other flags as given.
     */
    public static void openTopicDetailFromSource(Context context, long topicId, boolean ignoredFlag, int topicSource, SourceData sourceData,
                                                 boolean secondaryFlag, boolean tertiaryFlag) {
        openTopicDetailFull(context, topicId, -1, ignoredFlag, "", false, topicSource, sourceData,
                secondaryFlag, tertiaryFlag);
    }

    /**
     * Builds the topic detail launch with the position and the primary, secondary and tertiary
     * flags; a null context launches nothing.
     */
    public static void openTopicDetailFull(Context context, long topicId, int position, boolean ignoredFlag, String ignoredTag, boolean primaryFlag,
                                           int topicSource, SourceData sourceData, boolean secondaryFlag,
                                           boolean tertiaryFlag) {
        if (context == null) {
            return;
        }
        LaunchTopicDetail.create().setTopicId(topicId).setTopicSource(topicSource).setPosition(position).setPrimaryFlag(primaryFlag).setSecondaryFlag(secondaryFlag).setTertiaryFlag(tertiaryFlag).setSourceData(sourceData).launch(context);
    }

    public static void openServiceAgreement(Context context) {
        if (context == null) {
            return;
        }

        // The agreement page gets a fixed title, page type "TermsOfService", toolbar style 1 and
        // page style 100, the same styles openHybridPrivacyPolicy uses.
        HybridParam param = LaunchHybrid.create(KKWebUrlConfigManager.INSTANCE.getServiceAgreementUrl()).setTitle(context.getString(R.string.service_agreement)).setPageType("TermsOfService").setFixedTitle(true);
        param.setToolbarStyle(1);
        param.setPageStyle(100);
        KKWebAgentManager.INSTANCE.launch(context, param);
    }


    /**
     * 打开隐私协议
     */
    public static void openPrivacyPolicy(Context context, String typePage) {
        // Guarded by Utility.isActivityInvalid rather than the plain null check most other methods
        // here use.
        if (Utility.isActivityInvalid(context)) {
            return;
        }

        // Adds typePage as the pageType query parameter on the privacy policy URL, then hands off
        // to openHybridPrivacyPolicy with the policy title.
        openHybridPrivacyPolicy(context, UriUtils.appendQueryParameter(KKWebUrlConfigManager.INSTANCE.getPrivacyPolicyUrl(), "pageType", (Object) typePage), context.getString(R.string.more_privacy_policy));

    }

    /**
     * Has no context guard; the URL comes from a web URL config key, and unlike the agreement
     * pages the title is not fixed.
     */
    public static void openBasicGovPic(Context context) {
        KKWebAgentManager.INSTANCE.launch(context, LaunchHybrid.create(
                WebUrlConfigManager.INSTANCE.getWebUrl("basic_govpic_597000"))
                .setToolbarStyle(1)
                .setPageStyle(1)
                .setTitle(ResourcesUtils.getString(R.string.Cyvetec_common_res_id_27_1641867744))
                .setFixedTitle(false));
    }


    /**
     * Shared hybrid launcher for privacy pages: any URL and title can be passed in, and the page
     * type is always "PrivacyPolicy" with toolbar style 1 and page style 100.
     */
    public static void openHybridPrivacyPolicy(Context context, String url, String title) {
        if (Utility.isActivityInvalid(context)) {
            return;
        }
        HybridParam param = LaunchHybrid.create(url).setTitle(title).setPageType("PrivacyPolicy").setFixedTitle(true);
        param.setToolbarStyle(1);
        param.setPageStyle(100);
        KKWebAgentManager.INSTANCE.launch(context, param);
    }

    /**
     * 打开搜索页面
     */
    public static void openSearch(Context context, String hintKey, String referrerId) {
        if (null == context) {
            return;
        }
        // hintKey becomes the search keyword, and referrerId is passed on as the referrer.
        LaunchSearch.create().setKeyword(hintKey).setReferrer(referrerId).launch(context);
    }


    /**
     * 启动主页
     */
    public static void openMainActivity(Context context) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动开屏页
     */
    public static void openLaunchActivity(Context context, String fromSource) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // fromSource travels as an intent extra under the key "_intent_start_app_from_".
        intent.putExtra("_intent_start_app_from_", fromSource);

        context.startActivity(intent);
    }


    /**
     * 打开faq页面
     */
    public static void openFaq(Context context) {
        if (null == context) {
            return;
        }

        // A timestamp query parameter is appended on each open, so each URL differs by the current
        // milliseconds; sharing is turned off.
        KKWebAgentManager.INSTANCE.launch(context, LaunchHybrid.create(WebUrlConfigManager.INSTANCE.getMineHelpCenterUrl()
                + "?timestamp=" + System.currentTimeMillis()).setTitle(UIUtil.getString(R.string.more_faq))
                .setShareEnabled(false));
    }


    /**
     * The purchase records (the wallet's trading record page).
     */
    public static void openVipTransactionDetails(Context context) {
        if (null == context) {
            return;
        }
        // Delegates directly to TradingRecordActivity.start.
        TradingRecordActivity.start(context);
    }

    /**
     * 反馈意见时打开的Hybrid/Web页面
     */
    public static void openFeedback(Context context) {
        if (null == context) {
            return;
        }
        // Release builds also set toolbar style 1 and page style 0, while other builds leave those
        // unset; both add the "hybrid_source" extra "Feedback", a timestamp parameter and disabled
        // sharing.
        if (BuildExtKt.isReleaseBuild()) {
            KKWebAgentManager.INSTANCE.launch(context, LaunchHybrid.create(WebUrlConfigManager.INSTANCE.getH5Host() + FeatureHelper.getFeedbackPath() + "?timestamp=" + System.currentTimeMillis()).setTitle(UIUtil.getString(R.string.title_activity_feedback)).setToolbarStyle(1).setPageStyle(0).addExtra("hybrid_source", "Feedback").setShareEnabled(false));
        } else {
            KKWebAgentManager.INSTANCE.launch(context, LaunchHybrid.create(WebUrlConfigManager.INSTANCE.getH5Host() + FeatureHelper.getFeedbackPath() + "?timestamp=" + System.currentTimeMillis()).setTitle(UIUtil.getString(R.string.title_activity_feedback)).addExtra("hybrid_source", "Feedback").setShareEnabled(false));
        }
    }

    /**
     * 打开漫画详情页面
     *
     * @param context             上下文
     * @param fromSource          来源
     * @param sourceData          漫画源信息
     * @param topicId             专题id
     * @param continueReadComicId 漫画id
     */
    public static void openComicDetail(Context context, String fromSource, SourceData sourceData, long topicId, long continueReadComicId) {
        // Defaults for the full variant: read position 0, empty trace ext and no enter-read
        // dialog.
        openComicDetailFull(context, fromSource, sourceData, topicId, continueReadComicId, 0, "", false);
    }

    /**
     * 打开漫画详情页面
     *
     * @param context             上下文
     * @param fromSource          来源
     * @param sourceData          漫画源信息
     * @param topicId             专题id
     * @param continueReadComicId 漫画id
     * @param continueReadLoc     漫画开始阅读位置
     */
    public static void openComicDetailFull(final Context context, String fromSource, SourceData sourceData, final long topicId,
                                           final long continueReadComicId, final int continueReadLoc, final String traceExt, final boolean openEnterReadDialog) {

        // Launches with a null comic title, the given comic id and read position; there is no null
        // check on context before it is used.
        LaunchComicDetail.create(continueReadComicId).setComicTitle((String) null)
                .setTopicId(topicId).setReadPosition(continueReadLoc).setSourceData(sourceData).setTraceExt(traceExt).setOpenEnterReadDialog(openEnterReadDialog).launch(context);
        // After the launch, the same context is handed to ComicUtil.finishComicActivity.
        ComicUtil.finishComicActivity(context);
    }

    /**
     * 打开漫画详情页面，有阅读历史时从历史记录继续阅读
     *
     * @param context         上下文
     * @param fromSource      来源
     * @param sourceData      漫画源信息
     * @param topicId         专题id
     * @param comicId         漫画id
     * @param continueReadLoc 漫画开始阅读位置
     */
    public static void openComicDetailWithHistory(final Context context, String fromSource, final SourceData sourceData, final long topicId,
                                                  final long comicId, final int continueReadLoc, final String traceExt, final boolean openEnterReadDialog) {
        // The history lookup runs as a task on KKMHDBManager's executor, and its result is passed
        // back to the main thread for the launch.
        KKMHDBManager.getInstance().execute(new Runnable() {
            // State of the outer task, written in run and read by the inner main-thread task; it
            // starts at -1, -1 and null.
            long resolvedTopicId = -1;
            long resolvedComicId = -1;
            String resolvedTitle = null;

            @Override
            public void run() {
                TopicHistoryInfoModel topicHistoryInfo = HistoryCache.Companion.getHistory(topicId);
                // Stored history wins only when it exists with a topic id and a continue-read
                // comic id both above -1. Example: history for topic 12 with comic 345 opens comic
                // 345 with the stored title, whatever comicId was passed; otherwise the arguments
                // are used and the title stays null.
                if (null != topicHistoryInfo && topicHistoryInfo.getTopicId() > -1 && topicHistoryInfo.getContinueReadComicId() > -1) {
                    resolvedTopicId = topicHistoryInfo.getTopicId();
                    resolvedComicId = topicHistoryInfo.getContinueReadComicId();
                    resolvedTitle = topicHistoryInfo.getComicTitle();
                } else {
                    resolvedTopicId = topicId;
                    resolvedComicId = comicId;
                }
                // The launch uses the application context rather than the caller's, then the
                // caller's context is handed to finishComicActivity only after that launch has
                // been issued.
                ThreadPoolUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //打开漫画详情
                        LaunchComicDetail.create(resolvedComicId).setComicTitle(resolvedTitle)
                                .setTopicId(resolvedTopicId).setReadPosition(continueReadLoc).setSourceData(sourceData).setTraceExt(traceExt).setOpenEnterReadDialog(openEnterReadDialog).launch(context.getApplicationContext());
                        // Runs on the main thread, after the launch, so the comic activity is
                        // finished only once the new page has been started.
                        ComicUtil.finishComicActivity(context);
                    }
                });
            }
        });

    }

    /**
     * Has an empty body, so calling it does nothing with the context.
     */
    public static void noOp(Context context) {

    }


}
