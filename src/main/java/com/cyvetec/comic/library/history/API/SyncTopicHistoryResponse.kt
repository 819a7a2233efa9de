package com.cyvetec.comic.library.history.API

import com.cyvetec.library.net.model.BaseModel

/**
 * The server's answer to a read history upload (/v2/topic/history/sync): its status only.
 */
class SyncTopicHistoryResponse : BaseModel()
