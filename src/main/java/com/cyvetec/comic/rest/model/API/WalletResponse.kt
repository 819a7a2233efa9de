package com.cyvetec.comic.rest.model.API

import com.cyvetec.comic.rest.model.Wallet
import com.cyvetec.library.net.model.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Answer of /v2/kb/wallet: the user's coin wallet.
 */
class WalletResponse(
    @SerializedName("wallet")
    var wallet: Wallet? = null
) : BaseModel()
