package com.cyvetec.navigation.comic

import com.cyvetec.navigation.model.AbstractNavActionModel

/**
 * Helpers about navigation actions that lead to a comic.
 */
object ComicActionUtils {

    /**
     * Action types 3 (a comic) and 68 (a comic inside its topic) open a comic.
     */
    @JvmStatic
    fun isComicAction(model: AbstractNavActionModel?): Boolean {
        val type = model?.getActionType() ?: return false
        return type == 3 || type == 68
    }
}
