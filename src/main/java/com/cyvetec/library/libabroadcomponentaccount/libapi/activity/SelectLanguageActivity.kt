/*
 * Shows the current language, lets the user pick one from a fixed list in a bottom menu, and on
 * submit closes the screen and asks AccountManager to refresh user info. Tapping the select layout
 * builds the menu from languages, checking the entry equal to language; picking an item stores it
 * in language and rewrites the label. The choice lives only in the language field, and the submit
 * path shown here does not pass it on.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.R
import com.cyvetec.library.libabroadcomponentaccount.libapi.view.AccountKKButton
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.library.ui.halfscreen.KKBottomMenuDialog
import com.cyvetec.library.ui.halfscreen.KKHalfScreenDialog

class SelectLanguageActivity : AbroadBaseActivity() {
	private var submitButton: AccountKKButton? = null
	private var languageText: KKTextView? = null
	private var selectLayout: ConstraintLayout? = null

	/**
	 * Default choice. It must equal one of the languages entries exactly, or no menu item is shown
	 * as checked.
	 */
	var language: String = "繁體中文"
	private val languages = arrayListOf("简体中文", "繁體中文", "English", "shqip, gjuha shqipe")

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.setContentView(R.layout.account_activity_select_language)
		this.initToolbar()
		title = getString(R.string.account_select_language)

		submitButton = findViewById(R.id.mBTSubmit)
		languageText = findViewById(R.id.mTVLanguage)
		selectLayout = findViewById(R.id.mCVSelect)
		selectLayout?.setOnClickListener {
			showLanguageDialog()
		}

		// 初始化状态
		submitButton?.initState()

		// 完成操作
		submitButton?.setClick {
			finishAndExit()
		}
	}

	/**
	 * finish() only schedules closing the screen, so the refresh call below still runs within this
	 * call.
	 */
	private fun finishAndExit() {
		this.finish()
		AccountManager.refreshUserInfo()
	}

	private fun updateLanguageText() {
		this.languageText?.text = this.language
	}

	private fun showLanguageDialog() {
		val items = arrayListOf<KKBottomMenuDialog.MenuItem>()
		languages.forEach {
			// The fifth argument marks the item matching the current language as checked. The
			// listener captures it, the item's own text, so picking an item writes that exact
			// string into language and then updates the label.
			items.add(KKBottomMenuDialog.MenuItem(it, 0, true, false, this.language == it, null, false, null, listener = { _ ->
				this.language = it
				updateLanguageText()
				true
			}))
		}

		// A new dialog is built on every tap, so the checked item always reflects the language
		// value at that moment.
		KKBottomMenuDialog.builder(this)
			.setMenuItems(items)
			.setTitle(KKHalfScreenDialog.createTitle(getString(R.string.account_choice_language)))
			.setCancelable(false)
			.show()
	}
}
