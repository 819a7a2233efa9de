/*
 * Maps login-flow step tags to new fragments and tracks the current tag, which starts at LOGIN.
 * REGISTER and BIND_EMAIL both build InputEmailFragment and differ only in the source string they
 * pass. LOGOFF reuses the email-code fragment, preloaded with the stored email.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.controller

import androidx.fragment.app.Fragment
import com.cyvetec.library.arch.StepFragmentActivityDelegate
import com.cyvetec.library.libabroadcomponentaccount.libapi.db.AccountSharePrefUtil
import com.cyvetec.library.libabroadcomponentaccount.libapi.fragment.InputEmailCodeFragment
import com.cyvetec.library.libabroadcomponentaccount.libapi.fragment.InputEmailFragment
import com.cyvetec.library.libabroadcomponentaccount.libapi.fragment.LoginFragment
import com.cyvetec.library.libabroadcomponentaccount.libapi.fragment.ThirdAccountBindingFragment

open class LoginParamsDelegate : StepFragmentActivityDelegate() {
	private var currentTag = CMConstant.LoginType.LOGIN.type
	override fun getCurrentTag(): String {
		return currentTag
	}

	/**
	 * Only updates the field; it does not show a fragment by itself.
	 */
	fun setCurrentTag(tag: String) {
		this.currentTag = tag
	}

	/**
	 * Returns a new instance on every call. Unknown tags, such as "foo", fall back to
	 * LoginFragment instead of failing.
	 */
	override fun createFragment(fragmentTag: String) : Fragment {
		return when(fragmentTag) {
			CMConstant.LoginType.LOGIN.type -> {
				LoginFragment()
			}
			CMConstant.LoginType.REGISTER.type -> {
				val fragment = InputEmailFragment()
				fragment.setSource("register_signin")
				fragment
			}
			CMConstant.LoginType.BIND_EMAIL.type -> {
				val fragment = InputEmailFragment()
				fragment.setSource("email_bind")
				fragment
			}
			CMConstant.LoginType.INPUT_EMAIL_CODE.type -> {
				InputEmailCodeFragment()
			}
			CMConstant.LoginType.LOGOFF.type -> {
				val fragment = InputEmailCodeFragment("logoff")
				// Reads the email when the fragment is created, so it uses whatever value is
				// stored at that moment.
				fragment.email = AccountSharePrefUtil.getEmail()
				fragment
			}
			CMConstant.LoginType.THIRD_ACCOUNT_BINDING.type -> {
				ThirdAccountBindingFragment()
			}
			else -> LoginFragment()
		}
	}
}
