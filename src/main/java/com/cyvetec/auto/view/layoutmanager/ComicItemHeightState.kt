package com.cyvetec.auto.view.layoutmanager

enum class ComicItemHeightState {
    INVALID,
    VALID
}
