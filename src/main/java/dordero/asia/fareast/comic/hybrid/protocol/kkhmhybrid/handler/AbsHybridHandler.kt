/*
 * Common base for hybrid handlers. Its constructors default the permission level to SECURITY and
 * the thread mode to 0 unless a subclass passes one of them.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.client.library.page.api.presenter.HybridPagePresenter
import com.library.hybrid.sdk.HybridPresenter
import com.library.hybrid.sdk.LifeCycleEventHandler
import com.library.hybrid.sdk.permission.PermissionLevel

abstract class AbsHybridHandler : LifeCycleEventHandler {
    /**
     * A lateinit property: reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @HybridPresenter
    protected lateinit var presenter: HybridPagePresenter

    protected constructor() : super(PermissionLevel.SECURITY, 0)

    protected constructor(permissionLevel: PermissionLevel) : super(permissionLevel, 0)

    protected constructor(threadMode: Int) : super(PermissionLevel.SECURITY, threadMode)
}
