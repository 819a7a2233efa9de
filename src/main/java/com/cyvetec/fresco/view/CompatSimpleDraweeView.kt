package com.cyvetec.fresco.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.cyvetec.fresco.stub.KKPipelineDraweeControllerBuilderWrapper
import com.cyvetec.library.image.callback.FetchBitmapUiCallback
import com.cyvetec.library.image.proxy.IKKSimpleDraweeView

/**
 * The base of the app's image views (KKSimpleDraweeView): an ImageView that the image loader
 * fills.
 */
open class CompatSimpleDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var controller: KKPipelineDraweeControllerBuilderWrapper? = null

    /** A fresh description of a load, to fill and pass to setController. */
    open fun getControllerBuilder(): KKPipelineDraweeControllerBuilderWrapper = KKPipelineDraweeControllerBuilderWrapper()

    /** The load set last, or null. */
    fun getController(): Any? = controller

    /**
     * Runs the load: views that take image requests get it as one, others get the decoded bitmap.
     */
    fun setController(builder: KKPipelineDraweeControllerBuilderWrapper?) {
        controller = builder
        builder ?: return
        val request = builder.buildRequest()
        if (this is IKKSimpleDraweeView) {
            request.into(this)
        } else {
            request.fetchBitmap(object : FetchBitmapUiCallback() {
                override fun onSuccess(bitmap: Bitmap) {
                    if (controller === builder) setImageBitmap(bitmap)
                }

                override fun onFailure(throwable: Throwable) {
                }
            })
        }
    }

    /**
     * Shows the image at the uri; callerContext is handed to the load's listener.
     */
    open fun setImageURI(uri: Uri?, callerContext: Any?) {
        setController(getControllerBuilder().setCallerContext(callerContext).setUri(uri).setOldController(getController()))
    }
}
