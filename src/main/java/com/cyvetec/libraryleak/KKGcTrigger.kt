package com.cyvetec.libraryleak

/**
 * Asks the VM for a garbage collection, so weakly held objects that nothing else holds are
 * cleared before a watched reference is judged.
 */
interface KKGcTrigger {

    fun runGc()

    companion object {
        @JvmField
        val DEFAULT: KKGcTrigger = object : KKGcTrigger {
            override fun runGc() {
                Runtime.getRuntime().gc()
                // Gives the reference queue time to be filled before finalizers run.
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
                System.runFinalization()
            }
        }
    }
}
