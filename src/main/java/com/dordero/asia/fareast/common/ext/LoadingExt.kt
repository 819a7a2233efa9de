package com.dordero.asia.fareast.common.ext

import android.app.Activity
import androidx.fragment.app.Fragment
import com.dordero.asia.fareast.common.loading.EnKKLoadingBuilder
import com.cyvetec.library.ui.loading.IKKLoading

/**
 * Fragment extension to display a loading indicator, with an optional title.
 *
 * This function simplifies showing a loading indicator by leveraging the `EnKKLoadingBuilder`.
 * It automatically uses the Fragment's context and returns the shown `IKKLoading` instance,
 * allowing for further control, such as dismissal.
 *
 * @param title The optional text to display alongside the loading indicator. Defaults to `null`.
 * @param cancelable A boolean flag to set if the loading can be canceled by the user. Defaults to `true`.
 * @return An `IKKLoading` instance that can be used to control the loading view (e.g., dismiss it). Returns `null` if the fragment's context is not available.
 */
fun Fragment.showLoading(title: String? = null, cancelable: Boolean = true): IKKLoading? {
    // The context is null while the fragment is not attached. In that case nothing is shown and
    // null is returned, so callers must handle it.
    return context?.let {
        EnKKLoadingBuilder.NormalLoadingBuilder(it)
            .setTitle(title)
            .setCancelable(cancelable)
            .show()
    }
}


/**
 * Activity extension to display a loading indicator.
 *
 * This method simplifies the process of showing a loading indicator by using the
 * `EnKKLoadingBuilder` under the hood. It returns the `IKKLoading` instance, allowing
 * the caller to further manage the loading state (e.g., dismiss it).
 *
 * @param title The text to be displayed alongside the loading indicator. Defaults to `null`.
 * @param cancelable A boolean indicating whether the loading can be canceled by the user. Defaults to `true`.
 * @return An `IKKLoading` instance, which can be used to dismiss the loading view later.
 */
fun Activity.showLoading(title: String? = null, cancelable: Boolean = true): IKKLoading {
    // An Activity is itself a Context, so this always shows the loading and returns a non-null
    // handle. Callers should keep that handle to dismiss the loading.
    return EnKKLoadingBuilder.NormalLoadingBuilder(this)
        .setTitle(title)
        .setCancelable(cancelable)
        .show()
}
