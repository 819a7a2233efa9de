package com.library.hybrid.sdk.permission

/**
 * How far a hybrid handler trusts the calling page: OPEN handlers answer any page, SECURITY
 * handlers only pages whose check granted them.
 */
enum class PermissionLevel {
    OPEN,
    SECURITY
}
