/*
 * Holds a filter entry's text and selection state. Equality, hashing and toString use only text
 * and selected, so hint, badgeCount and expanded never affect comparisons.
 */
package com.cyvetec.user.bookshelf.model

class BookShelfFilterModel(val text: String? = null, var selected: Boolean = false) {

    var hint: String? = null
    val badgeCount: Int? = null
    var expanded = false
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookShelfFilterModel) return false

        if (text != other.text) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        // selected adds 1 or 0; for example, null text with selected true gives 31 * 0 + 1 = 1.
        result = 31 * result + if (selected) 1 else 0
        return result
    }

    override fun toString(): String {
        return "BookShelfFilterModel(text=$text, isSelected=$selected)"
    }


}
