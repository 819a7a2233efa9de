package dordero.asia.fareast.comic.manager

import com.cyvetec.pay.ext.WebUrlConfigManager

/**
 * Web pages of the app's legal texts. They are named pages of the H5 site, so each is asked for by
 * its key through WebUrlConfigManager (a configured URL, else the site's forward page for the key).
 */
object KKWebUrlConfigManager {

    fun getServiceAgreementUrl(): String = WebUrlConfigManager.getWebUrl("service_agreement")

    fun getPrivacyPolicyUrl(): String = WebUrlConfigManager.getWebUrl("privacy_policy")
}
