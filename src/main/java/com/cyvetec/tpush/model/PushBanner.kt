package com.cyvetec.tpush.model

import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * The banner a push carries in its link's "banner_info" query parameter: JSON of the action the
 * push opens (action_type, target_id, target_title, hybrid_url, ...).
 */
class PushBanner : ParcelableNavActionModel()
