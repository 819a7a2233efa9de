package com.cyvetec.library.pay.api

import android.content.Intent

/**
 * Takes the intents that come back to the pay host activity (a store app returning, or an
 * activity result) for the channel that started the payment.
 */
interface IntentProcessor {
    fun handleNewIntent(intent: Intent?)

    fun handleActivityResultIntent(requestCode: Int, resultCode: Int, intent: Intent)
}
