/*
 * Hosts the message notification list. It sets the layout and toolbar title, then places a
 * MessageNotiFragment in the content container.
 */
package com.cyvetec.comic.lib.message.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.cyvetec.comic.lib.message.R
import com.cyvetec.comic.lib.message.fragment.MessageNotiFragment
import com.cyvetec.library.base.utils.ResourcesUtils
import dordero.asia.fareast.crash.aop.AopFragmentUtil

class MsgListActivity : AbroadBaseActivity() {

    private val fragment: Fragment? by lazy { MessageNotiFragment.newInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.message_msg_list)
        initToolbar(ResourcesUtils.getString(R.string.my_msg_noti))

        // After a configuration change the fragment manager restores the earlier fragment into
        // R.id.content. A new one is added only when none is found there, so the list is not added
        // twice.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) fragment?.let {
            AopFragmentUtil.commit(
                supportFragmentManager.beginTransaction()
                    .add(R.id.content, it)
            )
        }
    }
}
