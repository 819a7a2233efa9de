/*
 * Acts as the lowest-priority handler for response codes and turns any failed code into a message
 * for the user. The text is chosen in this order: the library's message for the code, then the
 * server's message, then a generic string. Release builds replace four transport error codes with
 * localized texts and show them in the error-toast style. Other builds show the chosen message in
 * a plain toast.
 */
package dordero.asia.fareast.net.codehandler

import android.content.Context
import android.text.TextUtils
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.ext.showErrorToast
import com.dordero.gaea.R
import com.cyvetec.annotation.net.GlobalCodeHandler
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.net.codeprocessor.NetCodeHandler
import com.cyvetec.library.net.filter.NetFilterConfigBuilder
import com.cyvetec.library.net.interceptor.INetFilter
import com.cyvetec.net.codeconstant.CodeErrorType
import dordero.asia.fareast.comic.network.DomainConfig

@GlobalCodeHandler(priority = Int.MIN_VALUE)
class DefaultCodeHandler : NetCodeHandler, INetFilter {

    override fun handleCode(context: Context?, code: Int, message: String?, success: Boolean): Boolean {
        // Successful responses are claimed without showing anything.
        if (success) return true
        // For example, a code with no library message and a null server message yields an empty
        // string, so the generic error text is used.
        val msg = CodeErrorType.getMessage(code).let {
            if (TextUtils.isEmpty(it)) (message ?: "") else it
        }.let {
            if (!TextUtils.isEmpty(it)) it else ResourcesUtils.getString(R.string.error_code_other)
        }
        showErrorMessage(code, msg)
        // Every path returns true, so each code that reaches this handler is consumed.
        return true
    }

    override fun filterConfig(): NetFilterConfigBuilder {
        return NetFilterConfigBuilder.create()
            .enable(true)
            .domainConfig(DomainConfig.getDefault())
    }

    fun showErrorMessage(code: Int, message: String?) {
        // An empty or null message shows no toast at all, even for the four mapped codes.
        if (TextUtils.isEmpty(message)) return
        if (isReleaseBuild()) {
            (
                when (code) {
                    -20191023 -> {
                        ResourcesUtils.getString(com.dordero.northus.eng.R.string.net_error_code_net_exception)
                    }
                    -20191024 -> {
                        ResourcesUtils.getString(com.dordero.northus.eng.R.string.net_error_code_ssl_exception)
                    }
                    -20191022 -> {
                        ResourcesUtils.getString(com.dordero.northus.eng.R.string.net_error_code_socket_timeout)
                    }
                    -20191021 -> {
                        ResourcesUtils.getString(com.dordero.northus.eng.R.string.net_error_code_connect_exception)
                    }
                    else -> {
                        // The isEmpty check above already excludes null here, so any other code
                        // shows the chosen message.
                        message ?: return
                    }
                }
            ).showErrorToast()
        } else {
            // Non-release builds skip the code mapping and show the chosen message as it is.
            ToastManager.show(message, 0)
        }
    }
}
