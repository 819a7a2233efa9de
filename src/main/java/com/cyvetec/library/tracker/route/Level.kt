package com.cyvetec.library.tracker.route

/**
 * 页面层级：决定页面是否计入页面路径
 */
enum class Level {
    NORMAL,
    LEVEL1,
    LEVEL2,
    LEVEL3,
    DYNAMIC,
    IGNORE
}
