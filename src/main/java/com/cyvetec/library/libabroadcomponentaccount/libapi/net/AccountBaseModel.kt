package com.cyvetec.library.libabroadcomponentaccount.libapi.net

import com.cyvetec.library.net.model.BaseModel

/**
 * Answer of the account calls that return no data of their own: just the envelope's code and
 * message.
 */
class AccountBaseModel : BaseModel()
