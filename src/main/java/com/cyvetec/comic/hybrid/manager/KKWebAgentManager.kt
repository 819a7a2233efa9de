package com.cyvetec.comic.hybrid.manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.cyvetec.library.webview.model.HybridParam

/**
 * Opens the app's web pages. A page runs in the hybrid page host (KKHybridActivity, or its
 * HybridFragment when embedded in a tab), which reads the page's HybridParam from the "params"
 * argument. The host is named by class so this entry point does not pull the web stack in.
 */
object KKWebAgentManager {

    private const val HOST_ACTIVITY = "com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity"
    private const val HOST_FRAGMENT = "com.cyvetec.client.library.kkpage.ui.fragment.HybridFragment"

    /**
     * Called once from the start's delayed work; the host needs no warm-up before the first page.
     */
    fun init() {
    }

    fun launch(context: Context?, param: HybridParam?) {
        if (context == null || param == null) return
        val intent = Intent().setClassName(context, HOST_ACTIVITY)
            .putExtra("params", param)
            .putExtra("title", param.title)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun open(context: Context?, param: HybridParam?) = launch(context, param)

    fun createFragment(param: HybridParam): Fragment {
        val args = Bundle()
        args.putParcelable("params", param)
        args.putString("param_config_id", param.url ?: "")
        args.putString("title", param.title)
        val fragment = Class.forName(HOST_FRAGMENT).getDeclaredConstructor().newInstance() as Fragment
        fragment.arguments = args
        return fragment
    }
}
