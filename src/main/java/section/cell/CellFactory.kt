package section.cell

import app.enums.CellType
import app.section.DynamicListWrapper
import app.section.SectionTransformer
import com.bytedance.ies.powerlist.PowerCell
import common.AppCell
import diff.DiffableItem

/**
 * Makes the list item of one cell type of a dynamic section list and names the cell that shows it.
 * Factories build the item under one of several names; each default hands on to the next name,
 * so whichever one a factory overrides is the one the list reaches.
 */
interface CellFactory {
    fun getType(): CellType

    fun getCellClass(): Class<out PowerCell<*>>

    fun createItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? = create(controller, cell)
    fun create(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? = convert(controller, cell)
    fun convert(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? = createCell(controller, cell)
    fun createCell(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? = createCellItem(controller, cell)
    fun createCellItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? = buildCellData(controller, cell)
    fun buildCellData(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? = createDiffableItem(controller, cell)
    fun createDiffableItem(controller: DynamicListWrapper, data: AppCell?): DiffableItem? = build(controller, data)
    fun build(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? =
        throw IllegalStateException(javaClass.name + " makes no item")

    /** A transformer that the list runs over each section before its cells are made; none by default. */
    fun createService(dynamicListControl: DynamicListWrapper): SectionTransformer? = createController(dynamicListControl)
    fun createController(dynamicListControl: DynamicListWrapper): SectionTransformer? = null
}
