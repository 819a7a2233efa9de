/*
 * Gathers what a user nickname view shows, in a chainable form. create() makes an empty entry,
 * each setter returns that same entry so calls can be chained, and applyTo hands the finished
 * entry to a KKUserNickView through bindEntry. Most fields have public getters and private
 * setters, so outside code changes them only through the methods of this class.
 */
package com.cyvetec.pay.member.user

import com.cyvetec.comic.rest.model.API.RewardUserExtra
import com.cyvetec.library.account.api.model.User
import com.cyvetec.library.account.api.model.UserTag
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.pay.member.ui.view.KKUserNickView

class UserMemberIconShowEntry private constructor() {
    var iconCount = 3
        private set
    var title: String? = null
        private set
    var label: String? = null
        private set
    var isVisible = true
        private set
    var callback: (() -> Unit)? = null
        private set
    var nickname: String? = null
        private set
    var vipIcon: String? = null
        private set
    var isVip: Boolean = false
        private set
    private var user: User? = null
    private var isHasBadge = false
    var isHighlighted = false
        private set
    var descriptions: List<String>? = null
        private set
    var userTags: List<UserTag>? = null
        private set
    var badgeCount = 0
        private set
    private var isEnabled = true
    private var nameplateImage: String? = null
    var nameplateId = 0
        private set

    // reward
    var rewardExtra: RewardUserExtra? = null
        private set

    var rewardTitle: String = ""
        private set


    fun setLabel(label: String?): UserMemberIconShowEntry {
        this.label = label
        return this
    }

    fun setVisible(visible: Boolean): UserMemberIconShowEntry {
        isVisible = visible
        return this
    }

    fun setHasBadge(hasBadge: Boolean): UserMemberIconShowEntry {
        isHasBadge = hasBadge
        return this
    }

    fun setHighlighted(highlighted: Boolean): UserMemberIconShowEntry {
        isHighlighted = highlighted
        return this
    }

    fun setDescriptions(vararg desc: String?): UserMemberIconShowEntry {
        // Copies the vararg array into a new list, so later changes to the array do not affect the
        // entry; null descriptions are left out.
        descriptions = desc.filterNotNull()
        return this
    }

    /**
     * Copies the user's display fields into the entry. A null user sets them to null, false, 0 or
     * an empty reward title. rewardExtra is parsed by GsonUtil from the user's JSON text into a
     * RewardUserExtra.
     */
    fun setUser(user: User?): UserMemberIconShowEntry {
        this.user = user
        this.isVip = user?.isVip()?:false
        this.vipIcon = user?.vipIcon
        this.nickname = user?.nickname
        this.userTags = user?.userTagList
        this.nameplateImage = user?.nameplateImage
        this.nameplateId = user?.nameplateId ?: 0
        this.rewardTitle = user?.rewardHonourTitle?:""
        this.rewardExtra = GsonUtil.fromJson(user?.rewardExtra, RewardUserExtra::class.java)
        return this
    }

    /**
     * Does nothing when the view is null. The view reads whatever state the entry holds at this
     * moment.
     */
    fun applyTo(view: KKUserNickView?) {
        view?.bindEntry(this)
    }

    companion object {
        /**
         * Because the constructor is private, this factory is the only way to build an entry.
         */
        fun create(): UserMemberIconShowEntry {
            return UserMemberIconShowEntry()
        }
    }

}
