package com.cyvetec.comic.rest.model.API

import com.cyvetec.library.net.model.BaseModel

/**
 * Answer of v2/kb/assign_available (bonus coins and when they expire). Nothing reads its content.
 */
class AssignRecordResponse : BaseModel()
