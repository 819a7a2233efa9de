// Stand-in for Google Sign-In's GoogleSignInClient (com.google.android.gms.auth.api.signin): the
// intent that opens the sign-in screen (the stand-in GoogleSignInActivity) and sign-out.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor(
    private val context: Context,
    private val options: GoogleSignInOptions
) {

    val signInIntent: Intent
        get() = Intent(context, GoogleSignInActivity::class.java)
            .putExtra(GoogleSignInActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId)
            .putExtra(GoogleSignInActivity.EXTRA_REQUEST_EMAIL, options.requestEmail)

    /** The stand-in keeps no signed-in state, so signing out always succeeds. */
    fun signOut(): Task<Void?> = Tasks.forResult(null)
}
