package app.state2

import app.codes.FavoriteType
import seller.data.livestream.Category
import seller.data.livestream.DefaultFilterChoice
import seller.data.livestream.EnumAtom

/**
 * 筛选状态
 */
data class FilterState(
    // tab选择的类型
    val tab: FavoriteType? = null,
    // 选择的category项
    val category: List<Category> = emptyList(),
    // 筛选项  记录 DefaultFilterChoice -> 选项的映射
    val choice: Map<DefaultFilterChoice, List<EnumAtom>> = emptyMap()
)
