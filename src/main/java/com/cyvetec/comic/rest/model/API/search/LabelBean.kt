package com.cyvetec.comic.rest.model.API.search

import com.cyvetec.library.net.model.BaseModel

/** Search label models; LabelHitBean is a result's hot-label card (MixedContentBean.hotLabelCard). */
class LabelBean : BaseModel() {
    class LabelHitBean : BaseModel()
}
