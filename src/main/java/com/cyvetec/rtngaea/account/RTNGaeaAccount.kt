/*
 * Bridges account actions to React Native: a router-resolved account service supplies account
 * JSON, converted to a map, and closes the account from the current Activity, while text can be
 * copied to the clipboard.
 */
package com.cyvetec.rtngaea.account

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.gaea.utils.NativeMapConverter

@ReactModule(name = RTNGaeaAccount.NAME)
class RTNGaeaAccount(context: ReactApplicationContext) : NativeGaeaAccountSpec(context) {
  /**
   * Looked up once, on first access; a null result makes getUserInfo pass null on and makes
   * closeYourAccount do nothing.
   */
  private val accountService by lazy {
    ARouter.getInstance().navigation(IAccountService::class.java)
  }

  override fun getUserInfo(): WritableMap? {
    return NativeMapConverter.jsonToWritableMap(accountService?.getAccountInfo())
  }

  /**
   * @param skipClose 是否跳过关闭逻辑，true：跳过， false:不跳过
   *
   */
  override fun closeYourAccount(skipClose: Boolean) {
    if (skipClose) return
    currentActivity?.let { activity ->
      accountService?.closeAccount(activity)
    }
  }

  override fun copyAccountInfoToClipboard(text: String?) {
    // The clipboard is reached through the current Activity; without one the copy is silently
    // dropped.
    val context = currentActivity ?: return
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
      ?: return
    val data = ClipData.newPlainText(null, text)
    if (data != null) {
      clipboardManager.setPrimaryClip(data)
    }
  }

  override fun getName(): String {
    return NAME
  }

  companion object {
    const val NAME = "RTNGaeaAccount"
  }
}
