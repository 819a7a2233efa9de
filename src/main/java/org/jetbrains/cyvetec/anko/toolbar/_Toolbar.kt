package org.jetbrains.cyvetec.anko.toolbar

import androidx.appcompat.widget.Toolbar

/**
 * Protected no-argument constructor, so only subclasses can create instances.
 */
open class _Toolbar protected constructor() : Toolbar(null)
