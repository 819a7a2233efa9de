/*
 * Handles the customised share-list response. It always closes the loading dialog first. On
 * success it opens sharing with the first entry's image, indication text and button text.
 */
package com.cyvetec.library.libtopicdetail.vm

import android.content.Context
import com.cyvetec.library.libtopicdetail.bean.CustomizeShareListResponse
import com.cyvetec.library.libtopicdetail.util.ShareUtil
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.ui.loading.IKKLoading

class ShareListCallback(private val loading: IKKLoading, private val context: Context) : UiCallBack<CustomizeShareListResponse> {
    override fun onSuccessful(response: CustomizeShareListResponse) {
        handleShareList(response)
    }

    /**
     * Failure only closes the loading dialog, and no message is shown here.
     */
    override fun onFailure(exception: NetException) {
        loading.dismiss()
    }


    private fun handleShareList(response: CustomizeShareListResponse) {
        loading.dismiss()
        val customizeShareList = response.list
        // A null or empty list ends after the dismiss with nothing shared, and entries after the
        // first are ignored.
        if (customizeShareList != null && customizeShareList.size != 0) {
            val imageUrl = customizeShareList[0].imageUrl
            val indicationTxt = customizeShareList[0].indicationTxt
            val buttonTxt = customizeShareList[0].buttonTxt
            ShareUtil.share(context, imageUrl, indicationTxt, buttonTxt)
        }
    }
}
