package com.cyvetec.library.tracker.model

enum class GenderTypeEnum {
    MALE,
    FEMALE,
    UNKNOWN
}
