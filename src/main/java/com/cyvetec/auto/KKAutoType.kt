package com.cyvetec.auto

enum class KKAutoType {
    AUTO_READ,
    AUTO_PLAY
}
