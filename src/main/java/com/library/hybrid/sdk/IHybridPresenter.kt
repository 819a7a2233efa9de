package com.library.hybrid.sdk

/**
 * The page side of a hybrid (web) screen, handed to the handlers the page's JS calls. Pages
 * extend it (HybridPagePresenter) with what they offer.
 */
abstract class IHybridPresenter
