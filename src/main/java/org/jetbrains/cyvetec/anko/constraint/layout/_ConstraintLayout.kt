package org.jetbrains.cyvetec.anko.constraint.layout

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Open, with only the Context constructor, so callers can subclass it.
 */
open class _ConstraintLayout(ctx: Context) : ConstraintLayout(ctx)
