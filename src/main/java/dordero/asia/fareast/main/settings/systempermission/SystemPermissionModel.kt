/*
 * Holds one or more permission names with a title and description, set through chained calls on
 * the instance that of returns.
 */
package dordero.asia.fareast.main.settings.systempermission

/**
 *
 * 系统权限管理
 */
class SystemPermissionModel private constructor(val permissions: List<String>) {
    /**
     * Only withTitle and withDesc can set these. They stay null until called, and the adapter then
     * shows them as empty text.
     */
    var title: String? = null //标题
        private set
    var desc: String? = null //描述
        private set

     /**
      * Returns the same instance so the calls can be chained after of.
      */
     fun withTitle(title: String): SystemPermissionModel {
        this.title = title
        return this
    }

    fun withDesc(desc: String): SystemPermissionModel {
        this.desc = desc
        return this
    }

    companion object {
        /**
         * Copies the vararg into a list. Calling it with no arguments gives an empty list, which
         * the adapter shows as not granted.
         */
        fun of(vararg permission: String): SystemPermissionModel {
            return SystemPermissionModel(permission.toList())
        }
    }
}
