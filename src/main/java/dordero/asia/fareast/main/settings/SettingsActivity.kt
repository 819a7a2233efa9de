/*
 * Hosts SettingsFragment: it sets the layout and toolbar title, then puts a new fragment instance
 * into content_main through AopFragmentUtil.commit.
 */
package dordero.asia.fareast.main.settings

import android.os.Bundle

import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.dordero.northus.eng.R

import dordero.asia.fareast.crash.aop.AopFragmentUtil

class SettingsActivity : AbroadBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        initToolbar(this, getString(R.string.settings))
        val settingsFragment = SettingsFragment.newInstance()
        // replace removes any fragment already in content_main, so this container holds only one
        // settings fragment.
        AopFragmentUtil.commit(supportFragmentManager.beginTransaction().replace(R.id.content_main, settingsFragment))
    }
}
