package com.cyvetec.library.image.request.param

enum class KKPriority {
    LOW,
    MEDIUM,
    HIGH
}
