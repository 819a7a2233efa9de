/*
 * Exposes DomainConfig's base URLs through INetEnvironmentService, with one getter per service,
 * each resolving against the environment selected at call time. getAllBaseUrls returns
 * DomainConfig's list, which is built once on first use rather than per call. init does nothing,
 * so the service needs no setup before use.
 */
package dordero.asia.fareast.comic.network

import android.content.Context

import com.cyvetec.library.common.netenvironment.INetEnvironmentService

class NetEnvironmentService : INetEnvironmentService {
    override fun getServerApiBaseUrl(): String {
        return DomainConfig.SERVER_API.getBaseUrl()
    }

    override fun getSocialApiBaseUrl(): String {
        return DomainConfig.SOCIAL_API.getBaseUrl()
    }

    override fun getGameCardBaseUrl(): String {
        return DomainConfig.GAME_CARD.getBaseUrl()
    }

    override fun getSearchApiBaseUrl(): String {
        return DomainConfig.SEARCH_API.getBaseUrl()
    }

    override fun getWebResCacheBaseUrl(): String {
        return DomainConfig.WEB_RES_CACHE.getBaseUrl()
    }

    override fun getPayApiBaseUrl(): String {
        return DomainConfig.PAY_API.getBaseUrl()
    }

    override fun getClientH5BaseUrl(): String {
        return DomainConfig.CLIENT_H5.getBaseUrl()
    }

    override fun getGenericApiBaseUrl(): String {
        return DomainConfig.GENERIC_API.getBaseUrl()
    }

    override fun getAllBaseUrls(): List<String> {
        return DomainConfig.getAllUrlList()
    }

    override fun init(context: Context?) {

    }

}
