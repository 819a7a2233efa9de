/*
 * Connects the app to Tencent TPNS push, with Firebase initialised alongside it. registerPush sets
 * up Firebase and TPNS, and when TPNS reports a token that differs from the one held, it stores
 * the token and uploads it to the server. uploadPushInfo calls registerPush instead when no token
 * is held yet, so the two methods call each other until a token exists. parsePushBanner turns a
 * push deep link into a PushBanner, and openBanner wraps that banner in an Intent for
 * ExternalJumpManager.
 */
package com.cyvetec.tpush

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.util.Log

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.tpush.model.PushBanner
import com.cyvetec.tpush.model.entity.KKPushBanner
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.tencent.tpns.mqttchannel.api.MqttConfig

import dordero.asia.fareast.app.Client
import dordero.asia.fareast.comic.net.ComicInterface
import dordero.asia.fareast.comic.rest.model.API.PushInfoResponse
import dordero.asia.fareast.navigation.ExternalJumpManager

object PushUtil {
    /**
     * The last TPNS token. It stays empty until registration succeeds, and uploadPushInfo treats
     * empty as not registered.
     */
    @JvmStatic
    var token = ""

    @JvmStatic
    fun parsePushBanner(uri: Uri?): PushBanner? {
        // Only a null uri gives null. A parse exception falls through to an empty PushBanner, so
        // callers can tell a missing link from a bad payload.
        if (null == uri) {
            return null
        }
        try {
            val bannerDataJson = uri.getQueryParameter("banner_info")
            return GsonUtil.fromJson(bannerDataJson, PushBanner::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return PushBanner()
    }

    @JvmStatic
    fun openBanner(activity: Activity?, banner: PushBanner?) {
        if (null == banner) return
        if (null == activity) return
        val intent = Intent()
        intent.putExtra(
            "PushMessage",
            KKPushBanner.fromPushBanner(banner) as Parcelable
        )
        intent.putExtra("_intent_start_app_from_", "com.tpns.push")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The current millis as a string gives each launch intent different data.
        intent.data = Uri.parse(System.currentTimeMillis().toString())
        ExternalJumpManager.tryJumpPushPage(activity, intent)
    }

    @JvmStatic
    fun registerPush(context: Context?) {
        if (context == null) return
        FirebaseApp.initializeApp(context)
        XGPushConfig.enableDebug(context, false)
        XGPushConfig.enableOtherPush(context, true)
        // A keep-alive of two hours, in seconds: 2 * 60 * 60 = 7200.
        MqttConfig.setKeepAliveInterval(context, 2 * 60 * 60) // 单位：s
        XGPushManager.registerPush(context, object : XGIOperateCallback {
            override fun onSuccess(o: Any, i: Int) {
                // If the token is the same as the one already held, nothing more happens. There is
                // no upload and no FCM lookup.
                if (token == o.toString()) return
                token = o.toString()
                Log.e("TPush", "tokenId=$token")
                // token is assigned just above, so uploadPushInfo takes its upload branch and does
                // not call registerPush again.
                uploadPushInfo(context)
                val firebaseMessaging = FirebaseMessaging.getInstance()
                // The FCM token is only logged. It is never stored or uploaded.
                firebaseMessaging.token.addOnCompleteListener{it -> logFcmToken(it)}
            }

            private fun logFcmToken(task: Task<String>) {
                if (!task.isSuccessful) {
                    Log.w("TPush", "Fetching FCM registration token failed", task.exception)
                    return
                }

                // Get new FCM registration token
                val token = task.result

                // Log
                val msg = "FCM token:$token"
                Log.d("TPush", msg)
            }

            override fun onFail(o: Any, i: Int, s: String) {
                Log.d("TPush", "注册失败，错误码：" + i + ",错误信息：" + s)
            }
        })
    }

    @JvmStatic
    fun uploadPushInfo(context: Context?) {
        if (context == null) return
        // With no token yet, this registers instead of uploading. The upload happens later, when
        // the success callback receives a new token and calls back in here.
        if (token == "") {
            registerPush(context)
            return
        }
        //保存push数据
        var type = "login"
        // A user id of -1 counts as logged out, and it is still sent as the string "-1".
        if (AccountManager.getUserId() == -1L) {
            type = "not_login"
        }
        ComicInterface.instance.postPushInfo(
            AccountManager.getUserId().toString() + "",
            "12",
            "1",
            token,
            type,
            Client.getHashedSerial()
        ).enqueue(object : UiCallBack<PushInfoResponse> {
            // Both outcomes are ignored, and a failure is not retried.
            override fun onSuccessful(response: PushInfoResponse) {
            }

            override fun onFailure(e: NetException) {
            }
        })
    }
}
