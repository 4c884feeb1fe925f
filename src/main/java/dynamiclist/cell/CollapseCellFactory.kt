/*
 * Builds the collapse cell's list item from the first cell item's JSON data and overlays the
 * expand state kept by the collapse transformer. createItem parses that data into CollapseCellVO
 * and returns a copy carrying the item key and isExpand. createController supplies a
 * CollapseSectionTransformer for the list. createItem looks up a transformer of that class through
 * findPlugin and reads the state by key.
 */
package dynamiclist.cell

import app.enums.CellType
import app.section.DynamicListWrapper
import app.section.ExpandState
import app.section.SectionTransformer
import collapse.CollapseSectionTransformer
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.CollapseCell
import common.AppCell
import section.cell.CellFactory
import diff.DiffableItem
import json.JsonUtils
import json.GsonProvider

internal class CollapseCellFactory : CellFactory {
    override fun createItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // Only the first cell item is used; a null cell, a null item list or an empty list yields
        // null.
        val item = cell?.cellItems?.firstOrNull() ?: return null
        // A missing key becomes an empty string, which is used both for the expand-state lookup
        // and as the key copied into the model.
        val key = item.key ?: ""
        val collapseCellModel = JsonUtils.fromJson(
            GsonProvider.getDefaultGson(),
            item.data,
            CollapseCellVO::class.java,
        )
        // With no plugin found or no state for the key, this is null; only ExpandState.EXPAND
        // makes isExpand true below.
        var isCollapse: ExpandState? = controller.findPlugin(CollapseSectionTransformer::class.java)?.getExpandState(key)
        // When parsing gives null, the whole item is null.
        return collapseCellModel?.copy(
            isExpand = isCollapse == ExpandState.EXPAND,
            key = key,
        )
    }

    override fun createController(dynamicListControl: DynamicListWrapper): SectionTransformer {
        return CollapseSectionTransformer(dynamicListControl)
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return CollapseCell::class.java
    }

    override fun getType(): CellType {
        return CellType.CELL_TYPE_COLLAPSE_ITEMS
    }
}
