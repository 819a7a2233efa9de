package com.cyvetec.net.codeconstant

import com.cyvetec.library.base.utils.ResourcesUtils
import com.dordero.northus.eng.R

/**
 * Error codes the app reacts to by name: the client-side network failures (negative codes set by
 * the net client) and the server answers some screens handle themselves. [messageRes] is the
 * text shown for the code, 0 when the server's message is shown instead.
 */
enum class CodeErrorType(val code: Int, private val messageRes: Int) {
    NET_CONNECT_EXCEPTION(-20191021, R.string.net_error_code_connect_exception),
    NET_SOCKET_TIMEOUT(-20191022, R.string.net_error_code_socket_timeout),
    NET_EXCEPTION(-20191023, R.string.net_error_code_net_exception),
    NET_SSL_EXCEPTION(-20191024, R.string.net_error_code_ssl_exception),

    /** The comic asked for does not exist (the backend's not-found answer). */
    ERROR_COMIC_NOT_FOUND(404, 0),

    /** The action needs a verified real name first; no backend of this build sends it. */
    ERROR_NEED_REAL_NAME(10001, 0);

    companion object {
        /**
         * The app's own text for the code, or null when it has none.
         */
        @JvmStatic
        fun getMessage(code: Int): String? {
            val type = values().firstOrNull { it.code == code } ?: return null
            return if (type.messageRes == 0) null else ResourcesUtils.getString(type.messageRes)
        }
    }
}
