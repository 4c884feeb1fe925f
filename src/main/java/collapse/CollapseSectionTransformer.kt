package collapse

import app.enums.CellType
import app.section.DynamicListWrapper
import app.section.ExpandState
import app.section.SectionTransformer
import common.AppSection
import dynamiclist.cell.CollapseCellVO
import json.GsonProvider
import json.JsonUtils

/**
 * Keeps each collapse cell's expand state by its key (at first as its data says: collapsed unless
 * default_collapse is false) and, while a collapse cell is collapsed, leaves the cells that it
 * names (collapse_cell_keys) out of its section. A tap on the cell expands or collapses it and
 * reloads the list.
 */
class CollapseSectionTransformer(private val listController: DynamicListWrapper) : SectionTransformer {
    private val states = mutableMapOf<String, ExpandState>()

    fun getExpandState(key: String): ExpandState? = states[key]

    fun onExpand(key: String) {
        states[key] = ExpandState.EXPAND
        listController.reload()
    }

    fun onCollapse(key: String) {
        states[key] = ExpandState.COLLAPSE
        listController.reload()
    }

    override fun transformSection(section: AppSection): AppSection {
        val hidden = mutableSetOf<String>()
        section.cells.filter { it.cellType == CellType.CELL_TYPE_COLLAPSE_ITEMS }.forEach { cell ->
            val item = cell.cellItems.firstOrNull() ?: return@forEach
            val info = JsonUtils.fromJson(GsonProvider.getDefaultGson(), item.data, CollapseCellVO::class.java)?.collapseInfo ?: return@forEach
            val state = states.getOrPut(item.key ?: "") {
                if (info.defaultCollapse == false) ExpandState.EXPAND else ExpandState.COLLAPSE
            }
            if (state == ExpandState.COLLAPSE) hidden += info.collapseCellKeys.orEmpty()
        }
        if (hidden.isEmpty()) return section
        return section.copy(cells = section.cells.filter { (it.key ?: it.cellItems.firstOrNull()?.key) !in hidden })
    }
}
