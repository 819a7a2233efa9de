/*
 * Abstract base adapter that joins the arch adapter with the ChildRecyclerView accessor contract.
 */
package com.cyvetec.librarysearch.result.mixed

import com.cyvetec.library.arch.base.BaseDataProvider
import com.cyvetec.library.arch.rv.BaseArchAdapter

abstract class BaseCeilingAdapter<T : BaseDataProvider> : BaseArchAdapter<T>(), IBaseCeilingAdapter
