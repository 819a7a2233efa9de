/*
 * Treats a flag as showable only when it is non-null and its name is neither null nor empty.
 */
@file:JvmName("PostFlagKt")

package com.cyvetec.community.bean.local

fun PostFlag?.isValid(): Boolean {
    return this != null && !this.name.isNullOrEmpty()
}
