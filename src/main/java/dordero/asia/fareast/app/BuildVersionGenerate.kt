/*
 * Supplies a fixed version code, callable from Java as a static method.
 */
package dordero.asia.fareast.app

/**
 *  版本管理类
 */
class BuildVersionGenerate {
    companion object {

        @JvmStatic
        fun getVersionCode(): Int {
            return 107003
        }
    }
}
