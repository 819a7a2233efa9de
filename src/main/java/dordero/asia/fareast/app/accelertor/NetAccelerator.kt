/*
 * Forwards start and stop to a lazily obtained inner accelerator, which is the ECdnAccelerator
 * object. Each call does nothing if the lazy lookup returns null.
 */
package dordero.asia.fareast.app.accelertor

import com.cyvetec.library.base.utils.LazyObject

import dordero.asia.fareast.app.accelertor.ecdn.ECdnAccelerator

class NetAccelerator : INetAccelerator {

    private val innerAccelerator = object : LazyObject<INetAccelerator>() {
        override fun onInit(): INetAccelerator? {
            return ECdnAccelerator
        }
    }

    override fun start() {
        innerAccelerator.get()?.start()
    }

    override fun stop() {
        innerAccelerator.get()?.stop()
    }
}
