/*
 * Empty data repository that adds nothing to BaseDataRepository.
 */
package com.cyvetec.comic.business.reward.divide

import com.cyvetec.library.arch.base.BaseDataRepository

class RewardDivideToastRepo : BaseDataRepository() {
}
