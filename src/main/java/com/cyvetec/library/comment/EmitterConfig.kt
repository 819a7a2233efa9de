/*
 * Holds the Intent extra key names for emitter data; CommentEmitterLauncher stores the param under
 * the dialog key. @JvmStatic lets Java call the getters on the class.
 */
package com.cyvetec.library.comment

class EmitterConfig {

    companion object {

        private val TEXT_KEY = "text"
        private val DIALOG_PARAM_KEY = "emitter_dialog_param"
        private val MENTION_USERS_KEY = "mention_users"


        @JvmStatic
        fun getTextKey(): String {
            return TEXT_KEY
        }
        @JvmStatic
        fun getDialogParamKey(): String {
            return DIALOG_PARAM_KEY
        }
        @JvmStatic
        fun getMentionUsersKey(): String {
            return MENTION_USERS_KEY
        }
    }
}
