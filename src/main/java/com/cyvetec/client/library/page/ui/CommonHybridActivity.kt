package com.cyvetec.client.library.page.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyvetec.library.businessbase.ui.BaseActivity
import com.cyvetec.library.webview.model.HybridParam
import com.dordero.northus.eng.R

/**
 * Host screen of a web page: shows the page fragment its subclass creates for the "params"
 * (HybridParam) and "title" it was started with; back goes back in the page's history first.
 */
abstract class CommonHybridActivity : BaseActivity() {

    private var page: BaseWebFragment? = null

    protected abstract fun createFragment(hybridParam: HybridParam, title: String?): BaseWebFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_hybrid)
        val param: HybridParam? = intent.getParcelableExtra("params")
        if (param == null) {
            finish()
            return
        }
        val existing = supportFragmentManager.findFragmentById(R.id.hybrid_page_container) as BaseWebFragment?
        page = existing ?: createFragment(param, intent.getStringExtra("title")).also {
            supportFragmentManager.beginTransaction().add(R.id.hybrid_page_container, it).commitNow()
        }
    }

    /** The page's commands start screens from here; their results go to the page. */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        page?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val webView = page?.getWebView()
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun launchHybrid(context: Context, host: Class<out CommonHybridActivity>, hybridParam: HybridParam, title: String?) {
            val intent = Intent(context, host).putExtra("params", hybridParam).putExtra("title", title)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
