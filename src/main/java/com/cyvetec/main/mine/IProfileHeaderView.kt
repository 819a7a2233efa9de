package com.cyvetec.main.mine

import com.cyvetec.library.account.api.model.User

/**
 * The header of the My tab: shows the signed-in user (or the login prompt when there is none).
 */
interface IProfileHeaderView {

    fun updateUser(user: User?)
}
