package com.cyvetec.library.libtopicdetail.widget

/**
 * What ErrorLayout shows: an icon, an optional title and subtitle, and a retry button.
 */
class ErrorBean(
    val iconRes: Int,
    val titleRes: Int? = null,
    val subTitleRes: Int? = null,
    val showButton: Boolean = true,
    val buttonText: String = "Retry"
)
