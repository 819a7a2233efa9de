package com.cyvetec.library.libabroadcomponentaccount.libapi.net

import com.cyvetec.library.net.model.BaseModel

/**
 * Answer of an email-code check (check_code, bind_email).
 */
class CheckEmailCode : BaseModel()
