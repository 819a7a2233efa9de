package com.dordero.asia.fareast.common.appsflyer

import java.util.Locale

/**
 * The click event of a home module, named after its title: "New Releases" gives
 * "af_new_releases_click".
 */
fun buildAfClickEvent(moduleTitle: String): String {
    val name = moduleTitle.trim().lowercase(Locale.US).replace(Regex("[^a-z0-9]+"), "_").trim('_')
    return "af_${name}_click"
}
