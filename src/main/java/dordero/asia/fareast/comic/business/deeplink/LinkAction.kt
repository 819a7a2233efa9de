package dordero.asia.fareast.comic.business.deeplink

import com.cyvetec.navigation.model.AbstractNavActionModel

/**
 * Link action in DeepLink model.
 */
class LinkAction : AbstractNavActionModel()
