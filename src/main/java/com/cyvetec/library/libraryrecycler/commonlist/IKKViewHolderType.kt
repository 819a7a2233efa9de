package com.cyvetec.library.libraryrecycler.commonlist

/**
 * A kind of row of a [CommonListAdapter]; the creator registered as [IKKViewHolderTypeCreator]
 * builds the holder for it.
 */
interface IKKViewHolderType
