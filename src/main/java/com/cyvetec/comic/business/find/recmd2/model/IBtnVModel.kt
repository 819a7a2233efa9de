package com.cyvetec.comic.business.find.recmd2.model

/**
 * A card-group button as the find page acts on it: ButtonViewModel, or the AfterButton that takes
 * its place once shown.
 */
interface IBtnVModel {
    /** 3 changes the batch, 7 opens the module's page. */
    val buttonStatus: Int?
    val text: String?
    val hitParam: HashMap<String, String>?
    val actionViewModel: ActionViewModel?
}
