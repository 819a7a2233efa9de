package com.cyvetec.comic.rest.model

import com.cyvetec.library.net.model.BaseModel

/**
 * The wallet's activity (promotion) answer, handed to wallet listeners.
 */
class WalletActivityResponse : BaseModel()
