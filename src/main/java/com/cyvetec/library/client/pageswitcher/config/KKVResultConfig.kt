package com.cyvetec.library.client.pageswitcher.config

import com.cyvetec.library.client.pageswitcher.api.KKResultConfig

/**
 * What the result state (KKVResultState) shows: the kind of result (its picture), a title, a
 * description, an optional image URL in place of the picture, and a button with its action.
 */
class KKVResultConfig : KKResultConfig() {

    /** One of KKVResultState's STATE_* kinds. */
    var resultType: Int = 0
    var title: String? = null
    var description: String? = null
    var showImage: Boolean = true
    var imageUrl: String? = null
    var buttonText: String? = null
    var buttonAction: (() -> Unit)? = null
    var showSecondButton: Boolean = false
    var secondButtonAction: (() -> Unit)? = null

    class Builder {
        private val config = KKVResultConfig()

        fun resultType(resultType: Int) = apply { config.resultType = resultType }

        fun title(title: String?) = apply { config.title = title }

        fun description(description: String?) = apply { config.description = description }

        fun showImage(showImage: Boolean) = apply { config.showImage = showImage }

        fun imageUrl(imageUrl: String?) = apply { config.imageUrl = imageUrl }

        fun buttonText(buttonText: String?) = apply { config.buttonText = buttonText }

        fun buttonAction(buttonAction: (() -> Unit)?) = apply { config.buttonAction = buttonAction }

        fun build(): KKVResultConfig = config
    }
}
