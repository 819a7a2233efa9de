/*
 * Exposes a React Native method that finds the native binding service through ARouter and turns
 * its success callback into the JavaScript promise. The promise resolves with "ok" on success and
 * is rejected otherwise.
 */
package com.cyvetec.rtngaea.third.party

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.cyvetec.android.arouter.launcher.ARouter

@ReactModule(name = RTNGaeaThirdParty.NAME)
class RTNGaeaThirdParty(context: ReactApplicationContext) : NativeGaeaThirdPartySpec(context) {

    override fun getName(): String = NAME

    /**
     * 绑定三方账号
     *
     * @param type      类型
     * @param promise   授权结果回调
     */
    override fun bindThirdParty(type: Double, promise: Promise) {
        // Binding needs a foreground Activity. If there is none, the promise is rejected with code
        // NPE and the service is never called.
        val activity = reactApplicationContext.currentActivity
        if (activity == null) {
            promise.reject("NPE", "CurrentActivity is null")
            return
        }
        try {
            // type arrives as a JavaScript number and toInt truncates it: 2.0 becomes 2, and 2.7
            // also becomes 2.
            ARouter.getInstance().navigation(IGaeaThirdPartyService::class.java).bindThirdParty(activity, type.toInt(), onResult = { success ->
                if (success) {
                    promise.resolve("ok")
                } else {
                    promise.reject("Fail", "Bind fail")
                }
            })
        } catch (t: Throwable) {
            // Only exceptions thrown during the lookup or the call itself land here. Outcomes
            // reported later arrive through onResult.
            promise.reject(t)
        }
    }

    companion object {
        const val NAME = "RTNGaeaThirdParty"
    }
}
