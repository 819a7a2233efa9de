/*
 * Implements the quick-login platform for Google. login stores the listener and launches the
 * Google TransferActivity, which reports its result back through that stored listener. logout
 * builds a Google client and signs it out.
 */
package com.cyvetec.library.libabroadsocial.libgoogle

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.cyvetec.library.libabroadsocial.libapi.api.ILoginListener
import com.cyvetec.library.libabroadsocial.libapi.api.IQuickLoginPlatform

class GoogleQuickLoginPlatform : IQuickLoginPlatform {

    override fun login(
        context: Context,
        appId: String?,
        redirectUrl: String?,
        listener: ILoginListener?
    ) {
        // This must be set before the activity starts, because the activity reads it when the
        // sign-in result comes back.
        ILoginListenerManager.listener = listener
        context.startActivity(Intent(context, TransferActivity::class.java))
    }

    override fun logout(activity: Activity) {
        // These options match the ones the transfer activity uses when signing in.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.web_client_id))
            .requestEmail()
            .build()
        val googleSignInClient = GoogleSignIn.getClient(activity, gso)
        googleSignInClient.signOut()
            .addOnCompleteListener(activity) {
            }
    }
}
