/*
 * Holds the string keys for content exposure and click track fields. Each constant's value is the
 * literal key name, so renaming a constant leaves the key unchanged, while editing a value changes
 * the key every user of it gets.
 */
package com.cyvetec.track.horadric

object ContentExposureInfoKey {
    const val IN_ITEM_POS = "InItemPos"

    const val CONTENT_ID = "ContentId"
    const val CONTENT_NAME = "ContentName"
    const val CONTENT_TYPE = "ContentType"
    const val LABEL_IDS = "LabelIds"
    const val EXT_MAP = "ExtMap"
    const val REC_MAP = "RecMap"
    const val FEED_TYPE = "FeedType"
    const val CLICK_BIZ_TYPE = "ClickBizType"
    const val RELATED_CONTENT_NAME = "RelatedContentName"
    const val RELATED_CONTENT_ID = "RelatedContentID"

    const val CLK_ITEM_TYPE = "ClkItemType"

    const val Element_Name = "ElementName"
    const val Element_Show_Text = "ElementShowText"

    /**
     * The HL_ keys form a base set and a "_1" set for module position, type and title, plus a
     * submodule set; the "_1" values differ only by that suffix.
     */
    const val HL_MODULE_POS: String = "HL_ModulePos"
    const val HL_MODULE_TYPE: String = "HL_ModuleType"
    const val HL_MODULE_TITLE: String = "HL_ModuleTitle"
    const val HL_MODULE_POS_1: String = "HL_ModulePos_1"
    const val HL_MODULE_TYPE_1: String = "HL_ModuleType_1"
    const val HL_MODULE_TITLE_1: String = "HL_ModuleTitle_1"
    const val HL_SUBMODULE_POS: String = "HL_SubModulePos"
    const val HL_SUBMODULE_TYPE: String = "HL_SubModuleType"
    const val HL_SUBMODULE_TITLE: String = "HL_SubModuleTitle"
    const val CUR_PAGE: String = "CurPage"

}
