package com.cyvetec.library.libabroadsocial.libapi.net

import com.cyvetec.library.net.call.RealCall
import com.cyvetec.library.net.encrption.Encryption

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Sign-in calls of QuickLoginManager: with a third-party token, or with an email and its code.
 */
interface QuickLoginInterface {

    @POST("v2/passport/oauth/signin")
    @FormUrlEncoded
    @Encryption()
    fun oauthSignIn(
        @Field("oauth_provider") oauthProvider: String,
        @Field("oauth_token") oauthToken: String,
        @Field("oauth_uid") oauthUid: String,
        @Field("oauth_app_id") oauthAppId: String,
    ): RealCall<LoginResponse?>

    @POST("v2/passport/email/signup_or_signin")
    @FormUrlEncoded
    @Encryption()
    fun emailSignIn(
        @Field("email") email: String, @Field("code") code: String
    ): RealCall<LoginResponse?>

    companion object {
        val instance: QuickLoginInterface by lazy {
            RestClient.create(QuickLoginInterface::class.java)
        }
    }
}
