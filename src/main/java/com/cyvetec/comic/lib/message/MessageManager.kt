/*
 * Opens the message list screen from the given context, and sends the all-read request by calling
 * execute on what allRead returns.
 */
package com.cyvetec.comic.lib.message

import android.content.Context
import android.content.Intent
import com.cyvetec.comic.lib.message.net.ComicInterface
import com.cyvetec.comic.lib.message.ui.MsgListActivity

object MessageManager {

    fun openMessageList(context: Context) {
        val intent = Intent(context, MsgListActivity::class.java)
        context.startActivity(intent)
    }

    fun markAllRead() {
        ComicInterface.getInstance().allRead().execute()
    }
}
