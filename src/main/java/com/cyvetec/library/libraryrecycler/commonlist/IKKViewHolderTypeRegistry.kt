/*
 * Declares a provider type that adds no members to IProvider.
 */
package com.cyvetec.library.libraryrecycler.commonlist

import com.cyvetec.android.arouter.facade.template.IProvider

interface IKKViewHolderTypeRegistry : IProvider
