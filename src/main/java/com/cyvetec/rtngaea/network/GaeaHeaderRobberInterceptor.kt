package com.cyvetec.rtngaea.network

import okhttp3.Call
import okhttp3.Connection
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.util.concurrent.TimeUnit

/**
 * 拦截网络层的网络包及响应, 拿到 Headers 后再拦截
 * 拿到 Headers 使用自带的 OkHttpClient, 其他请求都转发
 * 依次执行 [RobberClient.networkInterceptors], 把它们加上的 Headers 以 JSON 返回
 */
class GaeaHeaderRobberInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val socket = chain.request()
        // Only the robber URL is answered locally. Every other request passes down the chain
        // unchanged. Its path marks it: a kk.server setting has already pointed its host at the
        // local server.
        return if (socket.url().encodedPath() == "/_gaea_header_robber_url_") {
            // The network interceptors run against a recording chain, so the headers they add can
            // be read without sending anything.
            val avoidDeadloop = runInterceptors(chain)
            val headers = headersToJson(avoidDeadloop.headers())
            Response.Builder()
                .code(200)
                .header("Content-Type", "application/json")
                .body(
                    ResponseBody.create(
                        MediaType.get("application/json"),
                        headers
                    )
                )
                .message("robber success")
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .build()
        } else {
            chain.proceed(chain.request())
        }
    }

    /**
     * The JSON is built by hand. With no headers the result is "{\n\n}".
     */
    private fun headersToJson(headers: Headers): String {
        val builder = StringBuilder("{\n")
        for ((index, s) in headers.names().withIndex()) {
            // A comma goes before every entry except the first, so there is never a trailing
            // comma.
            if (index > 0) builder.append(",\n")
            builder.append("\"$s\":\"${headers.get(s)}\"")
        }
        builder.append("\n}")
        return builder.toString()
    }

    /**
     * 记下拦截器传下来的请求并直接返回固定响应, 不真正发出请求
     */
    class InterruptChain(private val realChain: Interceptor.Chain) :
        Interceptor.Chain {

        private var request: Request = realChain.request()

        fun getRequest(): Request = request

        /**
         * The request is recorded instead of forwarded. A later call overwrites an earlier one.
         */
        override fun proceed(request: Request): Response {
            this.request = request
            return CACHED_RESPONSE
        }

        override fun call(): Call = realChain.call()
        override fun connection(): Connection? = realChain.connection()
        override fun request(): Request = realChain.request()
        override fun connectTimeoutMillis(): Int = realChain.connectTimeoutMillis()
        override fun withConnectTimeout(timeout: Int, unit: TimeUnit): Interceptor.Chain = this
        override fun readTimeoutMillis(): Int = realChain.readTimeoutMillis()
        override fun withReadTimeout(timeout: Int, unit: TimeUnit): Interceptor.Chain = this
        override fun writeTimeoutMillis(): Int = realChain.writeTimeoutMillis()
        override fun withWriteTimeout(timeout: Int, unit: TimeUnit): Interceptor.Chain = this

        companion object {
            // One shared fixed response serves every recorded call.
            private val CACHED_RESPONSE = Response.Builder()
                .code(200)
                .request(
                    Request.Builder()
                        .url("http://us-api.gaea.example/_gaea_header_robber_url_")
                        .build()
                )
                .message("robber success")
                .protocol(Protocol.HTTP_1_1)
                .build()
        }
    }

    companion object

    /**
     * Interceptors run in list order. One that never calls through the chain leaves the stored
     * request unchanged.
     */
    private fun runInterceptors(chain: Interceptor.Chain): Request {
        val interruptChain = InterruptChain(chain)
        for (interceptor in RobberClient.networkInterceptors)
            interceptor.intercept(interruptChain)
        return interruptChain.getRequest()
    }
}
