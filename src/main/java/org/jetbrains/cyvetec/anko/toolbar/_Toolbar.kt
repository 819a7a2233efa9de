/*
 * Open Toolbar subclass that adds no members and only takes a Context.
 */
package org.jetbrains.cyvetec.anko.toolbar

import android.content.Context
import androidx.appcompat.widget.Toolbar

open class _Toolbar(ctx: Context) : Toolbar(ctx)
