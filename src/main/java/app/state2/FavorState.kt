/*
 * State pair recording whether an item is favored and whether a click triggered the change.
 */
package app.state2

data class FavorState(
    // 是否被收藏
    val favor: Boolean,
    // 是否由点击触发
    val isFromClick: Boolean,
)
