// Stand-in for the Facebook SDK's CallbackManager (com.facebook): the activity forwards its
// onActivityResult here, and the manager hands the result to the callback registered for that
// request code.
package com.facebook

import android.content.Intent

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = CallbackManagerImpl()
    }
}
