package app.state2

import assem.ui.AssemListState
import assem.ui.ItemListProvider
import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import templateitem.TemplateItem
import seller.data.livestream.GetConfigData

/**
 * 模板页状态
 */
data class TemplateState(
    // 模板配置数据
    val config: AsyncResult<GetConfigData> = AsyncDefaults.Uninitialized,
    // 正在编辑，但是未提交的选项
    val currentFilter: FilterState = FilterState(),
    // 当前选中项下标
    val currentItemIndex: Int = -1,
    // 最近一次成功提交的筛选项
    val lastSuccessFilter: FilterState = FilterState(),
    // 列表状态
    override val listState: AssemListState<TemplateItem> = AssemListState(),
) : ItemListProvider<TemplateState, TemplateItem>
