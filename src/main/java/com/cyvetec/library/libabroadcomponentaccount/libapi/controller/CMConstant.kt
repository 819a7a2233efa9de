/*
 * Step tags for the login flow. Each type string is the fragment tag that LoginParamsDelegate maps
 * to a fragment.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.controller

object CMConstant {
	/**
	 * 登录步骤
	 */
	enum class LoginType(val type: String) {
		LOGIN("login"),
		REGISTER("register"),
		INPUT_EMAIL_CODE("input_email_code"),
		THIRD_ACCOUNT_BINDING("third_account_binding"),
		BIND_EMAIL("bind_email"),
		LOGOFF("logoff")
	}
}
