/*
 * Maps a page type to a sign: PRE gives 1, NEXT gives -1 and any other type gives 0.
 */
package app.conversation.expiry

import taskpool.PageKey

/**
 * 用于在历史数据中定位位置时候使用，决定定位数据是在最新的还是最旧的那一侧
 */
val PageKey.PageType.directionSign: Int
    get() {
        return when (this) {
            PageKey.PageType.PRE -> 1
            PageKey.PageType.NEXT -> -1
            else -> 0
        }
    }
