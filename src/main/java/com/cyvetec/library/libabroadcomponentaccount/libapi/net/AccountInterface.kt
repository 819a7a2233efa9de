/*
 * Declares the Retrofit endpoints of the passport account service: profile read and update,
 * third-party account list and binding, the email code flows, account logoff and sign-out. Each
 * method returns a RealCall typed to the parsed body. Form posts use @FormUrlEncoded, so each
 * @Field value is sent as a named form field. Most endpoints carry @Encryption;
 * logoffSendEmailCode, logoff and signout do not. Callers reach the implementation through the
 * companion's accountInterface.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.net

import com.cyvetec.library.account.model.SignUserInfo
import com.cyvetec.library.libabroadcomponentaccount.libapi.model.ThirdAccountListResponse
import com.cyvetec.library.libabroadsocial.libapi.net.EmailLogin
import com.cyvetec.library.libabroadsocial.libapi.net.LoginResponse
import com.cyvetec.library.net.call.RealCall
import com.cyvetec.library.net.encrption.Encryption

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 认证相关接口服务
 */
interface AccountInterface {

    /**
     * 获取用户的基本信息
     */
    @GET("v2/passport/user/me")
    @Encryption()
    fun userInfo(): RealCall<SignUserInfo?>

    /**
     * 更新用户信息
     *
     * @param avatarUrl 新的头像
     * @param nickname 新的昵称
     * @param gender 新的性别
     * @param birthday 新的生日
     */
    @POST("v2/passport/user/update")
    @FormUrlEncoded
    @Encryption()
    fun updateUser(
        @Field("nickname") nickname: String,
        @Field("avatar_url") avatarUrl: String,
        @Field("gender") gender: String,
        @Field("birthday") birthday: String,
    ): RealCall<AccountBaseModel?>

    /**
     * 获取三方账号列表
     */
    @GET("v2/passport/oauth/list")
    @Encryption()
    fun thirdAccounts(): RealCall<ThirdAccountListResponse>

    /**
     * 发送验证码
     *
     * @param email 邮箱
     * @param reason 验证类型
     */
    @POST("v2/passport/email/send_code")
    @FormUrlEncoded
    @Encryption()
    fun sendEmailCode(
        @Field("email") email: String, @Field("reason") reason: String
    ): RealCall<AccountBaseModel?>

    /**
     * Posts the email and code as form fields. The reply parses into CheckEmailCode, the same
     * model that bindEmail returns.
     */
    @POST("v2/passport/email/check_code")
    @FormUrlEncoded
    @Encryption()
    fun checkCode(
        @Field("email") email: String, @Field("code") code: String
    ): RealCall<CheckEmailCode?>

    /**
     * Email, code and the new password go together in one form, and the reply is a generic
     * AccountBaseModel.
     */
    @POST("v2/passport/reset_password/by_email")
    @FormUrlEncoded
    @Encryption()
    fun resetPassword(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("password") password: String,
    ): RealCall<AccountBaseModel?>

    /**
     * Unlike signUpOrIn, this call also sends a password, and its reply parses into EmailLogin
     * rather than LoginResponse.
     */
    @POST("v2/passport/email/signup")
    @FormUrlEncoded
    @Encryption()
    fun emailSignup(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("password") password: String,
    ): RealCall<EmailLogin?>

    /**
     * Only email and code are sent, with no password.
     */
    @POST("v2/passport/email/signup_or_signin")
    @FormUrlEncoded
    @Encryption()
    fun signUpOrIn(
        @Field("email") email: String, @Field("code") code: String
    ): RealCall<LoginResponse?>

    /**
     * 绑定邮箱
     */
    @POST("v2/passport/user/bind_email")
    @FormUrlEncoded
    @Encryption()
    fun bindEmail(
        @Field("email") email: String, @Field("code") code: String
    ): RealCall<CheckEmailCode?>

    /**
     * 发送账号注销的验证码
     */
    @POST("v2/passport/account/send/logoff/email_code")
    fun logoffSendEmailCode(): RealCall<Any?>

    /**
     * 注销账号
     */
    @POST("v2/passport/account/logoff")
    fun logoff(): RealCall<Any?>

    /**
     * 绑定第三方账户
     *
     * @param oauthProvider 第三方登陆提供商
     * @param oauthToken 第三方 token
     * @param oauthUid 第三方用户 id
     * @param oauthAppId 第三方应用 id
     */
    @POST("v2/passport/oauth/bind")
    @FormUrlEncoded
    @Encryption()
    fun oauthBind(
        @Field("oauth_provider") oauthProvider: String,
        @Field("oauth_token") oauthToken: String,
        @Field("oauth_uid") oauthUid: String,
        @Field("oauth_app_id") oauthAppId: String,
    ): RealCall<ThirdAccountListResponse.ThirdAccount?>

    /**
     * 取消绑定三方账户
     *
     * @param oauthProvider 第三方登陆代码
     */
    @POST("v2/passport/oauth/unbind")
    @FormUrlEncoded
    @Encryption()
    fun oauthUnBind(@Field("oauth_provider") oauthProvider: String): RealCall<AccountBaseModel>

    /**
     * 退出登录
     */
    @GET("/v1/account/signout")
    fun signout(): RealCall<AccountBaseModel>

    /**
     * Unlike the other endpoints, signout's path begins with a slash. Under Retrofit's URL
     * resolution, it is taken from the host root instead of being appended to any path in the base
     * URL.
     */
    companion object {
        // The implementation is created once, on first access, through RestClient.create. The base
        // URL is read at that moment, so this cached instance never sees a base URL that changes
        // later.
        val accountInterface: AccountInterface by lazy {
            RestClient.create(AccountInterface::class.java)
        }
    }
}
