package com.cyvetec.pay.tripartie.param

/**
 * The page a recharge runs on: the recharge centre, the comic pay layer, or the comic's bulk-buy
 * offer.
 */
enum class RechargePage {
    RECHARGE_CENTER,
    COMIC_LAYER,
    COMIC_CENTER
}
