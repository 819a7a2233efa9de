/*
 * Maps each backend service to one host per network environment and turns the environment
 * currently selected in NetWorkEnvHelper into a full base URL. getBaseUrl reads the selected
 * environment on every call and picks that environment's host. If that host is empty it uses the
 * product host instead. It then adds a scheme and a trailing slash, and in release builds it
 * rewrites the region prefix and, for staging, the scheme. The companion collects every constant's
 * base URL once and names SERVER_API as the default.
 */
package dordero.asia.fareast.comic.network

import com.dordero.asia.fareast.common.ext.isReleaseBuild

/**
 * Domain config
 * Usage：call [getBaseUrl] to get the complete url
 * [product] product environment config
 * [staging] Staging network environment config * If [staging]
 * is not configured, check [product].
 * [dev]develop environment config * If [dev] does not have configuration, [product] will be checked.
 * [preview]preview environment config * If [preview] is not configured,
 * check [product].
 * [mock] 为接口Mock环境，配置参数为Domain下方拼接的路径 * 如果未配置[mock]，则查[product]
 */
enum class DomainConfig(
    val product: String,
    val staging: String = "",
    val dev: String = "",
    val preview: String = "",
    val mock: String = ""
) : IDomainConfig {

    SERVER_API(
        "hk-api.prod-host.example",
        staging = "hk-api.test-host.example",
        dev = "hk-api.test-host.example",
        preview = "hk-api.test-host.example"
    ),

    SOCIAL_API(
        "hk-api.prod-host.example",
        staging = "hk-api.test-host.example",
        dev = "hk-api.test-host.example",
        preview = "hk-api.test-host.example",
        mock = "yapi.mock-host.example/mock/422/"
    ),

    CDN_CDNG(
        "cdng.prod-host.example",
        staging = "cdng.test-host.example",
        dev = "cdng.test-host.example"
    ),

    /**
     *
     *  新游API
     */

    GAME_API("games.prod-host.example",
        staging = "game.test-host.example",
        dev = "dev-game.test-host.example"
    ),

    GAME_EVENT_API("gamelog.prod-host.example",
        staging = "api.test-host.example",
        dev = "dev-game.test-host.example"
    ),

    GAME_CARD("gamecard.prod-host.example",
        staging = "gamecard.test-host.example",
        dev = "dev-gamecard.test-host.example"
    ),

    /**
     * 搜索相关接口
     */
    SEARCH_API(
        "hk-search.prod-host.example",
        staging = "hk-search.test-host.example",
        dev = "hk-search.test-host.example",
        preview = "hk-search.test-host.example"
    ),

    /**
     * Web资源缓存域名
     */
    WEB_RES_CACHE(
        "appcache.prod-host.example"
    ),

    TRACK_EVENT(
        "api.prod-host.example",
        staging = "api.test-host.example",
        dev = "dev-api.test-host.example"
    ),

    /**
     * 支付
     */
    PAY_API(
        "hk-pay.prod-host.example",
        staging = "hk-pay.test-host.example",
        dev = "hk-pay.test-host.example"
    ),

    /**
     * H5
     */
    CLIENT_H5(
        "hk-h5.web-host.example",
        staging = "hk-h5.test-host.example",
        dev = "dev-h5.test-host.example",
        preview = "social-preview.prod-host.example/"
    ),

    CLIENT_WWW(
        "www.web-host.example",
        staging = "www.test-host.example",
        dev = "dev-www.test-host.example"
    ),

    /**
     * 小说
     */
    NOVEL_API(
        "novel.prod-host.example",
        staging = "novel.test-host.example"
    ),

    GENERIC_API(
        "api.prod-host.example",
        staging = "api.test-host.example",
        dev = "api.test-host.example"
    ),

    /**
     * 日志上报服务器域名
     */
    LOG_UPLOAD(
        "app-logging.prod-host.example",
        staging = "app-logging.test-host.example"
    ),

    BUSINESS_API(
        product = "ebusiness.prod-host.example",
        staging = "ebusiness.test-host.example"
    ),

    TEST_API(
        product = "hk-api.test-host.example",
        staging = "hk-api.test-host.example",
    );


    companion object {

        private val kkAllUrlList by lazy {
            mutableListOf<String>().apply {
                values().forEach {
                    add(it.getBaseUrl())
                }
            }
        }

        fun getAllUrlList(): List<String> {
            return kkAllUrlList
        }

        /**
         * The domain of the app's own API, the one requests go to unless they name another.
         */
        fun getDefault(): DomainConfig = SERVER_API
    }

    override fun getBaseUrl(): String {
        // Only one of these flags can be true, since they all compare the same single stored type.
        // A stored type outside 0..4 leaves all of them false, and the chain below then selects
        // product.
        val isStaging = NetWorkEnvHelper.isStaging()
        val isDev = NetWorkEnvHelper.isDev()
        val isPreview = NetWorkEnvHelper.isPreview()
        val isMock = NetWorkEnvHelper.isMock()
        var url = (if (isStaging) {
            staging
        } else if (isDev) {
            dev
        } else if (isPreview) {
            preview
        } else if (isMock) {
            mock
        } else {
            product
        }).ifEmpty {
            // An environment with no host of its own uses product. For example, SERVER_API has no
            // mock host, so in mock mode it resolves to the product host.
            product
        }
        url = if (url.startsWith("http")) url else "https://$url"
        url = if (url.endsWith("/")) url else "$url/"
        if (isReleaseBuild()) {
            url = url.replace("hk-", "us-")
            if (isStaging && !(url.contains("search.test-host.example") || url.contains("us-h5.test-host.example"))) {
                url = url.replace("https", "http")
            }
        }
        return url
    }
}
