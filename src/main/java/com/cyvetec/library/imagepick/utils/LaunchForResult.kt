package com.cyvetec.library.imagepick.utils

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Starts intent from activity (a FragmentActivity) and hands its result to callback once, through
 * a headless fragment added for this one request.
 */
fun launchIntentForResult(intent: Intent, activity: ComponentActivity, callback: (ActivityResult) -> Unit) {
    val fragmentActivity = activity as? FragmentActivity
        ?: throw IllegalArgumentException("launchIntentForResult needs a FragmentActivity")
    val fragment = ResultFragment()
    fragment.intent = intent
    fragment.callback = callback
    // Callers may ask from a worker thread (a web page's bridge handlers); fragments are added on the UI thread.
    fragmentActivity.runOnUiThread {
        fragmentActivity.supportFragmentManager.beginTransaction()
            .add(fragment, ResultFragment.TAG + System.nanoTime())
            .commitNow()
    }
}

internal class ResultFragment : Fragment() {
    var intent: Intent? = null
    var callback: ((ActivityResult) -> Unit)? = null
    private var started = false

    override fun onStart() {
        super.onStart()
        val pending = intent ?: return
        if (!started) {
            started = true
            startActivityForResult(pending, REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE) return
        val listener = callback
        callback = null
        intent = null
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        listener?.invoke(ActivityResult(resultCode, data))
    }

    companion object {
        const val TAG = "image_pick_result_"
        private const val REQUEST_CODE = 0x1A2B
    }
}
