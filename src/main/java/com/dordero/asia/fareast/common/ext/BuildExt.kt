package com.dordero.asia.fareast.common.ext

/**
 * Check current build type is release
 *
 * @return always true in this build
 */
fun isReleaseBuild(): Boolean = true

/**
 * Check current build type is debug
 *
 * @return always false in this build
 */
fun isDebugBuild(): Boolean = false

/**
 * Check current build is the English (overseas) one, which lays out its screens with the en_ layouts
 *
 * @return always true in this build
 */
fun isEnBuild(): Boolean = true
