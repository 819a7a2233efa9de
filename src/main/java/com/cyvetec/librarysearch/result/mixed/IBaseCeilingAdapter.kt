/*
 * Contract for adapters that must hand out their ChildRecyclerView instance.
 */
package com.cyvetec.librarysearch.result.mixed

import com.cyvetec.librarysearch.view.widget.ChildRecyclerView

interface IBaseCeilingAdapter {
    fun getChildRecyclerView(): ChildRecyclerView
}
