// Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms.auth.api.signin): makes the
// client and reads the signed-in account from the sign-in screen's result.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    /** Status code of a sign-in the user left without choosing an account. */
    private const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignInClient(activity, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val id = data?.getStringExtra(GoogleSignInActivity.EXTRA_ID)
            ?: return Tasks.forException(ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"))
        return Tasks.forResult(
            GoogleSignInAccount(
                id,
                data.getStringExtra(GoogleSignInActivity.EXTRA_ID_TOKEN),
                data.getStringExtra(GoogleSignInActivity.EXTRA_EMAIL),
                data.getStringExtra(GoogleSignInActivity.EXTRA_DISPLAY_NAME)
            )
        )
    }
}
