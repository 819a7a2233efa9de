/*
 * Lets the user edit a nickname and returns it to the screen that opened this one. The current
 * name arrives in the "nick_name" extra. A text watcher enables the submit button only while the
 * length is valid. Tapping submit returns the field's text under the same key with result code
 * 10002, then closes the page.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.cyvetec.library.libabroadcomponentaccount.libapi.R
import com.cyvetec.library.libabroadcomponentaccount.libapi.view.AccountEditText
import com.cyvetec.library.libabroadcomponentaccount.libapi.view.AccountKKButton

class EditNickNameActivity : AbroadBaseActivity() {

    private var mBTSubmit: AccountKKButton? = null
    private var mEDNickName: AccountEditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_activity_edit_nick_name)
        initToolbar()

        title = getString(R.string.account_edit_nick_name)
        mBTSubmit = findViewById(R.id.mBTSubmit)
        mEDNickName = findViewById(R.id.mEDNickName)
        mEDNickName?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Submitting is only allowed for nicknames of 3 to 19 characters
                    val length = s?.length ?: 0
                    // The bounds are inclusive. "Bob" (3) enables the button, while an empty field
                    // or a 20-character name disables it. Null text counts as length 0.
                    if (3 <= length && length <= 19) {
                        mBTSubmit?.enable()
                    } else {
                        mBTSubmit?.disable()
                    }
                }

                override fun afterTextChanged(s: Editable?) {}

            })
        }

        // The watcher is attached before this call, so setText also runs it and the button starts
        // in the state that matches the incoming name. With no extra, the field is empty and the
        // button is disabled.
        mEDNickName?.setText(intent.getStringExtra("nick_name"))

        mBTSubmit?.setClick {
            val data = Intent()
            data.putExtra("nick_name", mEDNickName?.text?.toString())
            // The caller must check for code 10002 and read the name from the returned Intent's
            // "nick_name" extra.
            setResult(10002, data)
            finish()
        }

    }

    fun getSubmitButton(): AccountKKButton? {
        return mBTSubmit
    }

    fun getNickNameEditText(): AccountEditText? {
        return mEDNickName
    }
}
